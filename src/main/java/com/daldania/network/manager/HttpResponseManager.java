package com.daldania.network.manager;

import android.content.Context;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpResponseManager {

    public Map<Context,Map<Integer,DisposableObserver>> map = new HashMap<>();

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
            Map<Integer, DisposableObserver> map1 = map.get(context);
            if (map1 != null && !map1.containsKey(what)) {
                map1.put(what, disposableObserver);
            } else {
                map1 = new HashMap();
                map1.put(what, disposableObserver);
            }
            map.put(context, map1);
        } else {
            Map<Context, Map<Integer, DisposableObserver>> requsetMap = new HashMap<>();
            Map<Integer, DisposableObserver> map1 = requsetMap.get(context);
            if (map1 != null && !map1.containsKey(what)) {
                map1.put(what, disposableObserver);
            } else {
                map1 = new HashMap();
                map1.put(what, disposableObserver);
            }
            requsetMap.put(context, map1);

        }

    }

    /**
     * 删除请求
     */
    public void remveRequest(Context context, int what) {

        if (map != null && context != null) {
            if (map.containsKey(context)) {
                Map<Integer, DisposableObserver> map1 = map.get(context);
                if (map1.containsKey(what)) {
                    DisposableObserver d = map1.get(what);
                    if (!d.isDisposed()) {
                        d.dispose();
                    }

                    map1.remove(what);

                    if (map1.size() == 0) {
                        map.remove(context);
                    } else {
                        map.put(context, map1);
                    }
                    if (map1.size() == 0) {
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
                Map<Integer, DisposableObserver> map1 = map.get(context);
                Iterator<Map.Entry<Integer, DisposableObserver>> iterator = map1.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<Integer, DisposableObserver> entry = iterator.next();
                    DisposableObserver d = entry.getValue();
                    if (!d.isDisposed()) {
                        d.dispose();
                    }
                    iterator.remove();

                    if (map1.size() == 0) {
                        map.remove(context);
                    } else {
                        map.put(context, map1);
                    }
                }

                if (map1.size() == 0) {
                    map.remove(context);
                }

            }
        }

    }


}
