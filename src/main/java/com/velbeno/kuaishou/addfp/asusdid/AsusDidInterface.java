package com.velbeno.kuaishou.addfp.asusdid;

import android.os.IInterface;

/** The maker's id service (SupplementaryDID): ids and whether it supports them. */
public interface AsusDidInterface extends IInterface {
    String getAaid();

    String getOaid();

    String getUdid();

    String getVaid();

    boolean isSupported();
}
