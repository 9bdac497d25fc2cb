package com.galmetra.control.myjsbridge;

/** The default handler of a {@link BridgeWebView}: answers a call no handler is registered for with an empty string. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
