/*
 * Ad source holding one string, set by setValue and returned by getAppId; its format code is
 * always 2.
 */
package com.anythink.core.common.model;

public final class TypedMessage extends AbstractAdSource {

    public String value;

    public TypedMessage() {
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public final int getAdFormat() {
        return 2;
    }

    public final String getAppId() {
        return value;
    }
}
