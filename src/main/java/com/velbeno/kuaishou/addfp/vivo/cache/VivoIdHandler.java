/*
 * Runs provider queries for VivoIdHelper on its worker thread. For message code 666 it queries the
 * identifier for the bundle's type and appid and stores it in the helper's temporary slot. It then
 * wakes the thread waiting on the helper's lock.
 */
package com.velbeno.kuaishou.addfp.vivo.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velbeno.kuaishou.addfp.android.util.IdLog;

public final class VivoIdHandler extends Handler {

    public Context context;
    public VivoIdHelper owner;

    public VivoIdHandler(VivoIdHelper owner, Looper loop, Context context) {
        super(loop);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 666) {
            try {
                Bundle data = msg.getData();
                if (data != null) {
                    VivoIdHelper.setTempOaid(VivoIdHelper.getIdentifier(context, data.getInt("type"), data.getString("appid")));
                }

                // requestId holds this lock from sending the message until it enters wait. The
                // notify can therefore only run once the waiter is waiting, and the value written
                // just before is visible to it. It notifies even when the message carried no data.
                synchronized (VivoIdHelper.getLock()) {
                    VivoIdHelper.getLock().notify();
                }
            } catch (Throwable e) {
                IdLog.logException(e);
            }
        }
    }
}
