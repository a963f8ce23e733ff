/*
 * Stand-in for the EvsaNor analytics SDK, which no registry serves. It keeps what init gave and
 * writes each call as one event line (name, then JSON of the app id and the arguments) to Logcat
 * under the tag EvsaNor, where the real SDK sends it to its server. Calls before init are dropped.
 */
package com.evsanor.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class EvsaNor {
    static final String TAG = "EvsaNor";

    /** Callers send the ordinal. */
    public enum TGTUserType { ANONYMOUS, REGISTERED }

    /** Callers send the ordinal. */
    public enum TGTUserSex { MALE, FEMALE, UNKNOWN }

    private static String appId;

    public static void init(Context context, String appId, String channel, String version) {
        EvsaNor.appId = appId;
        event("init", "channel", channel, "version", version);
    }

    public static void onResume(Activity activity) {
        event("onResume", "activity", activity.getClass().getSimpleName());
    }

    public static void onStop(Activity activity) {
        event("onStop", "activity", activity.getClass().getSimpleName());
    }

    public static void setUser(String userId, TGTUserType userType, TGTUserSex userSex, int userAge, String userName) {
        event("setUser", "userId", userId, "userType", userType.name(), "userSex", userSex.name(),
                "userAge", userAge, "userName", userName);
    }

    public static void setLevel(int level) {
        event("setLevel", "level", level);
    }

    public static void setServer(String server) {
        event("setServer", "server", server);
    }

    public static void onChargeRequest(String orderId, String product, long amount, String currencyType,
                                       long virtualCurrencyAmount, String payment) {
        event("onChargeRequest", "orderId", orderId, "product", product, "amount", amount,
                "currencyType", currencyType, "virtualCurrencyAmount", virtualCurrencyAmount, "payment", payment);
    }

    public static void onChargeSuccess(String orderId) {
        event("onChargeSuccess", "orderId", orderId);
    }

    public static void onChargeFail(String orderId, String reason) {
        event("onChargeFail", "orderId", orderId, "reason", reason);
    }

    public static void onChargeOnlySuccess(String orderId, String product, long amount, String currencyType,
                                           long virtualCurrencyAmount, String payment) {
        event("onChargeOnlySuccess", "orderId", orderId, "product", product, "amount", amount,
                "currencyType", currencyType, "virtualCurrencyAmount", virtualCurrencyAmount, "payment", payment);
    }

    /** pairs: name, value, name, value, ... */
    private static void event(String name, Object... pairs) {
        if (appId == null) {
            Log.w(TAG, name + " dropped: init has not run");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            Log.e(TAG, name + " dropped: " + e.getMessage());
            return;
        }
        Log.i(TAG, name + " " + json);
    }
}
