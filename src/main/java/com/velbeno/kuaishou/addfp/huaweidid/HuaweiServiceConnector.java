/*
 * Binds to the vendor open-id service by package and action, waits for the connection callback,
 * then calls the listener once with the result. A stored service leads to loadIds; anything else
 * leads to reportFailure. The connection writes the service field and releases the latch, and bind
 * reads the field only after the wait. A missing package, a refused bind, a timeout and an
 * exception all end in reportFailure.
 */
package com.velbeno.kuaishou.addfp.huaweidid;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.velbeno.kuaishou.addfp.oaid.provider.IdSupplierListener;
import com.velbeno.kuaishou.addfp.android.util.IdLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class HuaweiServiceConnector
{
    public ServiceConnection connection;
    public CountDownLatch connectedLatch;
    public Context context;
    public IdSupplierListener listener;
    public HuaweiOpenIdInterface service;
    /**
     * Time just before the bind call. It is used only for logging.
     */
    public long startTime;
    
    public HuaweiServiceConnector(final Context context) {
        this.service = null;
        this.connectedLatch = new CountDownLatch(1);
        this.startTime = 0L;
        this.connection = new HuaweiServiceConnection(this);
        this.context = context;
    }
    
    /**
     * Returns the stored value so the call can also serve as an expression.
     */
    public static HuaweiOpenIdInterface setService(final HuaweiServiceConnector connector, final HuaweiOpenIdInterface service) {
        connector.service = service;
        return service;
    }
    
    public static CountDownLatch getLatch(final HuaweiServiceConnector connector) {
        return connector.connectedLatch;
    }
    
    /**
     * Listener errors are logged and not rethrown.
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
        // Start of the whole call, including the package check. It is used in the elapsed-time log
        // on success.
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            this.listener = listener;
            // Throws when the package is not installed
            this.context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            // An implicit action intent limited to one package by setPackage.
            final Intent serviceIntent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
            this.startTime = System.currentTimeMillis();
            IdLog.log("hua wei lala  : " + this.startTime + "");
            // A false return is reported as failure right away.
            if (!this.context.bindService(serviceIntent, this.connection, Context.BIND_AUTO_CREATE)) {
                this.notifyResult(false);
            }
            else {
                // Wait up to two seconds for the service to connect
                this.connectedLatch.await(2000L, TimeUnit.MILLISECONDS);
                // For example, if no connect arrives within 2000 ms, the field stays null and the
                // result is failure. A later connect does not run the listener again.
                if (this.service == null) {
                    this.notifyResult(false);
                }
                else {
                    IdLog.log("lalala " + Long.toString(System.currentTimeMillis() - currentTimeMillis));
                    this.notifyResult(true);
                }
            }
        }
        catch (Throwable t) {
            IdLog.logError(t);
            this.notifyResult(false);
        }
    }
    
    public final void unbind() {
        // Called from release. It guards only against null fields.
        if (this.connection != null && this.context != null) {
            this.context.unbindService(this.connection);
        }
    }
}
