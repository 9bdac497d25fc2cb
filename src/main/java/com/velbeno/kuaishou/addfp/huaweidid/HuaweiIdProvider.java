/*
 * Gets an advertising id from two sources and reports it to a callback. From API 24, requestIds
 * first reads the id and the track-limit flag from global settings; if an id is found, it reports
 * success at once. It then binds to the vendor service through the connector in every case, and
 * that result arrives in loadIds or reportFailure. One request can therefore give the callback
 * more than one result, and the oaid field holds whichever source wrote last.
 */
package com.velbeno.kuaishou.addfp.huaweidid;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.provider.Settings;
import android.text.TextUtils;

import com.velbeno.kuaishou.addfp.oaid.callback.IdCallback;
import com.velbeno.kuaishou.addfp.oaid.provider.IdProvider;
import com.velbeno.kuaishou.addfp.oaid.provider.IdSupplierListener;
import com.velbeno.kuaishou.addfp.android.util.IdLog;

public final class HuaweiIdProvider implements IdProvider, IdSupplierListener
{
    public IdCallback callback;
    public HuaweiServiceConnector connector;
    public Context context;
    public boolean limitTracking;
    public String oaid ;
    public String vaid;
    public String aaid ;

    public HuaweiIdProvider(Context applicationContext, IdCallback callback) {
        this.oaid = "";
        this.vaid = "";
        this.aaid = "";
        this.limitTracking = false;
        this.context = applicationContext;
        this.callback = callback;
        this.connector = new HuaweiServiceConnector(applicationContext);
    }
    
    @Override
    public boolean isSupported() {
        return false;
    }
    
    @Override
    public void loadIds(final IInterface service) {
        try {
            final String oaid = ((HuaweiOpenIdInterface)service).getOaid();
            // Nothing to report when the id is unchanged
            if (TextUtils.isEmpty(oaid) || !oaid.equals(this.oaid)) {
                this.oaid = ((HuaweiOpenIdInterface)service).getOaid();
                if (!TextUtils.isEmpty(this.oaid)) {
                    if (this.callback != null) {
                        this.callback.onResult(true, this);
                    }
                }
                else if (this.callback != null) {
                    this.callback.onResult(false, null);
                }
            }
        }
        catch (Throwable t) {
            IdLog.logError(t);
        }
    }
    
    @Override
    public void requestIds(final IdCallback idCallback) {
        // Global settings are read only on N and later. Older versions go straight to the bind.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                final String ppsOaid = Settings.Global.getString(this.context.getContentResolver(), "pps_oaid");
                // The track-limit setting gives the limit-tracking state
                final String trackLimit = Settings.Global.getString(this.context.getContentResolver(), "pps_track_limit");
                if (!TextUtils.isEmpty(ppsOaid)) {
                    this.oaid = ppsOaid;
                    // parseBoolean gives true only for "true", ignoring case. A null or any other
                    // text gives false.
                    this.limitTracking = Boolean.parseBoolean(trackLimit);
                    if (this.callback != null) {
                        this.callback.onResult(true, this);
                    }
                }
            }
            catch (Throwable t) {}
        }
        // Runs even after a settings hit. It blocks while the connector waits.
        this.connector.bind(this);
    }
    
    @Override
    public IBinder asBinder() {
        return null;
    }
    
    @Override
    public String getOaid() {
        return this.oaid;
    }
    
    @Override
    public boolean isLimitTracking() {
        return this.limitTracking;
    }
    
    @Override
    public void release() {
        if (this.connector != null) {
            this.connector.unbind();
        }
    }
    
    @Override
    public void reportFailure() {
        // Unlike the empty-id case in loadIds, this failure passes this provider to the callback.
        if (this.callback != null) {
            this.callback.onResult(false, this);
        }
    }
}
