/*
 * Obtains the device OAID through MdidSdkHelper and caches it in the static oaid field.
 * getDeviceIds gives "" on Android versions before 10 without calling the SDK, gives the cached
 * value when one is set, and otherwise starts initSdk. The initSdk callback passes a MiitInfo to
 * appIdsUpdater, which fills the cache, and then reports the OAID to the listener, so the cache is
 * filled only once that callback has run.
 */
package com.galmetra.utils;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.orhanobut.logger.Logger;
import com.galmetra.App;

public class OAIDHelper {

    public static String oaid = null; // OAID

    public interface OnGetOaidListener {
        void onGetOaid(String oaid);
    }

    public interface AppIdsUpdater {
        void onUpdate(MiitInfo miitInfo);
    }

    public static AppIdsUpdater appIdsUpdater = new AppIdsUpdater() {
        @Override
        public void onUpdate(@NonNull MiitInfo miitInfo) {
            // The cache is set only when support is reported; otherwise oaid stays null and the
            // next getDeviceIds call asks the SDK again.
            if (miitInfo != null && miitInfo.supported) {
                oaid = miitInfo.oaid;
            }
        }
    };

    public static AppIdsUpdater getAppIdsUpdater() {
        return appIdsUpdater;
    }

    public static void requestOaid() {
        getDeviceIds(null);
    }

    public static void getDeviceIds(OnGetOaidListener oaidListener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (oaidListener != null) {
                oaidListener.onGetOaid("");
            }
            return;
        }
        // While oaid is null, every call initialises the SDK again; an exception thrown from
        // initSdk gives the listener null rather than "".
        if (oaid == null) {
            try {
                long getOaidStartTime = System.currentTimeMillis();
                int nres = initSdk(App.getAppContext(), oaidListener);
                long getOaidEndTime = System.currentTimeMillis();
                // nres is the code returned by InitSdk, logged with whatever oaid holds at that
                // moment.
                Logger.d("MiitHelper", "return value: " + String.valueOf(nres) + "OAID " + oaid);
            } catch (Exception e) {
                if (oaidListener != null) {
                    oaidListener.onGetOaid(null);
                }
            }
        }else{
            // When an OAID is already cached the listener gets the cached value from the oaid
            // field.
            if (oaidListener != null) {
                oaidListener.onGetOaid(oaid);
            }
        }

    }

    /* 初始化 */
    public static int initSdk(Context ctx, OnGetOaidListener oaidListener) {
        int errCode = MdidSdkHelper.InitSdk(ctx, true, new IIdentifierListener() {

            @Override
            public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                // The default updater ignores a null MiitInfo, so the cache is left unchanged and
                // the listener gets "".
                if (_supplier == null) {
                    getAppIdsUpdater().onUpdate(null);
                    if (oaidListener != null) {
                        oaidListener.onGetOaid("");
                    }
                    return;
                }

                if (getAppIdsUpdater() != null) {
                    getAppIdsUpdater().onUpdate(new MiitInfo(_supplier.isSupported(), _supplier.getOAID(), _supplier.getAAID(), _supplier.getVAID()));
                }
                if (oaidListener != null) {
                    // The OAID reaches the listener even when isSupported is false, although in
                    // that case the updater does not cache it.
                    oaidListener.onGetOaid(_supplier.getOAID());
                }
            }
        });

        return errCode;
    }
}
