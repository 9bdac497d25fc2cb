/*
 * IdProvider that reads support and the OAID through the VivoIdHelper singleton. requestId answers
 * synchronously on the calling thread, with no callback from the helper.
 */
package com.velbeno.kuaishou.addfp.vivo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.velbeno.kuaishou.addfp.oaid.callback.IdCallback;
import com.velbeno.kuaishou.addfp.oaid.provider.IdProvider;
import com.velbeno.kuaishou.addfp.android.common.EmptyResult;
import com.velbeno.kuaishou.addfp.android.util.IdLog;
import com.velbeno.kuaishou.addfp.vivo.cache.VivoIdHelper;

public final class VivoIdSource implements IdProvider {
    public Context context;
    public String oaid = "";


    public VivoIdSource(Context context) {
        this.context = context;
    }

    @Override
    public void requestId(IdCallback listener) {
        try {
            // Below Android 9 (API 28) it reports unsupported with an EmptyResult, without
            // creating the helper.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                listener.onResult(false, new EmptyResult());
                return;
            }

            if (listener != null) {
                // isSupported creates the helper singleton on first use. That reads a system
                // property and may start the helper's worker thread.
                listener.onResult(this.isSupported(), this);
            }

        } catch (Throwable e) {
            IdLog.logException(e);
        }

    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public String getOaid() {
        // Each call goes through the helper, which can block up to two seconds when nothing is
        // cached. Null or empty becomes "".
        String value = VivoIdHelper.getInstance(this.context).getOaid();
        return TextUtils.isEmpty(value) ? "" : value;
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public boolean isSupported() {
        return VivoIdHelper.getInstance(this.context).isSupported();
    }

    @Override
    public void release() {
    }
}
