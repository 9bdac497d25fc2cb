/*
 * Stores a load count and a load time and round-trips them through a two-key JSON string: toString
 * writes "number" and "loadTime", and fromJson reads them back.
 */
package com.anythink.core.common.model;

import org.json.JSONObject;

public final class LoadRecord {
    public int number;
    public long loadTime;

    /**
     * Missing keys read as 0; malformed JSON is swallowed and leaves both fields as they were.
     */
    public final void fromJson(final String json) {
        try {
            final JSONObject jsonObject = new JSONObject(json);
            number = jsonObject.optInt("number");
            loadTime = jsonObject.optLong("loadTime");
        } catch (Exception e) {
        }
    }

    @Override
    public final String toString() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", number);
            jsonObject.put("loadTime", loadTime);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }
}
