package com.velbeno.kuaishou.addfp.android.common;

import com.velbeno.kuaishou.addfp.oaid.provider.IdProvider;

/** The source reported when the device cannot give an id: no id, not supported. */
public final class EmptyResult implements IdProvider {
    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void release() {
    }
}
