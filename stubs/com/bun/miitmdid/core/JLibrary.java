/*
 * Stand-in for the device identifier SDK, which no registry serves: InitEntry readies the SDK,
 * which MdidSdkHelper.InitSdk needs first.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static Context context;

    public static void InitEntry(Context context) {
        JLibrary.context = context;
    }
}
