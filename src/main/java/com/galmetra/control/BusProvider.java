package com.galmetra.control;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public final class BusProvider {

    /**
     * One bus per process; all registering and posting go through this instance.
     */
    public static final AndroidBus bus = new AndroidBus();

    public static void register(Object object) {
        // Null objects are dropped silently instead of being passed to the bus.
        if (object == null) return;

        bus.OooO0O0(object);
    }

    public static void post(Object object) {
        if (object == null) return;

        bus.OooO00o(object);
    }

    public static void unregister(Object object) {
        if (object == null) return;

        bus.OooO0OO(object);
    }

    public static class AndroidBus extends Bus {
        /**
         * Bound to the main looper, so events posted from any thread are queued there.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        public AndroidBus() {
            super(ThreadEnforcer.OooO00o);
        }

        // Always dispatches on the main thread
        @Override
        public void OooO00o(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.OooO00o(event);
            } else {
                // The repost calls this override again on the main thread and takes the direct
                // branch. The caller returns before any subscriber runs.
                handler.post(() -> OooO00o(event));
            }
        }

        @Override
        public void OooO0O0(Object obj) {
            // Unlike posting, registration runs on the caller's thread.
            super.OooO0O0(obj);
        }

        @Override
        public void OooO0OO(Object obj) {
            super.OooO0OO(obj);
        }
    }
}
