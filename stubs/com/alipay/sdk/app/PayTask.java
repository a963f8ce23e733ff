/*
 * Stand-in for the Alipay SDK's PayTask, which no registry serves (a billing service is not
 * rebuilt here). It answers every order unpaid, as a payment the user cancelled.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The result status of a payment the user cancelled. */
    static final String CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * showPayLoading is ignored and nothing is shown; the Alipay SDK uses it to decide whether to
     * show a loading view.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Log.i("PayTask", "order from " + activity.getClass().getSimpleName() + " not paid: " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("memo", "unpaid");
        result.put("result", "");
        return result;
    }
}
