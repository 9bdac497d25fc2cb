/*
 * Declares two callback interfaces: a controller that can be switched on or off and given a result
 * callback, and a receiver for results and errors.
 */
package com.anythink.core.common;

import com.anythink.core.config.AdPlacement;

import java.util.List;

public final class MediationCallbacks {

    public interface ControllerCallback {
        void setActive(boolean isActive);
        void setResultCallback(ResultCallback callback);
    }

    public interface ResultCallback {
        void onSuccess(String key, List<AdPlacement.AdapterConfig> adapterList);

        /** Bidding of the request under key has ended. */
        void onSuccess(String key);

        /**
         * Takes the same arguments as the list form of onSuccess but marks a cached result.
         */
        void onCacheSuccess(String key, List<AdPlacement.AdapterConfig> adapterList);

        void onError(String message);
    }
}
