/*
 * Receives a request's success object, error result, cancellation and completion.
 */
package com.anythink.core.common.request;

import com.anythink.core.api.AdError;

public interface RequestCallback {

    void onSuccess(Object object);

    void onResult(String error, AdError adError);

    void onCancel();

    void onComplete();
}
