package com.anythink.basead.click;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.china.activity.ApkConfirmDialogActivity;
import com.anythink.china.common.a;
import com.anythink.core.common.model.i;
import com.anythink.core.common.model.j;
import com.anythink.core.common.model.p;
import com.anythink.core.common.model.u;
import com.anythink.core.common.model.v;

public final class c {

    public static final int OooO00o = 1;
    public static final int OooO0O0 = 2;
    public static final int OooO0OO = 3;
    public static final int OooO0Oo = 4;
    public static final int OooO0o0 = 5;
    public static final int OooO0o = 6;
    public static final int OooO0oO = 7;
    public static final int OooO0oo = 8;
    public static final int OooO = 9;
    public static final int OooOO0 = 10;
    public static final int OooOO0O = 11;
    public static final int OooOO0o = 12;
    public static final int OooOOO0 = 13;
    public static final int OooOOO = 14;
    public static final int OooOOOO = 15;
    public static final int OooOOOo = 16;
    public static final int OooOOo0 = 17;
    public static final int OooOOo = 18;
    public static final int OooOOoo = 19;
    public static final int OooOo00 = 20;
    public static final int OooOo0 = 21;
    public static final int OooOo0O = 22;
    public static final int OooOo0o = 23;
    public static final int OooOo = 24;
    public static final int OooOoO0 = 25;
    public static final int OooOoO = 26;
    public static final int OooOoOO = 27;

    /**
     * Returns true once handling has started and false if an exception is thrown first. The result
     * does not say whether the dialog was accepted.
     */
    public static boolean OooO00o(final Context context, i adConfig2, final com.anythink.core.common.d.h unit, com.anythink.basead.c.e trackingInfo, final String scenario) {
        try {
            final i adConfig = adConfig2;
            // a confirmation dialog is shown first when the config asks for it
            if (1 == adConfig.j.e()) {
                // When confirmation is required, the real handling runs only from the dialog's
                // callback.
                ApkConfirmDialogActivity.a(context, unit.e(), new Runnable() {
                    @Override
                    public final void run() {
                        c.OooO00o(context, adConfig, unit, scenario, trackingInfo);
                    }
                });
            } else {
                OooO00o(context, adConfig2, unit, scenario, trackingInfo);
            }
            return true;
        } catch (Throwable th) {
        }

        return false;
    }

    public static void OooO00o(final Context context, i adConfig2, final com.anythink.core.common.d.h unit, String scenario, com.anythink.basead.c.e trackingInfo) {
        String s = "";
        // A missing or empty tracking value falls back to an empty string.
        if (trackingInfo != null && !TextUtils.isEmpty(trackingInfo.OooO0OO)) {
            s = trackingInfo.OooO0OO;
        }
        a.a(context).a(context, adConfig2, unit, scenario, s, new Runnable() {
            @Override
            public final void run() {
                // Only u units are tracked. The receiver is registered before the entry is added
                // so that later events find it.
                if (unit instanceof u) {
                    // The application context is passed so the singleton does not keep an
                    // activity.
                    b.OooO00o(context.getApplicationContext()).OooO00o();
                    b.OooO00o(context.getApplicationContext()).OooO00o(unit.c(), unit);
                }
            }
        });
    }

    public static boolean OooO00o(com.anythink.core.common.d.h unit, j adRequest) {
        if (unit instanceof com.anythink.core.common.d.f) {
            // f units depend on the request's r flag, and p units depend on their own w flag. Any
            // other unit gives false.
            return adRequest instanceof v && ((v) adRequest).r() == 1;
        } else if (unit instanceof p) {
            return ((p) unit).w() == 1;
        }
        return false;
    }

    public static boolean OooO00o(int event, j adRequest) {
        // Events 1 to 5 and 8 check the s flag and event 9 checks the t flag. Every other event
        // gives false.
        if (event == 1 || event == 2 || event == 3 || event == 4 || event == 5 || event == 8) {
            return adRequest instanceof v && ((v) adRequest).s() == 1;
        } else if (event == 9) {
            return (adRequest instanceof v) && ((v) adRequest).t() == 1;
        }
        return false;
    }

    public static void OooO00o(final int event, final com.anythink.core.common.d.h unitInfo, @NonNull final com.anythink.basead.c.h status) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (unitInfo instanceof p) {
                    p adSourceInfo = (p) unitInfo;
                    // Event 8 sends an extra report before the tracking request.
                    if (event == 8) {
                        com.anythink.basead.h.c reportRequest = new com.anythink.basead.h.c(adSourceInfo.x(), status.OooO00o);
                        reportRequest.OooO00o(0, null);
                    }
                    com.anythink.basead.h.b trackRequest = new com.anythink.basead.h.b(event, adSourceInfo, status.OooO00o);
                    trackRequest.OooO0OO(status.OooO0O0);
                    trackRequest.OooO00o(0, null);
                } else {
                    // Any unit that is not p is cast to u, so another type throws
                    // ClassCastException.
                    h.OooO00o(event, (u) unitInfo, status);
                }
            }
        };
        // On the main thread the work runs inline. Otherwise it is handed over rather than run on
        // the calling thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            com.anythink.core.common.g.a.a.OooO00o().OooO00o(r);
        }
    }

    public static boolean OooO00o(Context context, String packageName) {

        // A null context or an empty name counts as not installed.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            // GET_UNINSTALLED_PACKAGES also matches apps uninstalled with their data kept, so
            // those count as present.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

            return true;
        } catch (Throwable e) {

            // Any failure, including an unknown package, returns false.
            return false;
        }

    }

}
