/*
 * Enforces a minimum time between shows by storing the last show time through SpHelper and
 * comparing the elapsed time with a pacing interval in milliseconds. The static pair works per
 * placement under the key pacing_ plus the placement id. The instance pair works per ad source
 * under pacing_ plus the placement id, an underscore and adSourceId. A pacing of -1 turns the
 * check off. Write errors are swallowed, so a failed write leaves the previous time in place.
 */
package com.anythink.core.cap;

import com.anythink.core.common.setting.Constants;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.SpHelper;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.config.AdPlacement;
import com.anythink.core.config.AdPlacement.AdapterConfig;

public final class PacingManager {

    public final String keyPrefix = "pacing_";
    public static PacingManager instance;

    public static PacingManager getInstance() {
        if (instance == null) {
            instance = new PacingManager();
        }
        return instance;
    }

    /**
     * Writes on the caller's thread, so a check made right after already sees the new time.
     */
    public static void recordPacingTime(String placementId) {
        try {
            SpHelper.putLong(SdkManager.getInstance().getContext(), Constants.PACING_SP_NAME, "pacing_" + String.valueOf(placementId), System.currentTimeMillis());
        } catch (Exception e) {

        }

    }

    public static boolean isPacingBlocked(String placementId, AdPlacement adPlacement) {
        // A missing placement config blocks the show.
        if (adPlacement == null) return true;

        if (adPlacement.getPacing() == -1) return false;

        // With no stored time the default is 0, so the elapsed time equals the full clock value
        // and a first show is not paced.
        long pacingTime = SpHelper.getLong(SdkManager.getInstance().getContext(), Constants.PACING_SP_NAME, "pacing_" + String.valueOf(placementId), Long.valueOf(0L));

        if (System.currentTimeMillis() - pacingTime < 0) {//Recorded time lies in the future, e.g. the device clock was set back
            recordPacingTime(placementId);
            return false;
        }

        // Blocked while strictly less than the interval has passed. Example: with pacing 30000 and
        // a last show 20000 ms ago this returns true, and at 30000 ms it returns false.
        if ((System.currentTimeMillis() - pacingTime) < adPlacement.getPacing()) {
            return true;
        }
        return false;
    }

    public final void recordPacingTime(String placementId, String key) {
        // The write happens on a worker thread, so an isPacingBlocked call right after may still
        // read the older time.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    SdkManager sdkManager = SdkManager.getInstance();
                    SpHelper.putLong(sdkManager.getContext(), Constants.PACING_SP_NAME, "pacing_" + placementId + "_" + key, System.currentTimeMillis());
                } catch (Exception ignored) {
                }
            }
        });
    }

    public final boolean isPacingBlocked(String placementId, AdapterConfig adapterConfig) {
        // A null ad source config also counts as blocked.
        if (adapterConfig == null) return true;

        if (adapterConfig.pacing == -1)
            return false;

        SdkManager sdkManager = SdkManager.getInstance();
        long pacingTime = SpHelper.getLong(sdkManager.getContext(), Constants.PACING_SP_NAME, "pacing_" + placementId + "_" + adapterConfig.adSourceId, Long.valueOf(0L));

        if (System.currentTimeMillis() - pacingTime < 0) {//Recorded time lies in the future, e.g. the device clock was set back
            // The stored time is reset to now in the background, and this call lets the show
            // through.
            recordPacingTime(placementId, adapterConfig.adSourceId);
            return false;
        }

        if ((System.currentTimeMillis() - pacingTime) < adapterConfig.pacing) {
            return true;
        }
        return false;
    }
}
