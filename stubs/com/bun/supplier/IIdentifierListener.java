/*
 * Stand-in for the device identifier SDK, which no registry serves: the answer to InitSdk.
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
