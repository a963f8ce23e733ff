/*
 * Stand-in for the TouTiao app-log SDK, which no registry serves (names as its callers write them).
 * Started with a config, it turns each event into one line, the event name and JSON of the app id,
 * channel, user id and the event's values, and gives it to the config's logger, or to Logcat under
 * the tag AppLog, where the real SDK sends it to its server. Events before the start are dropped.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class a_2 {
    static final String TAG = "AppLog";

    private static l config;
    private static String userId;

    /** Starts the SDK with config. */
    public static void a(Context context, l config) {
        a_2.config = config;
        a("start", b_2.json("number", config.number, "flagA", config.flagA, "flagB", config.flagB));
    }

    /** Sets the user id sent with every later event. */
    public static void a(String userUniqueId) {
        userId = userUniqueId;
        a("user_unique_id", new JSONObject());
    }

    public static void a(Activity activity) {
        a("resume", b_2.json("activity", activity.getClass().getSimpleName()));
    }

    public static void b(Activity activity) {
        a("pause", b_2.json("activity", activity.getClass().getSimpleName()));
    }

    /** Sends one event with its values. */
    public static void a(String name, JSONObject params) {
        if (config == null) {
            Log.w(TAG, name + " dropped: the SDK has not started");
            return;
        }
        JSONObject event = b_2.json("appId", config.appId, "channel", config.channel, "userId", userId);
        try {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                event.put(key, params.get(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, name + " dropped: " + e.getMessage());
            return;
        }
        String line = name + " " + event;
        if (config.logger != null) {
            config.logger.log(line, null);
        } else {
            Log.i(TAG, line);
        }
    }
}
