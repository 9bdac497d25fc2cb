// Stand-in for the MSA OAID SDK's IdSupplier: the device ids handed to IIdentifierListener.
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
