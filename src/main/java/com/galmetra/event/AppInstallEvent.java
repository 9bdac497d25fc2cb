package com.galmetra.event;

/** A package was installed. */
public class AppInstallEvent {
    public String packageName;
}
