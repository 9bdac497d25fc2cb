package com.anythink.basead.click;

import android.content.Context;
import android.content.IntentFilter;

import com.anythink.basead.c.ExtendedStatus;
import com.anythink.core.common.model.BaseUnitInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps request ids to unit info and keeps one receiver registered while any entry is tracked.
 */
public final class b {

    public Context OooO00o;

    public ConcurrentHashMap<String, BaseUnitInfo> OooO0O0;

    public a_2 OooO0OO;

    public static b OooO0Oo;

    /**
     * This is a lazy singleton, so the first caller's context is kept and later contexts are
     * ignored.
     */
    public static synchronized b OooO00o(Context c) {
        if (OooO0Oo == null) {
            OooO0Oo = new b(c);
        }
        return OooO0Oo;
    }

    public b(Context context) {
        this.OooO00o = context;
        OooO0O0 = new ConcurrentHashMap<>();
    }

    // listens for apk download / install broadcasts
    public final void OooO00o() {

        // With no context, nothing can be registered.
        if (OooO00o == null) {
            return;
        }
        // Registration happens only once, so a second call while registered does nothing.
        if (OooO0OO == null) {
            OooO0OO = new a_2();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_apk_download_start");
            filter.addAction("action_apk_download_end");
            filter.addAction("action_apk_install_start");
            filter.addAction("action_apk_install_successful");
            OooO00o.registerReceiver(OooO0OO, filter);
        }

    }

    private void OooO0O0() {
        if (OooO0OO != null) {
            OooO00o.unregisterReceiver(OooO0OO);
            // The field is cleared after unregistering so that a later call registers again.
            OooO0OO = null;
        }
    }

    /**
     * Unknown session ids are ignored. Events 18, 19 and 20 keep the entry for later events.
     */
    public final void OooO00o(String sessionid, String msg) {
        BaseUnitInfo baseUnitInfo = OooO0O0.get(sessionid);
        if (baseUnitInfo != null) {
            ExtendedStatus status = new ExtendedStatus("", "");
            status.extra = msg;
            OfferTracker.track(OfferTracker.APK_DOWNLOAD_START, baseUnitInfo, status);
        }
    }

    public final void OooO0O0(String sessionid, String msg) {
        BaseUnitInfo baseUnitInfo = OooO0O0.get(sessionid);
        if (baseUnitInfo != null) {
            ExtendedStatus status = new ExtendedStatus("", "");
            status.extra = msg;
            OfferTracker.track(OfferTracker.APK_DOWNLOAD_END, baseUnitInfo, status);
        }
    }

    public final void OooO0OO(String sessionid, String msg) {
        BaseUnitInfo baseUnitInfo = OooO0O0.get(sessionid);
        if (baseUnitInfo != null) {
            ExtendedStatus status = new ExtendedStatus("", "");
            status.extra = msg;
            OfferTracker.track(OfferTracker.APK_INSTALL_START, baseUnitInfo, status);
        }
    }

    public final void OooO0Oo(String sessionid, String msg) {
        // This uses remove rather than get because event 21 ends tracking for this session.
        BaseUnitInfo baseUnitInfo = OooO0O0.remove(sessionid);
        if (baseUnitInfo != null) {
            ExtendedStatus status = new ExtendedStatus("", "");
            status.extra = msg;
            OfferTracker.track(OfferTracker.APK_INSTALL_SUCCESSFUL, baseUnitInfo, status);
        }
        // Once no session remains, the receiver is unregistered.
        if (OooO0O0.size() == 0 && OooO0OO != null) {
            OooO0O0();
        }
    }

    public final void OooO00o(String requestId, BaseUnitInfo unitInfo) {
        // A repeated id replaces the earlier unit info.
        OooO0O0.put(requestId, unitInfo);
    }
}
