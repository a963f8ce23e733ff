/*
 * Stand-in for the TouTiao app-log SDK, which no registry serves (names as its callers write them):
 * the game events, each built as JSON and sent through a_2.a(name, json).
 */
package com.bytedance.applog;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {

    public static void a(String method, boolean isSuccess) {
        a_2.a("complete_registration", json("method", method, "is_success", isSuccess));
    }

    public static void b(String method, boolean isSuccess) {
        a_2.a("login", json("method", method, "is_success", isSuccess));
    }

    public static void a(int level) {
        a_2.a("update_level", json("level", level));
    }

    public static void a(String roleId) {
        a_2.a("create_role", json("role_id", roleId));
    }

    public static void a(String contentType, String contentName, String contentId, int contentNum,
                         boolean isVirtualCurrency, String virtualCurrency, String currency,
                         boolean isSuccess, int amount) {
        a_2.a("charge_request", json("content_type", contentType, "content_name", contentName,
                "content_id", contentId, "content_num", contentNum, "is_virtual_currency", isVirtualCurrency,
                "virtual_currency", virtualCurrency, "currency", currency, "is_success", isSuccess,
                "amount", amount));
    }

    public static void a(String contentType, String contentName, String contentId, int contentNum,
                         String paymentMethod, String currency, boolean isSuccess, int amount) {
        a_2.a("purchase", json("content_type", contentType, "content_name", contentName,
                "content_id", contentId, "content_num", contentNum, "payment", paymentMethod,
                "currency", currency, "is_success", isSuccess, "amount", amount));
    }

    /** pairs: name, value, name, value, ...; a null value leaves its name out. */
    static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
