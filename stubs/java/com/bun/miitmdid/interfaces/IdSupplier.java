// Stand-in for the MSA OAID SDK's id supplier, as OAIDHelper reads it.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    boolean isSupportRequestOAIDPermission();

    String getOAID();
}
