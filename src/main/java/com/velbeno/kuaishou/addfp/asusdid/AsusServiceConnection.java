/*
 * Receives the bind result from the system and hands it to the connector. On connect it stores the
 * wrapped service and releases the latch that the connector's bind waits on. On disconnect it
 * clears the service, so later reads see null.
 */
package com.velbeno.kuaishou.addfp.asusdid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class AsusServiceConnection implements ServiceConnection
{
    public AsusServiceConnector connector;
    
    public AsusServiceConnection(final AsusServiceConnector asusServiceConnector) {
        this.connector = asusServiceConnector;
    }
    
    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        try {
            // Set before the countdown, so the waiting thread sees the service when it wakes.
            this.connector.service = AsusDidStub.asInterface(binder);
            if (AsusServiceConnector.getLatch(this.connector) != null) {
                AsusServiceConnector.getLatch(this.connector).countDown();
            }
        }
        catch (Throwable t) {}
    }
    
    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        this.connector.service = null;
    }
}
