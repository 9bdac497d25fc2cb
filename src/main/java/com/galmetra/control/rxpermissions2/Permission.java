package com.galmetra.control.rxpermissions2;

/**
 * The answer for one runtime permission (or, from requestEachCombined, for several: names joined
 * with ", ", granted only if all were).
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
