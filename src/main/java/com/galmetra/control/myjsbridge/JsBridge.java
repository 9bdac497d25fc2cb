package com.galmetra.control.myjsbridge;

import com.galmetra.control.myjsbridge.video.SSWebView;

/** The object a web ad page sees as "android" (WebAdFragment). */
public class JsBridge {

    /** The screen that hosts the page. */
    public interface JsBridgeOwner {
    }

    public final JsBridgeOwner owner;
    public final SSWebView webView;

    public JsBridge(JsBridgeOwner owner, SSWebView webView) {
        this.owner = owner;
        this.webView = webView;
    }
}
