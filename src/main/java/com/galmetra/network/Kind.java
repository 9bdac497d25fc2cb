/*
 * Names three kinds: NETWORK, HTTP and UNEXPECTED.
 */
package com.galmetra.network;

public enum Kind {

    NETWORK,

    HTTP,

    UNEXPECTED
}
