package com.velbeno.kuaishou.addfp.oaid.provider;

import android.os.IInterface;

/**
 * Told by a service connector whether the maker's service connected. The connectors use two names
 * (loadIds/reportFailure and onConnected/onError); the second pair hands on to the first.
 */
public interface IdSupplierListener extends IInterface {
    default void loadIds(IInterface service) {
    }

    default void reportFailure() {
    }

    default void onConnected(IInterface service) {
        loadIds(service);
    }

    default void onError() {
        reportFailure();
    }
}
