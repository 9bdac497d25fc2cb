/*
 * Counts how many times each placement has been loaded within a time window and tells whether its
 * load cap is used up. Records are kept in memory in capCache and persisted through SpHelper under
 * the placement id, so counts survive restarts. Each method reads the stored record on a cache
 * miss. recordLoadCap adds one load, while isLoadCapReached reads the count without changing it.
 */
package com.anythink.core.cap;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.model.LoadRecord;
import com.anythink.core.common.setting.Constants;
import com.anythink.core.common.util.LogUtils;
import com.anythink.core.common.util.SpHelper;
import com.anythink.core.config.AdPlacement;

import java.util.concurrent.ConcurrentHashMap;

public class LoadCapManager {

    public static LoadCapManager instance;
    public final String TAG = LoadCapManager.class.getSimpleName();
    /**
     * Holds one LoadRecord per placement id. The same object is updated in place and written back
     * as a string after each change, and fromJson parses that string on the next cold read.
     */
    public ConcurrentHashMap<String, LoadRecord> capCache = new ConcurrentHashMap<>();


    public static synchronized LoadCapManager getInstance() {
        if (instance == null) {
            instance = new LoadCapManager();
        }
        return instance;
    }

    public final void recordLoadCap(Context context, String placementId, AdPlacement adPlacement) {
        LoadRecord loadRecord = capCache.get(placementId);
        if (loadRecord == null) {
            String record = SpHelper.getString(context, Constants.LOAD_CAP_SP_NAME, placementId, "");
            loadRecord = new LoadRecord();
            if (!TextUtils.isEmpty(record)) {
                loadRecord.fromJson(record);
            }
            capCache.put(placementId, loadRecord);
        }

        long currentTime = System.currentTimeMillis();
        // The window restarts once more than getLoadCapDuration() ms have passed since its first
        // load. Example: with duration 600000 and loadTime 0, a load at 700000 resets number to 0,
        // and the increment below makes it 1.
        if (currentTime - loadRecord.loadTime > adPlacement.getLoadCapDuration()) {
            loadRecord.loadTime = System.currentTimeMillis();
            loadRecord.number = 0;
        }

        loadRecord.number++;


        LogUtils.info(TAG, "After save load cap:" + placementId + ":" + loadRecord.toString());
        //Save load cap record.
        SpHelper.putString(context, Constants.LOAD_CAP_SP_NAME, placementId, loadRecord.toString());
    }


    /**
     * Check the placement is reached load cap or not?
     */
    public final boolean isLoadCapReached(Context context, String placementId, AdPlacement adPlacement) {
        // A cap of 0 or less disables the check.
        if (adPlacement.getLoadCap() <= 0) {
            return false;
        }

        LoadRecord loadRecord = capCache.get(placementId);
        if (loadRecord == null) {
            String record = SpHelper.getString(context, Constants.LOAD_CAP_SP_NAME, placementId, "");
            loadRecord = new LoadRecord();
            if (!TextUtils.isEmpty(record)) {
                loadRecord.fromJson(record);
            }
            capCache.put(placementId, loadRecord);
        }

        LogUtils.info(TAG, "Load Cap info:" + placementId + ":" + loadRecord.toString());
        // The cap counts as reached only while the window is still open. With cap 3 and duration
        // 600000, number 3 at 300000 ms after loadTime returns true, but at 700000 ms it returns
        // false even before recordLoadCap resets the count.
        if (loadRecord.number >= adPlacement.getLoadCap() && (System.currentTimeMillis() - loadRecord.loadTime) <= adPlacement.getLoadCapDuration()) {
            return true;
        }
        return false;

    }
}
