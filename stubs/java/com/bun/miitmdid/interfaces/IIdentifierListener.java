// Stand-in for the MSA OAID SDK's id callback, as OAIDHelper uses it.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
