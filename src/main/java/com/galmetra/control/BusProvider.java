/*
 * Holds one process-wide Otto event bus behind static register, post and unregister wrappers, each
 * of which ignores a null argument. The bus is built with ThreadEnforcer.ANY, so Otto accepts
 * calls from any thread. Its post override moves events posted off the main thread onto a
 * main-looper Handler, so subscribers are always invoked on the main thread.
 */
package com.galmetra.control;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public final class BusProvider {

    public static final AndroidBus bus = new AndroidBus();

    public static void register(Object object) {
        // A null subscriber is dropped silently instead of reaching Otto.
        if (object == null) return;

        bus.register(object);
    }

    public static void post(Object object) {
        if (object == null) return;

        // Dispatch may be deferred when called off the main thread; see AndroidBus.post.
        bus.post(object);
    }

    public static void unregister(Object object) {
        if (object == null) return;

        bus.unregister(object);
    }

    public static class AndroidBus extends Bus {
        public final Handler handler = new Handler(Looper.getMainLooper());

        public AndroidBus() {
            // ANY disables Otto's own thread check; main-thread delivery comes from post instead.
            super(ThreadEnforcer.ANY);
        }

        // Always dispatches on the main thread
        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                // Re-enters post on the main looper, where the first branch then delivers the
                // event.
                handler.post(() -> post(event));
            }
        }

        @Override
        public void register(Object obj) {
            super.register(obj);
        }

        @Override
        public void unregister(Object obj) {
            super.unregister(obj);
        }
    }
}
