package com.velbeno.kuaishou.addfp.huaweidid;

import android.os.IInterface;

/** The maker's open device identifier service. */
public interface HuaweiOpenIdInterface extends IInterface {
    String getOaid();
}
