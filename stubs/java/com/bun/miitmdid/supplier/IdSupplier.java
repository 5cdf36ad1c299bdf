// Stand-in for the MSA OAID SDK: the holder of the device ids handed to IIdentifierListener.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
