package com.daldania.basecommon.model;

/** A code posted on the EventBus between the modules and the app's screens. */
public class EventMessage {

    private final int code;

    public EventMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
