/*
 * Keeps one process-wide registry of authorization objects and routes listener setup and share
 * calls to them. getInstance builds an instance by reflection through a public constructor taking
 * a String, caches it, and reuses it on later lookups. setAuthListener and share both use the
 * two-argument getInstance, so they look in the cache before building. Every caller of the static
 * instance shares the same map.
 */
package com.galmetra.share;

import android.app.Activity;

import com.galmetra.share.listener.AuthListener;

import java.util.HashMap;

public class AuthorizeManager<T extends BaseAuthorize> {
    /**
     * The single shared manager; get() returns it.
     */
    public final static AuthorizeManager instance = new AuthorizeManager();
    public HashMap<String, T> authCaches = new HashMap<String, T>();

    public static AuthorizeManager get() {
        return instance;
    }

    /**
     * When createIfAbsent is true, a cached entry is returned if there is one. When it is false,
     * or on a miss, a new instance is built and overwrites the cache entry. A null authClz returns
     * null and caches nothing.
     */
    public T getInstance(Class<T> authClz, String key, Boolean createIfAbsent) {
        T object = null;
        if (authClz != null) {
            String tag = authClz.getName();
            // The key is the class name joined to key: "com.galmetra.share.impl.WeixinImpl" + "abc"
            // gives "com.galmetra.share.impl.WeixinImplabc".
            if (createIfAbsent && authCaches.containsKey(tag + key)) {
                object = authCaches.get(tag + key);
            } else {
                try {
                    object = authClz.getConstructor(String.class).newInstance(key);
                    authCaches.put(tag + key, object);
                } catch (Exception ex) {
                    // no usable constructor: no instance
                }
            }
        }
        return object;
    }

    public void setAuthListener(Class<T> authClz, String key, AuthListener authlistener) {
        // If no instance can be obtained, the call is skipped silently.
        T instance = getInstance(authClz, key);
        if (instance != null) {
            instance.setAuthListener(authlistener);
        }
    }

    public void share(Activity activity, Class<T> authClz, String key, int share_id, final ShareInfo shareInfo, Runnable runnable) {
        // As in setAuthListener, a null instance means no share happens and runnable is never run.
        T instance = getInstance(authClz, key);
        if (instance != null) {
            instance.share(activity, share_id, shareInfo, runnable);
        }
    }

    public T getInstance(Class<T> authClz, String key) {
        return getInstance(authClz, key, true);
    }
}
