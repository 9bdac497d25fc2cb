/*
 * Process-wide registry that maps placement ids to ad event callbacks and is reached through a
 * holder singleton. Callers register a callback, look it up to dispatch the load, show, click,
 * close and video events, and remove it when they are done.
 */
package com.anythink.basead.callback;

import com.anythink.basead.model.ErrorInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CallbackManager {

    public static final String TAG = "b";

    public Map<String, Callback> callbacks;

    public CallbackManager(byte unused) {
        this();
    }

    public CallbackManager() {
        this.callbacks = new HashMap<>(2);
    }

    public static CallbackManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * A second put for the same placement replaces the earlier callback.
     */
    public final void put(String placementId, Callback callback) {
        this.callbacks.put(placementId, callback);
    }

    /**
     * Returns null for a placement with no registered callback.
     */
    public final Callback get(String placementId) {
        return this.callbacks.get(placementId);
    }

    public final void remove(String placementId) {
        this.callbacks.remove(placementId);
    }

    /**
     * INSTANCE is created when Holder is first initialised, which getInstance triggers on its
     * first call.
     */
    public static final class Holder {

        public static final CallbackManager INSTANCE = new CallbackManager((byte) 0);

        public static CallbackManager getInstance() {
            return INSTANCE;
        }
    }

    public interface Callback extends Serializable {
        void onAdCacheLoaded();

        void onAdLoadFailed(ErrorInfo errorInfo);

        void onAdShow();

        void onAdClicked();

        void onAdClosed();

        void onVideoStart();

        void onVideoEnd();
    }
}
