/*
 * Reads clean and swappable memory totals from a Debug.MemoryInfo through one strategy object,
 * which is chosen once when the class loads. The static methods only forward to instance, so
 * callers never check the OS version themselves. Before KitKat, every reading is -1.
 */
package com.bytedance.tea.crash.memory;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Debug;

public class DebugMemory {

    /**
     * Public and not final, so other code can replace the strategy after the static block has run.
     */
    public static DefaultDebugMemory instance;

    static {
        // The Debug.MemoryInfo total getters used in Api19Impl exist only from KitKat on, so this
        // check keeps older devices from calling them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            instance = new Api19Impl();
        } else {
            instance = new DefaultDebugMemory();
        }
    }

    public static int getPrivateClean(Debug.MemoryInfo memoryInfo) {
        return instance.getPrivateClean(memoryInfo);
    }

    public static int getSharedClean(Debug.MemoryInfo memoryInfo) {
        return instance.getSharedClean(memoryInfo);
    }

    public static int getSwappablePss(Debug.MemoryInfo memoryInfo) {
        return instance.getSwappablePss(memoryInfo);
    }

    public static class DefaultDebugMemory {
        private DefaultDebugMemory() {
        }

        public int getPrivateClean(Debug.MemoryInfo memoryInfo) {
            // -1 marks a value this release cannot supply, so callers can tell it apart from a
            // real zero reading.
            return -1;
        }

        public int getSharedClean(Debug.MemoryInfo memoryInfo) {
            return -1;
        }

        public int getSwappablePss(Debug.MemoryInfo memoryInfo) {
            return -1;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static class Api19Impl extends DefaultDebugMemory {

        private Api19Impl() {
            super();
        }

        @Override
        public int getPrivateClean(Debug.MemoryInfo memoryInfo) {
            return memoryInfo.getTotalPrivateClean();
        }

        @Override
        public int getSharedClean(Debug.MemoryInfo memoryInfo) {
            return memoryInfo.getTotalSharedClean();
        }

        @Override
        public int getSwappablePss(Debug.MemoryInfo memoryInfo) {
            return memoryInfo.getTotalSwappablePss();
        }
    }
}
