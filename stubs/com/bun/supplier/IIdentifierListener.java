// Stand-in for the MSA OAID SDK's IIdentifierListener: the result callback of MdidSdkHelper.InitSdk.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
