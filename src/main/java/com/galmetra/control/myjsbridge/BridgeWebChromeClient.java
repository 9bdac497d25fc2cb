package com.galmetra.control.myjsbridge;

import android.webkit.WebChromeClient;

/** The chrome client of the bridge's web views. */
public class BridgeWebChromeClient extends WebChromeClient {
}
