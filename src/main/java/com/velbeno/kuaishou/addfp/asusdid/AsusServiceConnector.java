/*
 * Binds to the vendor identifier service and turns the outcome into exactly one call on a
 * listener. bind stores the listener, binds by explicit component, then blocks on a latch that the
 * connection callback releases. After the wait, a non-null service leads to loadIds and anything
 * else to reportFailure. The service field is written by the connection callback and read here
 * only after the wait.
 */
package com.velbeno.kuaishou.addfp.asusdid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.velbeno.kuaishou.addfp.oaid.provider.IdSupplierListener;
import com.velbeno.kuaishou.addfp.android.util.IdLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AsusServiceConnector
{
    public ServiceConnection connection;
    /**
     * Count of one, released by the connection's onServiceConnected. It is created once per
     * connector.
     */
    public CountDownLatch connectedLatch;
    public Context context;
    public IdSupplierListener listener;
    public AsusDidInterface service;
    
    public AsusServiceConnector(final Context context) {
        this.connectedLatch = new CountDownLatch(1);
        this.connection = new AsusServiceConnection(this);
        this.context = context;
    }
    
    /**
     * Static accessor the connection uses to reach the latch.
     */
    public static CountDownLatch getLatch(final AsusServiceConnector connector) {
        return connector.connectedLatch;
    }
    
    /**
     * Exceptions from the listener are logged, not rethrown, so bind never throws from here.
     */
    private void notifyResult(final boolean success) {
        try {
            if (success) {
                this.listener.loadIds(this.service);
            }
            else {
                this.listener.reportFailure();
            }
        }
        catch (Throwable t) {
            IdLog.logError(t);
        }
    }
    
    public final void bind(final IdSupplierListener listener) {
        try {
            this.listener = listener;
            final Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
            final ComponentName component = new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
            final Intent serviceIntent = new Intent(intent);
            serviceIntent.setComponent(component);
            // BIND_AUTO_CREATE starts the service if needed. A false return means the bind could
            // not be made.
            if (!this.context.bindService(serviceIntent, this.connection, Context.BIND_AUTO_CREATE)) {
                this.notifyResult(false);
            }
            else {
                // Wait up to two seconds for the service to connect
                this.connectedLatch.await(2000L, TimeUnit.MILLISECONDS);
                if (this.service == null) {
                    this.notifyResult(false);
                }
                else {
                    this.notifyResult(true);
                }
            }
        }
        catch (Throwable t) {
            this.notifyResult(false);
        }
    }
    
    public final void unbind() {
        // Guards only against null fields. It is called after loadIds and from release.
        if (this.connection != null && this.context != null) {
            this.context.unbindService(this.connection);
        }
    }
}
