/*
 * Turns a raw binder into the identifier interface. A null binder gives null. A binder whose local
 * interface for the token already has the type is returned directly, which happens in the same
 * process. Any other binder is wrapped in a proxy that marshals each call.
 */
package com.velbeno.kuaishou.addfp.asusdid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class AsusDidStub extends Binder implements AsusDidInterface
{
    public static AsusDidInterface asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
        if (queryLocalInterface != null && queryLocalInterface instanceof AsusDidInterface) {
            return (AsusDidInterface)queryLocalInterface;
        }
        return new AsusDidProxy(binder);
    }
}
