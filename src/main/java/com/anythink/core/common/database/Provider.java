package com.anythink.core.common.database;

import android.content.Context;

/** Hands the SDK database to a Dao. */
public final class Provider {

    final DatabaseHelper helper;

    private Provider(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static Provider getInstance(Context context) {
        return new Provider(DatabaseHelper.getInstance(context));
    }
}
