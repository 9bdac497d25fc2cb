package com.anythink.basead.preload;

import android.text.TextUtils;

import com.anythink.core.common.model.AdRequest2;
import com.anythink.core.common.model.BaseUnitInfo;
import com.anythink.core.common.res.ResourceCache;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.Md5Utils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks download state per URL in one static map shared by all loaders.
 */
public final class ResourceFileHelper {

    public static final int STATE_READY = 0;
    public static final int STATE_LOADING = 1;

    public static Map<String, Integer> fileStates = Collections.synchronizedMap(new HashMap<String, Integer>());

    /**
     * A URL with no entry counts as STATE_READY, so it is not loading.
     */
    public static boolean isLoading(String url) {
        Integer state = fileStates.get(url);
        return STATE_LOADING == (state != null ? state : 0);
    }

    /**
     * A file counts as cached when "<MD5 hex of the URL>.0" exists in cache directory 1. Only
     * existence is checked, not size or content.
     */
    public static boolean isFileReady(String fileUrl) {
        String name = Md5Utils.md5Hex(fileUrl);
        ResourceCache resourceCache = ResourceCache.getInstance(SdkManager.getInstance().getContext());

        if (TextUtils.isEmpty(name)) {
            return false;
        }

        final String path = resourceCache.getCacheDirPath(1) + File.separator + name + ".0";
        File file = new File(path);

        return file.exists();
    }

    public static void setState(String url, int state) {
        fileStates.put(url, state);
    }

    /**
     * @param offer              offer info.
     * @return is all resource cached.
     */
    public static boolean isAllReady(BaseUnitInfo offer, AdRequest2 adRequest) {
        // A null offer or a null URL list gives false. An empty list gives true.
        if (offer == null) {
            return false;
        }

        List<String> urls = offer.collectUrls(adRequest);
        if (urls == null) {
            return false;
        }
        final int size = urls.size();

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (!isFileReady(urls.get(i))) {
                    return false;
                }
            }
        }

        return true;
    }
}
