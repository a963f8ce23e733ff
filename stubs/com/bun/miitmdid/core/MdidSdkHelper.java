/*
 * Stand-in for the device identifier SDK, which no registry serves (the device's identifier
 * service is not rebuilt). The device's OAID is its Settings.Secure string "oaid". InitSdk answers
 * the listener at once: supported with that OAID, or unsupported where the device has none.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    static final int OK = 0;
    static final int ERROR_NOT_INITED = 1;
    static final int ERROR_DEVICE_NOT_SUPPORTED = 2;

    /**
     * isGetOAID is ignored here, while the real SDK reads it to decide whether to fetch the OAID.
     */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (JLibrary.context == null) {
            return ERROR_NOT_INITED;
        }
        String oaid = Settings.Secure.getString(context.getContentResolver(), "oaid");
        if (oaid == null) {
            listener.OnSupport(false, null);
            return ERROR_DEVICE_NOT_SUPPORTED;
        }
        listener.OnSupport(true, () -> oaid);
        return OK;
    }
}
