/*
 * Keeps in-flight RxJava observers in one shared instance, grouped by Android Context and then by
 * an integer request code. HttpObserver instances add themselves when created. The removal methods
 * dispose an observer that is still live before dropping its entry, so removing by context cancels
 * every request stored under that context. A context's inner map is taken out of the outer map as
 * soon as it holds no requests. Both maps are plain HashMaps with no locking, and each Context key
 * stays strongly referenced while its entry exists.
 */
package com.daldania.network.manager;

import android.content.Context;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpResponseManager {

    /**
     * The outer key is the Context and the inner key is the request code, so an inner map holds at
     * most one observer per code.
     */
    public Map<Context,Map<Integer,DisposableObserver>> map = new HashMap<>();

    /**
     * The instance is created when Holder is first initialized, which the JVM does once, so the
     * first call builds it.
     */
    public static HttpResponseManager getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        public static HttpResponseManager instance = new HttpResponseManager();
    }

    /**
     * 添加网络请求
     */
    public void addRequest(Context context, int what, DisposableObserver disposableObserver) {

        if (context == null) {
            return;
        }
        if (map == null) {
            return;
        }

        if (map.containsKey(context)) {
            Map<Integer, DisposableObserver> requests = map.get(context);
            // An observer is added to the existing map only when that map is non-null and lacks
            // this code. On a repeated code or a null map, the context's map is replaced by a new
            // one holding only this observer, and the others are discarded.
            if (requests != null && !requests.containsKey(what)) {
                requests.put(what, disposableObserver);
            } else {
                requests = new HashMap();
                requests.put(what, disposableObserver);
            }
            map.put(context, requests);
        } else {
            Map<Context, Map<Integer, DisposableObserver>> requsetMap = new HashMap<>();
            Map<Integer, DisposableObserver> requests = requsetMap.get(context);
            if (requests != null && !requests.containsKey(what)) {
                requests.put(what, disposableObserver);
            } else {
                requests = new HashMap();
                requests.put(what, disposableObserver);
            }
            requsetMap.put(context, requests);

        }

    }

    /**
     * 删除请求
     */
    public void remveRequest(Context context, int what) {

        if (map != null && context != null) {
            if (map.containsKey(context)) {
                Map<Integer, DisposableObserver> requests = map.get(context);
                if (requests.containsKey(what)) {
                    DisposableObserver d = requests.get(what);
                    // Disposing before removal cancels a request that is still running; an already
                    // disposed observer is simply dropped.
                    if (!d.isDisposed()) {
                        d.dispose();
                    }

                    requests.remove(what);

                    // Dropping empty inner maps means containsKey on the outer map implies the
                    // context still has at least one request.
                    if (requests.size() == 0) {
                        map.remove(context);
                    } else {
                        map.put(context, requests);
                    }
                    if (requests.size() == 0) {
                        map.remove(context);
                    }
                }
            }
        }

    }

    /**
     * 取消请求
     */
    public void remveRequest(Context context) {

        if (map != null && context != null) {
            if (map.containsKey(context)) {
                Map<Integer, DisposableObserver> requests = map.get(context);
                // An explicit iterator lets entries be removed while walking the map without a
                // ConcurrentModificationException.
                Iterator<Map.Entry<Integer, DisposableObserver>> iterator = requests.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<Integer, DisposableObserver> entry = iterator.next();
                    DisposableObserver d = entry.getValue();
                    if (!d.isDisposed()) {
                        d.dispose();
                    }
                    iterator.remove();

                    // Taking the context out of the outer map mid-loop does not stop the walk,
                    // because the loop keeps its own reference to the inner map.
                    if (requests.size() == 0) {
                        map.remove(context);
                    } else {
                        map.put(context, requests);
                    }
                }

                // Also covers a context whose inner map was already empty, where the loop body
                // never runs.
                if (requests.size() == 0) {
                    map.remove(context);
                }

            }
        }

    }


}
