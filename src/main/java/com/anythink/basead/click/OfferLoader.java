/*
 * Static entry points for fetching and caching an ad's resource files. Each load builds a new
 * ResourceLoader for one offer, preloadAll runs the same path over a list in preload mode without
 * callbacks, isValid asks ResourceFileHelper whether all files are ready, and saveResource and
 * openResource write and read ResourceCache entries keyed by the MD5 of the URL.
 */
package com.anythink.basead.click;

import com.anythink.basead.preload.ResourceFileHelper;
import com.anythink.basead.preload.ResourceLoader;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.AdSourceInfo;
import com.anythink.core.common.model.BaseUnitInfo;
import com.anythink.core.common.model.NetworkRequest;
import com.anythink.core.common.res.ResourceCache;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.Md5Utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

public class OfferLoader {
    public static OfferLoader instance = null;
    public static final String TAG = "f";

    public static synchronized OfferLoader getInstance() {
        OfferLoader result;
        synchronized (OfferLoader.class) {
            if (instance == null) {
                instance = new OfferLoader();
            }
            result = instance;
        }
        return result;
    }

    /**
     * A null list does nothing; each offer is loaded with isPreloader true and a null callback, so
     * nothing is reported back here.
     */
    public static void preloadAll(String requestId, List<AdSourceInfo> list, NetworkRequest adRequest) {
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                load(requestId, true, list.get(i), adRequest, null);
            }
        }
    }

    public static void load(String requestId, BaseUnitInfo offer, AdRequest adRequest, ResourceLoader.LoadCallback callback) {
        load(requestId, false, offer, adRequest, callback);
    }

    /**
     * A fresh ResourceLoader is made for each call, with the request timeout from adRequest.
     */
    public static void load(String requestId, boolean isPreloader, BaseUnitInfo offer, AdRequest adRequest, ResourceLoader.LoadCallback callback) {
        new ResourceLoader(requestId, isPreloader, adRequest.getTimeout()).load(offer, adRequest, callback);
    }

    public static boolean isValid(AdSourceInfo adSourceInfo, AdRequest adRequest) {
        return ResourceFileHelper.isAllReady(adSourceInfo, adRequest);
    }

    public static boolean saveResource(String url, InputStream inputStream) {
        if (url != null && inputStream != null) {
            // Both arguments must be non-null, else false. The key is the MD5 of the URL with the
            // same first argument 1 that openResource uses, so saving and reading one URL reach
            // the same entry.
            return ResourceCache.getInstance(SdkManager.getInstance().getContext()).writeStream(1, Md5Utils.md5(url), inputStream);
        }
        return false;
    }

    public static FileInputStream openResource(String url) {
        return ResourceCache.getInstance(SdkManager.getInstance().getContext()).readStream(1, Md5Utils.md5(url));
    }
}
