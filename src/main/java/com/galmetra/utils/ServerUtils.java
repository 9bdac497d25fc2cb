/*
 * Maintenance helpers for stored app data: wiping cache directories, clearing the preference
 * stores, and saving a server URL under a config id.
 */
package com.galmetra.utils;

import android.text.TextUtils;

import com.galmetra.App;
import com.galmetra.control.Logcat;
import com.galmetra.control.util.DateUtils;
import com.galmetra.network.RxSchedulers;
import com.galmetra.preference.AppFileManager;
import com.galmetra.preference.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class ServerUtils {

    public final static String TAG = "ServerUtils";

    /**
     * Deletes the cache, offline, video ad and download directories, deletes the image directory
     * only when clearImage is true, and then calls FileUtils.clearCache. The callback runs only
     * after all of this finished without error. A thrown exception is printed and r is skipped,
     * and a null r is allowed.
     */
    public static void clearAppCache(boolean clearImage, final Runnable r) {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            DateUtils.getTodayStartMillis();
            App.getAppContentResolver();
            FileUtils.deleteRecursively(AppFileManager.cacheDir);
            FileUtils.deleteRecursively(AppFileManager.offlineDir);
            FileUtils.deleteRecursively(AppFileManager.videoAdDir);
            FileUtils.deleteRecursively(AppFileManager.downloadDir);
            if (clearImage) {
                FileUtils.deleteRecursively(AppFileManager.imageDir);
            }
            FileUtils.clearCache(App.getAppContext());
            emitter.onNext(true);
            emitter.onComplete();
        }).compose(RxSchedulers.mainThreadTransformer()).
                subscribe(aBoolean -> {
                    if (r != null) {
                        r.run();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Clears both preference stores in turn. An exception from the first stops the second from
     * running and is only printed.
     */
    public static void clearAllData() {
        try {
            Logcat.w("清空所有信息");
            SP2Util.clear();
            PreferencesUtils.clearAll();
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveServerUrl(int configId, String url) {
        if(!TextUtils.isEmpty(url) && url.startsWith("http")){
            PreferencesUtils.putString(configId,url);
        }
    }
}
