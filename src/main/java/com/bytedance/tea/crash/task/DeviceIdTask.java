/*
 * Polls the common params on the task's Handler for a device id and passes the first usable one to
 * the config manager.
 */
package com.bytedance.tea.crash.task;

import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.tea.crash.CrashManager;
import com.bytedance.tea.crash.memory.Logger;

public class DeviceIdTask extends DelayedTask {

    public DeviceIdTask(Handler handler, long initialDelay, long periodInterval) {
        super(handler, initialDelay, periodInterval);
    }

    // Re-posts itself until a usable device id is available, then hands it over.
    @Override
    public void run() {
        final String did = CrashManager.getCommonParams().getDeviceId();
        // Null, empty and "0" all count as no id yet, and nothing caps how many times the task
        // retries.
        if (TextUtils.isEmpty(did) || "0".equals(did)) {
            scheduleAfter(getRetryInterval());
            Logger.log("[DeviceIdTask] did is null, continue check.");
            return;
        }

        // Once an id is found, run() does not re-post the task, so polling stops after this
        // hand-over.
        CrashManager.getConfigManager().setDeviceId(did);
        Logger.log("[DeviceIdTask] did is " + did);
    }
}
