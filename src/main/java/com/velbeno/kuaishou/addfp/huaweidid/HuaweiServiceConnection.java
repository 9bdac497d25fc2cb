/*
 * System callback for the bind. On connect it builds the service interface, stores it in the
 * connector and then releases the connector's wait latch. On disconnect it clears the stored
 * service.
 */
package com.velbeno.kuaishou.addfp.huaweidid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;


public final class HuaweiServiceConnection implements ServiceConnection
{
    public HuaweiServiceConnector connector;
    
    public HuaweiServiceConnection(final HuaweiServiceConnector connector) {
        this.connector = connector;
    }
    
    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        try {
            final HuaweiServiceConnector target = this.connector;
            HuaweiOpenIdInterface service;
            // A null binder stores null, and the connector reports that as failure once its wait
            // ends.
            if (binder == null) {
                service = null;
            }
            else {
                final IInterface queryLocalInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                // A same-process binder whose local interface already has the type is used
                // directly. Any other binder is wrapped in a proxy.
                service = queryLocalInterface != null && queryLocalInterface instanceof HuaweiOpenIdInterface ? (HuaweiOpenIdInterface)queryLocalInterface : new HuaweiOpenIdProxy(binder);
            }
            // Stored before the countdown, so the waiting bind sees it when it wakes.
            HuaweiServiceConnector.setService(target, service);
            if (HuaweiServiceConnector.getLatch(this.connector) != null) {
                HuaweiServiceConnector.getLatch(this.connector).countDown();
            }
        }
        catch (Throwable t) {}
    }
    
    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        HuaweiServiceConnector.setService(this.connector, null);
    }
}
