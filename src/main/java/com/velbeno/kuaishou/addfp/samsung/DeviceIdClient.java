/*
 * Binds to an external device-ID service and reports the outcome to one IdSupplierListener. bind
 * blocks the calling thread on connectedLatch for up to two seconds. Meanwhile DeviceIdConnection
 * stores the service interface in deviceIdService and counts the latch down. bind then reports
 * success only if that field is set. Afterwards, fetchDeviceId reads the ID through the stored
 * interface, and unbind releases the connection.
 */
package com.velbeno.kuaishou.addfp.samsung;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.velbeno.kuaishou.addfp.oaid.provider.IdSupplierListener;
import com.velbeno.kuaishou.addfp.android.util.IdLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class DeviceIdClient {

    public IdSupplierListener callback;
    public Context context;

    public IDeviceIdService deviceIdService = null;
    public String deviceId = null;

    /**
     * Starts at a count of one, so the first connection callback releases the wait in bind.
     */
    public CountDownLatch connectedLatch = new CountDownLatch(1);

    public ServiceConnection connection = new DeviceIdConnection(this);

    /**
     * Routes the outcome to the listener saved by bind. A throwing listener is logged rather than
     * propagated, so the caller's callback cannot make bind throw.
     */
    private void notifyResult(boolean isSupport) {
        try {
            if (isSupport) {
                this.callback.onConnected(this.deviceIdService);
            } else {
                this.callback.onError();
            }
        } catch (Throwable e) {
            IdLog.logException(e);
        }

    }

    public final boolean isConnected() {
        return this.deviceIdService != null;
    }

    /**
     * Returns null when not connected or when the remote call fails with RemoteException. Other
     * exceptions pass up to the caller.
     */
    public final String fetchDeviceId() {
        try {
            return this.deviceIdService != null ? this.deviceIdService.getDeviceId() : null;
        } catch (RemoteException e) {
            return null;
        }
    }

    public final void unbind(Context context) {
        if (this.connection != null && context != null) {
            context.unbindService(this.connection);
        }
    }

    public final void bind(Context context, IdSupplierListener callback) {
        try {
            this.callback = callback;
            this.context = context;
            Intent intent = new Intent();
            intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
            // BIND_AUTO_CREATE starts the service if it is not running. A false result means the
            // service cannot be bound, and that is reported as an error at once.
            boolean bind = context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
            if (!bind) {
                IdLog.log("sumsang off");
                this.notifyResult(false);
                return;
            }

            // wait up to two seconds for the service connection
            this.connectedLatch.await(2000L, TimeUnit.MILLISECONDS);
           
            // The return value of await is ignored, and the field set by DeviceIdConnection
            // decides success. A connection that arrives after the two seconds is therefore still
            // reported as an error.
            if (this.deviceIdService == null) {
                this.notifyResult(false);
                return;
            }


            this.notifyResult(true);
        } catch (Throwable e) {
            IdLog.logException(e);
            this.notifyResult(false);
        }

    }

    /**
     * Static accessor that DeviceIdConnection uses to reach the latch.
     */
    public static CountDownLatch getConnectedLatch(DeviceIdClient deviceIdClient) {
        return deviceIdClient.connectedLatch;
    }

}
