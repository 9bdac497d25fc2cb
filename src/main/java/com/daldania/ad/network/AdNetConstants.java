/*
 * Request type codes passed to doRequest and switched on in AdRequest's response listener to tell
 * normal requests from CDN requests.
 */
package com.daldania.ad.network;

public class AdNetConstants {

    public static final int REQUEST_TYPE_NORMAL = 100;      //正常流程
    public static final int REQUEST_TYPE_CDN = 101;      //CDN流程

}
