/*
 * Starts a WeChat payment from a server-issued JSON order and exposes it through the host's work
 * and lifecycle interfaces. The calls depend on order: initParams stores XAMain.activity, init
 * creates msgApi once, workParams stores the workVerify string, and work passes workVerify to
 * onBilling. onBilling parses that string into a PayReq, registers the order's app id and sends
 * the request. Failures are reported by log and toast instead of being thrown. The shared instance
 * holds msgApi, workVerify and the activity between these calls.
 */
package com.prireza.sdks.wxpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prireza.interf.XALifeCycleInterf;
import com.prireza.interf.XAWorkInterf;
import com.prireza.main.XAMain;
import com.prireza.util.XALog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WxWorkManager implements IWXAPIEventHandler, XALifeCycleInterf, XAWorkInterf {
    // Debug tag, for logging

    static final String TAG = "WxWorkManager";

    /**
     * Created by init through initHelper. isWeChatAppInstalled and onBilling both dereference it,
     * so init must run before work.
     */
    private IWXAPI msgApi;

    private static WxWorkManager _managerInstance = null;

    /**
     * Written by workParams and read by work. If a later workParams call lacks the key, the value
     * from the last successful call remains.
     */
    private String workVerify = null;

    private Activity activity;
    public Activity getActivity() { return activity; }
    public void setActivity(Activity activity) {this.activity = activity;}

    /**
     * Returns true when the API reports WeChat installed with a supported API level of at least
     * Build.TIMELINE_SUPPORTED_SDK_INT. Otherwise it scans the installed packages and returns true
     * at the first one named com.tencent.mm, ignoring case. So an installed client below that
     * level still counts.
     */
    public boolean isWeChatAppInstalled(Context ctxt) {
        boolean result = false;

        //判断手机是否安装微信客户端以及版本号是否支持开放的api
        if (msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT) { // 获取wx app支持的sdk版本
            result = true;
        }
        else {
            // 未安装微信或者微信的版本不支持支付
            List<PackageInfo> packageInfos = ctxt.getPackageManager().getInstalledPackages(0);
            if(packageInfos != null){
                for(int i = 0; i < packageInfos.size(); i++){
                    String packageName = packageInfos.get(i).packageName;
                    if(packageName.equalsIgnoreCase("com.tencent.mm")){
                        return true;
                    }
                }
            }
        }
        return result;
    }


    private void initHelper() {

        // Uses XAMain.activity at call time, not the stored activity, and passes no app id.
        // onBilling registers the app id for each request instead.
        msgApi = WXAPIFactory.createWXAPI(XAMain.activity, null);

    }

    // Finds the instance of this manager
    public static WxWorkManager sharedManager() {
        if (_managerInstance == null) {
            // Creates the singleton
            _managerInstance = new WxWorkManager();
        }
        return _managerInstance;
    }

    // SDK interface
    @Override
    public void init(JSONObject params) {

        XALog.D(TAG, "Creating IAB helper.");
        // Repeated init calls keep the first msgApi.
        if (msgApi == null) {
            initHelper();
        }

    }

    @Override
    public boolean initParams(JSONObject params) {
        XALog.I(TAG, "WxWorkManager initParams: " + params.toString());
        // Always returns true; params are only logged. This call captures the activity that work
        // and isWeChatAppInstalled use.
        setActivity(XAMain.activity);
        return true;
    }

    @Override
    public boolean inited() {
        return msgApi != null;
    }

    @Override
    public void work() {
        // The toast is only a notice: onBilling runs whether or not the check passes.
        if (!isWeChatAppInstalled(this.activity)) {
            Toast.makeText(
                    this.activity,
                    "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本",
                    Toast.LENGTH_SHORT).show();
        }
        onBilling(workVerify);
    }

    @Override
    public boolean workParams(JSONObject params) {
        XALog.I(TAG, "GPWorkManager workParams: " + params.toString());
        boolean valid = false;
        try {
            // When the key is missing, returns false and leaves workVerify unchanged.
            if (!params.has("workVerify")) {
                XALog.E(TAG, "workVerify cant be null");
            } else {
                workVerify = params.getString("workVerify");
                valid = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return valid;
    }

    public void onBilling(String strRet) {
        try {
            // Null or empty input leads to the server-error toast. A parsed body that contains
            // retcode leads to a toast showing its retmsg.
            if (null != strRet && strRet.length() > 0) {

                Log.e("get server pay params:", strRet);

                // A parse failure, or a missing appid, partnerid, prepayid, noncestr, timestamp,
                // package, sign or retmsg field, throws. The catch below turns that into a toast
                // with the exception message.
                JSONObject json = new JSONObject(strRet);
                if (null != json && !json.has("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.extData = "app data";
                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                    msgApi.registerApp(req.appId);
                    msgApi.sendReq(req);
                } else {
                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    Toast.makeText(XAMain.activity, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(XAMain.activity, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(XAMain.activity, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Nothing is done with the pay response type yet.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the request code, result code and intent. No result is handled here.
        XALog.D(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(Intent intent) {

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
    public void onDestroy() {
        XALog.D(TAG, "Destroying helper.");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

}
