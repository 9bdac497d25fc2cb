package com.bravavik.android.base.util;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class ParamUtils {
    private static final Gson GSON = new Gson();

    /** "k1=v1&k2=v2…" in key order. */
    public static String sortParams(HashMap<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> param : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(param.getKey()).append('=').append(param.getValue());
        }
        return text.toString();
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
