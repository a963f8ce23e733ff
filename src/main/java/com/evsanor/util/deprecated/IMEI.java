/*
 * Returns a device identifier from TelephonyManager, or null when READ_PHONE_STATE is not granted,
 * the service is unavailable or no usable value comes back. Below API 26 it reads getDeviceId;
 * from API 26 it prefers getImei and falls back to getMeid.
 */
package com.evsanor.util.deprecated;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

public class IMEI {
    @SuppressLint("NewApi")
    public static String getIMEI(Context context) {
        String imei = null;
        // The TelephonyManager identifier calls below need this permission, so the method returns
        // before reaching them when it is missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 没有权限,没法获取IMEI
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return imei;
        }
        String meId = null;
        if (Build.VERSION.SDK_INT < 26) {
            imei = telephonyManager.getDeviceId();
            // A value counts as usable only if it is non-null, non-empty and at most 256
            // characters; a 15-character IMEI passes, an empty string becomes null.
            boolean invalidImei = (imei == null || imei.length() == 0 || imei.length() > 256);
            if (invalidImei) {
                imei = null;
            }
        } else {
            imei = telephonyManager.getImei();
            meId = telephonyManager.getMeid();

            boolean invalidImei = (imei == null || imei.length() == 0 || imei.length() > 256);
            if (invalidImei) {
                // Reached only when the IMEI is unusable: for example, getImei gives "" and
                // getMeid gives a 14-character MEID, so the MEID is returned; if both are unusable
                // the result is null.
                boolean invalidMeid = (meId == null || meId.length() == 0 || meId.length() > 256);
                if (invalidMeid) {
                    imei = null;
                } else {
                    imei = meId;
                }
            }
        }
        return imei;
    }
}
