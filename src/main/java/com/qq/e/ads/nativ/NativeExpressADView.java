/*
 * Wraps an ad view core that a plugin factory builds, hosting it in a FrameLayout while that core
 * is created asynchronously. The constructor pulls bound ad data from the options map, then
 * initialises the manager on INIT_EXECUTOR and posts core creation to the main looper. Until
 * `initialized` is true, preloadVideo, render and negativeFeedback only set volatile pending
 * flags, which the posted runnable replays once the core exists. setAdSize and destroy go straight
 * to the core and do nothing before it exists. Window attach and detach callbacks are passed on to
 * an optional bind-status listener.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.NEADI;
import com.qq.e.comm.pi.NEADVI;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeExpressADView extends FrameLayout {
    public NEADVI core;
    public boolean initialized = false;
    public NativeExpressMediaListener mediaListener;
    /**
     * Volatile because the pending flags can be written on the caller's thread and read later
     * inside the runnable posted to the main looper.
     */
    public volatile boolean preloadPending = false;
    public volatile boolean renderPending = false;
    public Map<String, String> ext = new HashMap<>();
    public AdData boundData;
    public volatile boolean negativeFeedbackPending = false;
    public ViewBindStatusListener bindStatusListener;

    public NativeExpressADView(final NEADI neadi, final Context context, final ADSize adSize, String appID, final String pID, final JSONObject json, final HashMap<String, Object> hashMap) {
        super(context);
        this.boundData = extractAdData(hashMap);
        // Initialise the SDK off the main thread, then create the core view on the main thread
        GDTADManager.INIT_EXECUTOR.execute(new Runnable() {
            public void run() {
                if (GDTADManager.getInstance().initWith(context, appID)) {
                    try {
                        final POFactory factory = GDTADManager.getInstance().getPM().getPOFactory();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                try {
                                    if (factory != null) {
                                        NativeExpressADView.setCore(NativeExpressADView.this, factory.getNativeExpressADView(neadi, context, NativeExpressADView.this, adSize, appID, pID, json, hashMap));
                                        // Set before the replay below, so the replayed calls take
                                        // their initialized branch and reach the core instead of
                                        // setting their flags again.
                                        NativeExpressADView.this.initialized = true;
                                        if (NativeExpressADView.getMediaListener(NativeExpressADView.this) != null) {
                                            // setMediaListener only forwards to a non-null core,
                                            // so a listener stored before the core existed is
                                            // applied here.
                                            NativeExpressADView.this.setMediaListener(NativeExpressADView.getMediaListener(NativeExpressADView.this));
                                        }
                                        // Replay calls made before the core was ready
                                        if (NativeExpressADView.isPreloadPending(NativeExpressADView.this)) {
                                            NativeExpressADView.this.preloadVideo();
                                        }
                                        if (NativeExpressADView.isRenderPending(NativeExpressADView.this)) {
                                            NativeExpressADView.this.render();
                                        }
                                        if (NativeExpressADView.isNegativeFeedbackPending(NativeExpressADView.this)) {
                                            NativeExpressADView.this.negativeFeedback();
                                        }
                                    }
                                } catch (Throwable e) {
                                    // If logging the failure itself throws, the view is still
                                    // marked initialized before that error is rethrown.
                                    try {
                                        GDTLogger.e("Exception while init Native Express AD View Core", e);
                                    } catch (Throwable logError) {
                                        NativeExpressADView.this.initialized = true;
                                        throw logError;
                                    }
                                }
                                // Reached whether or not the factory was present or core creation
                                // threw, so later calls log an init error instead of queueing. If
                                // initWith fails, this never runs and calls stay queued as flags.
                                NativeExpressADView.this.initialized = true;
                            }
                        });
                    } catch (Throwable e) {
                        GDTLogger.e("Exception while init Native Express AD View plugin", e);
                    }
                } else {
                    GDTLogger.e("Fail to init ADManager");
                }
            }
        });
    }

    /**
     * Reads the "adinfo" entry of the map and, if it is a JSONObject, that object's own "adinfo"
     * key. For example, a map holding {"adinfo": JSONObject with "adinfo" mapped to an AdData}
     * yields that AdData. A null map, a missing key, a non-JSON entry or a value of another type
     * all give null.
     */
    public static AdData extractAdData(HashMap<String, Object> hashMap) {
        Object obj = null;
        try {
            Object adinfo = hashMap == null ? null : hashMap.get("adinfo");
            if (adinfo instanceof JSONObject) {
                obj = ((JSONObject) adinfo).get("adinfo");
            }
        } catch (JSONException e) {
        }
        if (obj instanceof AdData) {
            return (AdData) obj;
        }
        return null;
    }

    /**
     * Static setter used by the posted runnable; it returns the core it stored.
     */
    public static NEADVI setCore(NativeExpressADView nativeExpressADView, NEADVI neadvi) {
        nativeExpressADView.core = neadvi;
        return neadvi;
    }

    /**
     * Does nothing when called before the core exists; no destroy is queued.
     */
    public void destroy() {
        if (this.core != null) {
            this.core.destroy();
        }
    }

    public AdData getBoundData() {
        return this.boundData;
    }

    /**
     * The pending flag is cleared only after a successful report. After init with a null core, it
     * only logs and leaves the flag unchanged.
     */
    public void negativeFeedback() {
        if (this.initialized) {
            if (this.core != null) {
                this.core.reportAdNegative();
                this.negativeFeedbackPending = false;
                return;
            }
            GDTLogger.e("Native Express negativeFeedback  core is null");
            return;
        }
        this.negativeFeedbackPending = true;
    }

    /**
     * Each lifecycle override calls the superclass first, then the listener if one is set.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.bindStatusListener != null) {
            this.bindStatusListener.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.bindStatusListener != null) {
            this.bindStatusListener.onDetachedFromWindow();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (this.bindStatusListener != null) {
            this.bindStatusListener.onFinishTemporaryDetach();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (this.bindStatusListener != null) {
            this.bindStatusListener.onStartTemporaryDetach();
        }
    }

    /**
     * Before init, repeated calls collapse into a single flag and so a single replay.
     */
    public void preloadVideo() {
        if (this.initialized) {
            if (this.core != null) {
                this.core.preloadVideo();
            } else {
                GDTLogger.e("Native Express AD View Init Error");
            }
        } else {
            this.preloadPending = true;
        }
    }

    /**
     * Queues the same way as preloadVideo: only a flag is set before init.
     */
    public void render() {
        if (this.initialized) {
            if (this.core != null) {
                this.core.render();
            } else {
                GDTLogger.e("Native Express AD View Init Error");
            }
        } else {
            this.renderPending = true;
        }
    }

    /**
     * Unlike render, a size set before the core exists is dropped, not queued.
     */
    public void setAdSize(ADSize adSize) {
        if (this.core != null) {
            this.core.setAdSize(adSize);
        }
    }

    /**
     * This and the next three static accessors read the given view's fields for the posted
     * runnable.
     */
    public static boolean isPreloadPending(NativeExpressADView nativeExpressADView) {
        return nativeExpressADView.preloadPending;
    }

    public static boolean isRenderPending(NativeExpressADView nativeExpressADView) {
        return nativeExpressADView.renderPending;
    }

    public static boolean isNegativeFeedbackPending(NativeExpressADView nativeExpressADView) {
        return nativeExpressADView.negativeFeedbackPending;
    }

    public static NativeExpressMediaListener getMediaListener(NativeExpressADView nativeExpressADView) {
        return nativeExpressADView.mediaListener;
    }

    /**
     * The listener is stored even without a core so that the constructor's runnable can apply it
     * later. A null listener is stored but not forwarded, so the core keeps whatever listener it
     * already had.
     */
    public void setMediaListener(NativeExpressMediaListener nativeExpressMediaListener) {
        this.mediaListener = nativeExpressMediaListener;
        if (this.core != null && nativeExpressMediaListener != null) {
            this.core.setAdListener(new NativeExpressAD.ADListenerAdapter(nativeExpressMediaListener));
        }
    }

    public void setViewBindStatusListener(ViewBindStatusListener viewBindStatusListener) {
        this.bindStatusListener = viewBindStatusListener;
    }

    /**
     * Receives the same four attach and detach callbacks this view gets, each after the superclass
     * handling.
     */
    public interface ViewBindStatusListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();

        void onFinishTemporaryDetach();

        void onStartTemporaryDetach();
    }
}
