/*
 * Collects identifiers from the vendor service and hands them to a callback. requestIds starts a
 * bind through the connector, which calls back into loadIds with the connected service, or into
 * reportFailure when the bind fails. loadIds fills the string fields, unbinds and then reports the
 * support flag with this provider as the result. getOaid therefore returns whatever the last load
 * stored.
 */
package com.velbeno.kuaishou.addfp.asusdid;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import com.velbeno.kuaishou.addfp.oaid.callback.IdCallback;
import com.velbeno.kuaishou.addfp.oaid.provider.IdProvider;
import com.velbeno.kuaishou.addfp.oaid.provider.IdSupplierListener;

public final class AsusIdProvider implements IdProvider, IdSupplierListener
{
    public IdCallback callback;
    public AsusServiceConnector connector;
    public String oaid ;
    public String vaid;
    public String aaid ;
    public String udid;
    public boolean limitTracking;

    /**
     * Fields start as "" so the getters return empty strings, not null, before a load or when it
     * fails.
     */
    public AsusIdProvider(Context applicationContext, IdCallback callback) {
        this.oaid = "";
        this.vaid = "";
        this.aaid = "";
        this.udid = "";
        this.limitTracking = false;
        this.callback = callback;
        this.connector = new AsusServiceConnector(applicationContext);
    }
    
    @Override
    public boolean isSupported() {
        return false;
    }
    
    @Override
    public void loadIds(final IInterface service) {
        // Each id is read in its own try, so one failing call does not stop the rest. A thrown
        // read keeps the previous value, and a null read is replaced by "".
        final AsusDidInterface asusDidInterface = (AsusDidInterface)service;
        try {
            this.oaid = asusDidInterface.getOaid();
            if (this.oaid == null) {
                this.oaid = "";
            }
        }
        catch (Throwable t) {}
        try {
            this.vaid = asusDidInterface.getVaid();
            if (this.vaid == null) {
                this.vaid = "";
            }
        }
        catch (Throwable t) {}
        try {
            this.aaid = asusDidInterface.getAaid();
            if (this.aaid == null) {
                this.aaid = "";
            }
        }
        catch (Throwable t) {}
        try {
            this.udid = asusDidInterface.getUdid();
            if (this.udid == null) {
                this.udid = "";
            }
        }
        catch (Throwable t) {}
        boolean supported = false;
        try {
            supported = asusDidInterface.isSupported();
        }
        catch (Throwable t) {}
        // Unbinding before the callback releases the service once every id has been copied into a
        // field.
        if (this.connector != null) {
            this.connector.unbind();
        }
        if (this.callback != null) {
            this.callback.onResult(supported, this);
        }
    }
    
    @Override
    public void requestIds(final IdCallback idCallback) {
        // Results go to the callback given at construction, through loadIds or reportFailure. The
        // call blocks while the connector waits for the service.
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
        if (this.callback != null) {
            this.callback.onResult(false, this);
        }
    }
}
