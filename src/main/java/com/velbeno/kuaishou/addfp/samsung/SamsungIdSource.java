/*
 * IdProvider backed by the shared DeviceIdClient. It also acts as that client's listener: bind's
 * outcome arrives in onConnected or onError and is forwarded to the IdCallback given to the
 * constructor. getOaid and isSupported check the client's current connection on every call.
 */
package com.velbeno.kuaishou.addfp.samsung;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import com.velbeno.kuaishou.addfp.oaid.callback.IdCallback;
import com.velbeno.kuaishou.addfp.oaid.provider.IdProvider;
import com.velbeno.kuaishou.addfp.oaid.provider.IdSupplierListener;
import com.velbeno.kuaishou.addfp.android.util.IdLog;

public final class SamsungIdSource implements IdProvider, IdSupplierListener {

    public IdCallback listener;
    public Context context;

    public SamsungIdSource(Context context, IdCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void requestId(IdCallback listener) {
        // Results go to the constructor's listener, not this parameter. The call blocks for as
        // long as bind waits, up to two seconds after a successful bind.
        DeviceIdHolder.getInstance().bind(context, this);
    }

    @Override
    public String getOaid() {
        // Gives an empty string rather than null when disconnected or when the remote call yields
        // nothing.
        if (!DeviceIdHolder.getInstance().isConnected()) {
            return "";
        }
        String oaid = DeviceIdHolder.getInstance().fetchDeviceId();
        return oaid == null ? "" : oaid;
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public boolean isSupported() {
        return DeviceIdHolder.getInstance().isConnected();
    }

    @Override
    public void release() {
        DeviceIdHolder.getInstance().unbind(context);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }


    @Override
    public void onConnected(IInterface iInterface) {
        if (listener != null) {
            // Reports support as the current connection state, which bind has just found to be
            // set.
            this.listener.onResult(DeviceIdHolder.getInstance().isConnected() ,this);
        }
    }

    @Override
    public void onError() {
        if (listener != null) {
            IdLog.log("failed here");
            // Always reports unsupported, with this source attached.
            this.listener.onResult(false ,this);
        }
    }
}
