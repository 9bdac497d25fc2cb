/*
 * Reads total device RAM from an ActivityManager.MemoryInfo through one strategy object picked at
 * class load, so callers need no version check. The static getTotalMem forwards to instance.
 */
package com.bytedance.tea.crash.memory;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

public class ProcessMemory {

    public static DefaultProcessMemory instance;

    static {
        // The totalMem field exists only from Jelly Bean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            instance = new Api16Impl();
        } else {
            instance = new DefaultProcessMemory();
        }
    }

    public static long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
        return instance.getTotalMem(memoryInfo);
    }

    public static class DefaultProcessMemory {
        private DefaultProcessMemory() {
        }

        public long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
            // On older releases the result is 0, which here means the total was not available
            // rather than a real size.
            return 0;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static class Api16Impl extends DefaultProcessMemory {

        private Api16Impl() {
            super();
        }

        @Override
        public long getTotalMem(ActivityManager.MemoryInfo memoryInfo) {
            return memoryInfo.totalMem;
        }
    }
}
