package com.velbeno.kuaishou.addfp.samsung;

import android.os.IInterface;
import android.os.RemoteException;

/** The maker's device id service. */
public interface IDeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;
}
