/*
 * Alipay payment handler plugged into XAMain. workParams stores the order string from the
 * "workVerify" key, and work passes it to onBilling, which runs PayTask.payV2 on a new thread
 * against XAMain.activity and logs the result map. The lifecycle callbacks are empty or only log,
 * initParams and inited return true, and checkAliPayInstalled is a standalone check through the
 * package manager.
 */
package com.prireza.sdks.alipay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.prireza.interf.XALifeCycleInterf;
import com.prireza.interf.XAWorkInterf;
import com.prireza.main.XAMain;
import com.prireza.util.XALog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AliWorkManager implements XALifeCycleInterf, XAWorkInterf {
    static final String TAG = "AliWorkManager";

    /**
     * Shared instance, created on the first sharedManager call and returned by every later call.
     */
    private static AliWorkManager _managerInstance = null;

    public static AliWorkManager sharedManager() {
        if (_managerInstance == null) {
            _managerInstance = new AliWorkManager();
        }
        return _managerInstance;
    }

    /**
     * Checks whether an app that handles the alipays scheme is installed.
     *
     * @return true if such an app is found
     */
    public boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity gives null when no installed activity handles a VIEW intent for this
        // URI, so the method returns false in that case.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public boolean initParams(JSONObject json) {
        // Nothing is read from json; the result is true for any object passed in.
        XALog.I(TAG, "AliWorkManager initParams: " + json.toString());
        return true;
    }

    @Override
    public void init(JSONObject jsonWorkVerify) {
        XALog.D(TAG, "Creating IAB helper.");
    }

    @Override
    public boolean inited() {
        return true;

    }

    @Override
    public void onDestroy() {
        XALog.D(TAG, "Destroying helper.");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XALog.D(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }


    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * 支付宝支付业务
     *
     * @param payInfo 订单信息
     */
    public void onBilling(final String payInfo) {
        try {

            // A null or empty order string starts no payment and shows an error toast instead.
            if (payInfo != null && payInfo.length() > 0) {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // payV2 waits until the payment flow ends, so it runs on this new thread
                        // rather than on the caller's.
                        PayTask alipay = new PayTask(XAMain.activity);

                        Map<String, String> map = alipay.payV2(payInfo, true);
                        // The result map is only logged; no result reaches the caller of onBilling
                        // or work.
                        Log.i("msp", map.toString());
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                Toast.makeText(XAMain.activity, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // This catch only covers building and starting the thread; exceptions thrown inside
            // run are not caught here.
            Toast.makeText(XAMain.activity, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * work verify info.
     */
    private String workVerify;


    @Override
    public boolean workParams(JSONObject json) {
        XALog.I(TAG, "AliWorkManager workParams: " + json.toString());
        try {
            // A missing key returns false and leaves any previously stored workVerify unchanged.
            if (!json.has("workVerify")) {
                XALog.E(TAG, "workVerify cant be null");
                return false;
            } else workVerify = json.getString("workVerify");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void work() {
        // Uses whatever workParams last stored; if it never succeeded, workVerify is null and
        // onBilling shows the error toast.
        onBilling(workVerify);
    }
}
