/*
 * A lazily created singleton that looks up static methods on a class by name once, through
 * reflection. Each public wrapper invokes its method only if the lookup found it. It converts the
 * result to a string, boolean or JSON value, and returns an empty string, false or an empty JSON
 * value when the method is absent or the call throws. Every failure is printed and swallowed, so
 * callers never see an exception.
 */
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.common.model.NetworkRequest;
import com.anythink.core.common.model.TextValue;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MyOfferHelper {
    public static final String DEFAULT_OFFER_KEY = "isDefaultOffer";
    public static final int OFFER_CODE = 35;
    /**
     * Each Method stays null when its lookup fails; because lookups run in sequence in one try, a
     * failure also leaves every later lookup unset.
     */
    public Method cacheIdsMethod;
    public Method outOfCapIdsMethod;
    public Method preloadMethod;
    public Method defaultIdMethod;
    public Method checkCapMethod;
    public static MyOfferHelper instance;

    /**
     * Synchronized lazy creation, so the reflection lookup runs at most once.
     */
    public static synchronized MyOfferHelper getInstance() {
        if (instance == null) {
            instance = new MyOfferHelper();
        }
        return instance;
    }

    public MyOfferHelper() {
        try {
            // When the class is absent, every Method field stays null and every wrapper returns
            // its default.
            Class<?> cls = Class.forName("com.anythink.network.myoffer.MyOfferAPI");
            this.preloadMethod = cls.getDeclaredMethod("preloadTopOnOffer", new Class[]{Context.class, TextValue.class});
            this.outOfCapIdsMethod = cls.getDeclaredMethod("getOutOfCapOfferIds", new Class[]{Context.class});
            this.cacheIdsMethod = cls.getDeclaredMethod("getCacheOfferIds", new Class[]{Context.class, String.class, NetworkRequest.class});
            this.defaultIdMethod = cls.getDeclaredMethod("getDefaultOfferId", new Class[]{Context.class, String.class});
            this.checkCapMethod = cls.getDeclaredMethod("checkOffersOutOfCap", new Class[]{Context.class, String.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String fetchDefaultOfferId(Context context, String unitGroupInfo) {
        try {
            if (this.defaultIdMethod != null) {
                // A null receiver means the target is static; a null result fails on toString and
                // also yields "".
                return this.defaultIdMethod.invoke(null, new Object[]{context, unitGroupInfo}).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final boolean isOffersOutOfCap(Context context, String unitGroupInfo) {
        boolean needLoad = false;
        try {
            if (this.checkCapMethod != null) {
                // A null or non-Boolean result fails the cast and leaves the answer false.
                needLoad = ((Boolean) this.checkCapMethod.invoke(null, new Object[]{context, unitGroupInfo})).booleanValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needLoad;
    }

    public final void preloadOffer(Context context, String unitGroupInfo) {
        try {
            if (this.preloadMethod != null) {
                // The target method takes a TextValue, so the string is wrapped in one first.
                TextValue textVal = new TextValue();
                textVal.value = unitGroupInfo;
                this.preloadMethod.invoke(null, new Object[]{context, textVal});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final JSONArray getOutOfCapOfferIds(Context context) {
        try {
            if (this.outOfCapIdsMethod != null) {
                // The returned text is parsed as a JSON array; text that is not a valid array
                // gives an empty array.
                return new JSONArray(this.outOfCapIdsMethod.invoke(null, new Object[]{context}).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    /**
     * Passes the network request through, parses the result as a JSON object, and returns an empty
     * object on any failure.
     */
    private JSONObject getCacheOffers(Context context, String unitGroupInfo, NetworkRequest networkRequest) {
        try {
            if (this.cacheIdsMethod != null) {
                return new JSONObject(this.cacheIdsMethod.invoke(null, new Object[]{context, unitGroupInfo, networkRequest}).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
