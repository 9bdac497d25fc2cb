/*
 * Callback contract with two outcomes, a response or an exception, each paired with its request.
 */
package com.bytedance.sdk.adnet.callback;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.Response;

/**
 * Delivers a request's response or error.
 */
public interface ResponseCallback {
    void deliverResponse(Request request, Response response);

    /**
     * The error path takes any Exception instead of a Response.
     */
    void deliverError(Request request, Exception error);
}
