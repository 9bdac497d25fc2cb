package com.galmetra.event;

/** A sticky event kept under its tag. */
public class StickyEvent {
    public String tag;
}
