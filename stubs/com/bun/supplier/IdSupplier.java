/*
 * Stand-in for the device identifier SDK, which no registry serves: what the device supplies.
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
