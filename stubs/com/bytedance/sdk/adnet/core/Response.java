// Stand-in for the ByteDance adnet HTTP stack (not served by any registry): only the members that AdNetSdk and ResponseCallback use.
package com.bytedance.sdk.adnet.core;

/** A response of the adnet queue; the app names it only as a type. */
public class Response {
}
