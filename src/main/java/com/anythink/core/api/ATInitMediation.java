package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

/** A network's start-up, named in the settings and started with its params. */
public abstract class ATInitMediation {
    public abstract void init(Context context, Map<String, Object> params);
}
