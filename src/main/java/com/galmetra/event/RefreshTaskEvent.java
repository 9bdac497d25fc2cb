package com.galmetra.event;

/** Asks the task centre to reload after a task changed. */
public class RefreshTaskEvent {
    public String type;

    public RefreshTaskEvent(String type) {
        this.type = type;
    }
}
