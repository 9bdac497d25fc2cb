package com.galmetra.control.myjsbridge;

/** Handles a call from the page by name. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
