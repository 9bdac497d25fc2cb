package com.anythink.basead.click;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.basead.model.StatusBase;
import com.anythink.basead.model.TrackingInfo;
import com.anythink.basead.request.ReportRequest;
import com.anythink.basead.request.TrackRequest;
import com.anythink.china.activity.ApkConfirmDialogActivity;
import com.anythink.china.common.a;
import com.anythink.core.common.model.AbstractAdSource;
import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.AdSourceInfo;
import com.anythink.core.common.model.BaseUnitInfo;
import com.anythink.core.common.model.OfferInfoImpl;
import com.anythink.core.common.model.TypedMessage;
import com.anythink.core.common.thread.ThreadManager;

public final class OfferTracker {

    public static final int VIDEO_START = 1;
    public static final int OooO0O0 = 2;
    public static final int OooO0OO = 3;
    public static final int OooO0Oo = 4;
    public static final int VIDEO_END = 5;
    public static final int OooO0o = 6;
    public static final int OooO0oO = 7;
    public static final int IMPRESSION = 8;
    public static final int CLICK = 9;
    public static final int OooOO0 = 10;
    public static final int OooOO0O = 11;
    public static final int OooOO0o = 12;
    public static final int OooOOO0 = 13;
    public static final int OooOOO = 14;
    public static final int OooOOOO = 15;
    public static final int OooOOOo = 16;
    public static final int OooOOo0 = 17;
    public static final int APK_DOWNLOAD_START = 18;
    public static final int APK_DOWNLOAD_END = 19;
    public static final int APK_INSTALL_START = 20;
    public static final int APK_INSTALL_SUCCESSFUL = 21;
    public static final int OooOo0O = 22;
    public static final int DEEP_LINK_START = 23;
    public static final int DEEP_LINK_SUCCESS = 24;
    public static final int APP_LAUNCHED = 25;
    public static final int APP_LAUNCH_FAILED = 26;
    public static final int OooOoOO = 27;

    /**
     * Returns true once handling has started and false if an exception is thrown first. The result
     * does not say whether the dialog was accepted.
     */
    public static boolean startApkDownload(final Context context, AdLoadInfo adConfig, final BaseUnitInfo unit, TrackingInfo trackingInfo, final String url) {
        try {
            // a confirmation dialog is shown first when the config asks for it
            if (1 == adConfig.adRequest.getApkConfirm()) {
                // When confirmation is required, the real handling runs only from the dialog's
                // callback.
                ApkConfirmDialogActivity.a(context, unit.getPlacementId(), new Runnable() {
                    @Override
                    public final void run() {
                        OfferTracker.downloadApk(context, adConfig, unit, url, trackingInfo);
                    }
                });
            } else {
                downloadApk(context, adConfig, unit, url, trackingInfo);
            }
            return true;
        } catch (Throwable th) {
        }

        return false;
    }

    public static void downloadApk(final Context context, AdLoadInfo adConfig, final BaseUnitInfo unit, String url, TrackingInfo trackingInfo) {
        String payload = "";
        // A missing or empty tracking value falls back to an empty string.
        if (trackingInfo != null && !TextUtils.isEmpty(trackingInfo.payload)) {
            payload = trackingInfo.payload;
        }
        a.a(context).a(context, adConfig, unit, url, payload, new Runnable() {
            @Override
            public final void run() {
                // Only own offers (AbstractAdSource) are tracked. The receiver is registered before the entry is added
                // so that later events find it.
                if (unit instanceof AbstractAdSource) {
                    // The application context is passed so the singleton does not keep an
                    // activity.
                    ApkDownloadTracker.getInstance(context.getApplicationContext()).registerReceiver();
                    ApkDownloadTracker.getInstance(context.getApplicationContext()).track(unit.getRequestId(), unit);
                }
            }
        });
    }

    public static boolean useWebLanding(BaseUnitInfo unit, AdRequest adRequest) {
        if (unit instanceof TypedMessage) {
            // Bid offers follow the request's web landing mode, and network offers their own size
            // type. Any other unit gives false.
            return adRequest instanceof OfferInfoImpl && ((OfferInfoImpl) adRequest).getWebLandingMode() == 1;
        } else if (unit instanceof AdSourceInfo) {
            return ((AdSourceInfo) unit).getSizeType() == 1;
        }
        return false;
    }

    public static boolean shouldSendUserAgent(int event, AdRequest adRequest) {
        // Events 1 to 5 and 8 check the show UA flag and event 9 the click UA flag. Every other
        // event gives false.
        if (event == VIDEO_START || event == 2 || event == 3 || event == 4 || event == VIDEO_END || event == IMPRESSION) {
            return adRequest instanceof OfferInfoImpl && ((OfferInfoImpl) adRequest).showTrackingUa == 1;
        } else if (event == CLICK) {
            return (adRequest instanceof OfferInfoImpl) && ((OfferInfoImpl) adRequest).clickTrackingUa == 1;
        }
        return false;
    }

    public static void track(final int event, final BaseUnitInfo unitInfo, @NonNull final StatusBase status) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (unitInfo instanceof AdSourceInfo) {
                    AdSourceInfo adSourceInfo = (AdSourceInfo) unitInfo;
                    // Event 8 sends an extra report before the tracking request.
                    if (event == IMPRESSION) {
                        new ReportRequest(adSourceInfo.getNoticeUrl(), status.code).sendRequest(0, null);
                    }
                    TrackRequest trackRequest = new TrackRequest(event, adSourceInfo, status.code);
                    trackRequest.addScenario(status.desc);
                    trackRequest.sendRequest(0, null);
                } else {
                    // Any unit that is not an AdSourceInfo is cast to AbstractAdSource, so another type
                    // throws ClassCastException.
                    OwnOfferTracker.track(event, (AbstractAdSource) unitInfo, status);
                }
            }
        };
        // On the main thread the work runs inline. Otherwise it is handed over rather than run on
        // the calling thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            ThreadManager.getInstance().execute(r);
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {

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
