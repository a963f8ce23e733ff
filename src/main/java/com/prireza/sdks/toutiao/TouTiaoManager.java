/*
 * Forwards the host's lifecycle and stat calls to the com.bytedance.applog classes through one
 * shared instance. initParams checks a JSON object for the app id, name and channel and stores
 * them. init builds an l config from string resources and passes it, with the activity, to a_2.a.
 * upload maps each eventType string in a JSON payload to a single a_2 or b_2 call. onResume and
 * onPause pass the stored activity to a_2, and every other lifecycle hook is empty.
 */
package com.prireza.sdks.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.a_2;
import com.bytedance.applog.b_2;
import com.bytedance.applog.g;
import com.bytedance.applog.l;
import com.thyly.tt.cn.R;
import com.prireza.interf.XALifeCycleInterf;
import com.prireza.interf.XAStatInterf;
import com.prireza.main.XAMain;
import com.prireza.util.XALog;

import org.json.JSONException;
import org.json.JSONObject;

public class TouTiaoManager implements XALifeCycleInterf, XAStatInterf  {

    /**
     * Created on the first sharedManager call and returned by every later call.
     */
    private static TouTiaoManager _ttmanager = null;

    /**
     * Set to true by init and never reset here, so inited reports whether init ran, not whether
     * initParams succeeded.
     */
    private boolean _enabled = false;

    /**
     * Taken from XAMain.activity once, when sharedManager first creates the instance. init,
     * onResume and onPause all use this value unless setActivity replaces it.
     */
    private Activity activity;
    public Activity getActivity() {return activity;}
    public void setActivity(Activity activity) {this.activity = activity;}

    private String appName;
    public String getAppName() { return this.appName; }
    public void setAppName(String nm) { this.appName = nm; }

    private String appChannel;
    public String getAppChannel() { return this.appChannel; }
    public void setAppChannel(String cn) { this.appChannel = cn; }

    private int appId;
    public int getAppid() { return this.appId; }
    public void setAppid(int id) { this.appId = id; }

    /**
     * The activity is captured only on the creating call, so later changes to XAMain.activity do
     * not reach an existing instance.
     */
    public static TouTiaoManager sharedManager(){
        if(_ttmanager == null){
            _ttmanager = new TouTiaoManager();
            _ttmanager.setActivity(XAMain.activity);
        }
        return _ttmanager;
    }

