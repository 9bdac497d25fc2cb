/*
 * Untyped response holder that pairs envelope fields (success, message, code, paging, score) with
 * a string map of items and request-side data such as requestCode, params, the raw result and a
 * Throwable.
 */
package com.galmetra.network.model;

import com.galmetra.control.annotation.NotProguard;
import com.galmetra.utils.BaseDataParse;

import java.util.Map;

@NotProguard
public class HttpResponse {
    public String message;
    public boolean success;
    public Map<String, String> items;
    public int code;
    public int requestCode;
    public int hasnext;
    public int step;
    public int flag;
    public String score;
    public String itemValue;
    public int error_code;

    public String result;
    public boolean next;
    public Throwable e;
    public Map<String, String> params;

    public HttpResponse() {
    }

    /**
     * Sets only success and message; numeric fields stay 0 and the maps, result and e stay null.
     */
    public HttpResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /**
     * Converts the string score through BaseDataParse.parseIntOrZero.
     */
    public int getScore() {
        return BaseDataParse.parseIntOrZero(score);
    }

    public boolean hasNext() {
        return this.hasnext == 1;
    }
}
