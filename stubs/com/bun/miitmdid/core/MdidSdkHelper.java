// Stand-in for the MSA OAID SDK's MdidSdkHelper: the device gives no id (answers at once, unsupported, empty ids).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) listener.OnSupport(false, new IdSupplier() {
            @Override public boolean isSupported() { return false; }
            @Override public String getOAID() { return ""; }
            @Override public String getVAID() { return ""; }
            @Override public String getAAID() { return ""; }
        });
        return 0;
    }
}