    @Override
    public boolean initParams(JSONObject params) {
        // Stays false unless all three keys are present and every getter succeeds. A JSONException
        // is caught and gives false, but setters that ran before the failing getter keep their
        // values.
        boolean valid = false;
        try {
            if (params.has("TT_APP_ID") &&
                params.has("TT_APP_NAME") &&
                params.has("TT_CHANNEL")) {
                    this.setAppid(params.getInt("TT_APP_ID"));
                    this.setAppName(params.getString("TT_APP_NAME"));
                    this.setAppChannel(params.getString("TT_CHANNEL"));
                    XALog.I("TouTiaoManager InitParams appId: "+ this.getAppid());
                    XALog.I("TouTiaoManager InitParams appname: "+ this.getAppName());
                    XALog.I("TouTiaoManager InitParams appchannel: "+ this.getAppChannel());
                    valid = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return valid;
    }

    @Override
    public boolean inited() {
        return _enabled;
    }

    @Override
    public void init(JSONObject params) {
        // The flag is set before any config work, so inited returns true even if the steps below
        // throw.
        _enabled = true;
        XALog.I("TouTiaoManager Init");
        // SDK config built from the app id and channel resources
        l config = new l(this.getActivity().getString(R.string.TT_APP_ID), this.getActivity().getString(R.string.TT_CHANNEL));
        // Neither the params argument nor the fields stored by initParams feed this config. The id
        // and channel come only from the string resources above.
        config.a(0);

        // The callback is installed only when XALog.debugMode equals 0. Its log method writes each
        // message and throwable to Log.d under the tag TouTiaoSDK.
        if(XALog.debugMode == 0){
            config.a(new g() {
                    @Override
                    public void log(String s, Throwable throwable) {
                        Log.d("TouTiaoSDK", s, throwable);
                    }
                });
        }

        config.b(true);
        config.a(true);
        // All setters on config run before this call, so the settings above are in place when
        // a_2.a receives it.
        a_2.a(this.getActivity(), config);

    }

    @Override
    public void upload(JSONObject params) {
        // eventType is required. If it is missing, or a branch lacks a required field, the
        // JSONException is caught at the end: the event is dropped and only the stack trace is
        // printed. An unknown eventType matches no branch and sends nothing.
        XALog.I("TouTiaoManager upload: " + params);
        String content_name;
        String content_id;
        String content_type;
        int content_num;
        int amount;
        String eventType;

        try{
            eventType = params.getString("eventType");

            // The registration and login branches both require method and is_success. getBoolean
            // also accepts the strings "true" and "false".
            if(eventType.equals("complete_registration")){
                b_2.a(params.getString("method"),params.getBoolean("is_success"));
            }
            else if(eventType.equals("login")){
                b_2.b(params.getString("method"),params.getBoolean("is_success"));
            }
            else if(eventType.equals("setLevel")){
                // getInt selects the int overload of b_2.a here, while create_role below passes a
                // String to the same method name.
                b_2.a(params.getInt("level"));
            }
            else if(eventType.equals("create_role")){
                b_2.a(params.getString("roleId"));
            }
            else if(eventType.equals("onChargeRequest")){
                // Missing optional fields get placeholders: "be_null" for strings, 0 for counts
                // and amounts, false for isVirtualCurrency and "b_null" for currencyType. For
                // example, {eventType:"onChargeRequest", amount:600} calls
                // b_2.a("be_null","be_null","be_null",0,false,"be_null","b_null",true,600).
                content_type = params.has("content_type") ? params.getString("content_type"): "be_null";
                content_name = params.has("content_name") ? params.getString("content_name"): "be_null";
                content_id = params.has("content_id") ? params.getString("content_id"): "be_null";
                content_num = params.has("content_num") ? params.getInt("content_num"): 0;
                boolean isVirtualCurrency = params.has("isVirtualCurrency") ? params.getBoolean("isVirtualCurrency"):false;
                String virtualCurrency = params.has("virtualCurrency") ? params.getString("virtualCurrency"): "be_null";
                String currencyType = params.has("currencyType") ? params.getString("currencyType"): "b_null";
                // amount is read with getInt, so a fractional value such as 6.5 becomes 6.
                amount = params.has("amount") ? params.getInt("amount"): 0;
                b_2.a(content_type,content_name,content_id,content_num,isVirtualCurrency,virtualCurrency,currencyType,true,amount);
            }
            else if(eventType.equals("onChargeSuccess")){
                // Uses the same defaults as onChargeRequest, but the payment key feeds
                // paymentMethod and the flag passed is true. onChargeFail below differs only in
                // passing false.
                content_type = params.has("content_type") ? params.getString("content_type"): "be_null";
                content_name = params.has("content_name") ? params.getString("content_name"): "be_null";
                content_id = params.has("content_id") ? params.getString("content_id"): "be_null";
                content_num = params.has("content_num") ? params.getInt("content_num"): 0;
                String paymentMethod = params.has("payment") ? params.getString("payment"): "be_null";
                String currencyType = params.has("currencyType") ? params.getString("currencyType"): "b_null";
                amount = params.has("amount") ? params.getInt("amount"): 0;
                b_2.a(content_type,content_name,content_id,content_num,paymentMethod,currencyType,true,amount);
            }
            else if(eventType.equals("onChargeFail")){
                content_type = params.has("content_type") ? params.getString("content_type"): "be_null";
                content_name = params.has("content_name") ? params.getString("content_name"): "be_null";
                content_id = params.has("content_id") ? params.getString("content_id"): "be_null";
                content_num = params.has("content_num") ? params.getInt("content_num"): 0;
                String paymentMethod = params.has("payment") ? params.getString("payment"): "be_null";
                String currencyType = params.has("currencyType") ? params.getString("currencyType"): "b_null";
                amount = params.has("amount") ? params.getInt("amount"): 0;
                b_2.a(content_type,content_name,content_id,content_num,paymentMethod,currencyType,false,amount);
            }
            else if(eventType.equals("setUserUniqueID")){
                a_2.a(params.getString("uuid"));
            }
            else if(eventType.equals("customEvent") && params.has("eventName")){
                try {
                    // Up to six pairs are copied as strings, and each is copied only when both its
                    // paramNK and paramNV keys exist. If two pairs share a key name, the later one
                    // wins: param1K="a" and param2K="a" keep only param2V.
                    JSONObject properties = new JSONObject();
                    if (params.has("param1K") && params.has("param1V")) {
                        properties.put(params.getString("param1K"), params.getString("param1V"));
                    }
                    if (params.has("param2K") && params.has("param2V")) {
                        properties.put(params.getString("param2K"), params.getString("param2V"));
                    }
                    if (params.has("param3K") && params.has("param3V")) {
                        properties.put(params.getString("param3K"), params.getString("param3V"));
                    }
                    if (params.has("param4K") && params.has("param4V")) {
                        properties.put(params.getString("param4K"), params.getString("param4V"));
                    }
                    if (params.has("param5K") && params.has("param5V")) {
                        properties.put(params.getString("param5K"), params.getString("param5V"));
                    }
                    if (params.has("param6K") && params.has("param6V")) {
                        properties.put(params.getString("param6K"), params.getString("param6V"));
                    }
                    a_2.a(params.getString("eventName"), properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }            

    }

    @Override
    public void lifeCycle(int cycle) {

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
        // onResume and onPause are the only lifecycle hooks here that do any work, and both pass
        // the activity stored by sharedManager.
        a_2.a(this.getActivity());
    }

    @Override
    public void onPause() {
        a_2.b(this.getActivity());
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
    public void onDestroy() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
