/*
 * A StatusBase with one extra free-form string, set after construction.
 */
package com.anythink.basead.model;

public final class ExtendedStatus extends StatusBase {

    public String extra;

    public ExtendedStatus(String code, String desc) {
        super(code, desc);
    }
}
