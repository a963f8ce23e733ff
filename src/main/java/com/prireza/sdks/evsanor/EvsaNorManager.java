/*
 * Forwards XAMain lifecycle and stat events to the EvsaNor library. The singleton binds the
 * current XAMain.activity when first created; initParams reads config values from JSON, init marks
 * the manager enabled, onCreate initialises EvsaNor, and onResume and onStop pass the activity on.
 * upload dispatches JSON events by "eventType" to user, level and server setters, and forwards
 * charge events only when TapDBUWD was 1 in the last initParams that carried it.
 */
package com.prireza.sdks.evsanor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.evsanor.sdk.EvsaNor;
import com.thyly.tt.cn.R;
import com.prireza.interf.XALifeCycleInterf;
import com.prireza.interf.XAStatInterf;
import com.prireza.main.XAMain;
import com.prireza.util.XALog;

import org.json.JSONException;
import org.json.JSONObject;

public class EvsaNorManager implements XALifeCycleInterf, XAStatInterf {

	/**
	 * Shared instance handed out by sharedManager.
	 */
	private static EvsaNorManager xamanager = null;

	public static EvsaNorManager sharedManager() { // 获得实例
		if (xamanager == null) {
            xamanager = new EvsaNorManager();
            // Runs once, at creation, with XAMain.activity as it is then.
            xamanager.setActivity(XAMain.activity);
		}
		return xamanager;
	}

	/**
	 * Set only by init and reported by inited; nothing here resets it.
	 */
	private boolean _enabled = false;
	private Activity activity;
	private String appId;
	private String channel;
	private String gameVersion;
	private boolean requestPermission;
	/**
	 * Gates charge events in upload; set from TapDBUWD in initParams, and stays as it was when
	 * that key is absent.
	 */
	private boolean uploadWorkData = false;

	public Activity getActivity() {
		return activity;
	}
	public String getAppid() {
		return appId;
	}
	public String getChannel() {
		return channel;
	}
	public String getGameVersion() {
		return gameVersion;
	}
	public boolean getRequestPermission() {
		return requestPermission;
	}
	
    @Override
    public boolean initParams(JSONObject json) {

        // EvsaNorAppId is required. The other values default to channel "android", version "1.0" and
        // requestpermission false.
        try {
            // Without EvsaNorAppId the method returns false before touching any other field, so
            // earlier values remain.
            if (json.has("EvsaNorAppId")) {
                setAppid(json.getString("EvsaNorAppId"));
            } else return false;

            if (json.has("EvsaNorChannel")) {
            	setChannel(json.getString("EvsaNorChannel"));
            }
            else{ 
            	setChannel("android"); // default 
            }
            
            if (json.has("EvsaNorVersion")) {
            	setGameVersion(json.getString("EvsaNorVersion"));
            }
            else{
            	setGameVersion("1.0"); // default 
            }
            
            
            if (json.has("requestpermission")) {
            	// getBoolean accepts a JSON boolean or the strings "true"/"false"; anything else
            	// throws JSONException and initParams returns false.
            	setRequestPermission(json.getBoolean("requestpermission"));
            }
            else{
            	setRequestPermission(false); 
            }
       
            if (json.has("TapDBUWD")) {
                // For example TapDBUWD 1 gives true, while 0 or 2 gives false.
                uploadWorkData = json.getInt("TapDBUWD") == 1;
            }

            XALog.I("EvsaNorManager InitParams appId: " + getAppid());
        } catch (JSONException e) {
            e.printStackTrace();
			// Fields set before the failing read, such as the app id, keep their new values even
			// though false is returned.
			return false;
        }

		return true;
	}

	@Override
	public void init(JSONObject json) {

		_enabled = true;
	}

	@Override
	public boolean inited() {

		return _enabled;
	}

	@Override
	public void lifeCycle(int status) {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Uses the activity bound at singleton creation or by the last setActivity, not one passed
		// in by the caller.
		Activity act = getActivity();
		// EvsaNor is initialised from string resources, not from the values read in initParams.
		EvsaNor.init(act, act.getString(R.string.EvsaNor_AppId), act.getString(R.string.EvsaNor_Channel), act.getString(R.string.EvsaNor_Version));
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {
		EvsaNor.onResume(getActivity());
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {
		EvsaNor.onStop(getActivity());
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

	@Override
	public void upload(JSONObject json) {

        XALog.I("EvsaNorManager upload: " + json);

        try {
            // A missing eventType throws JSONException, caught below, so no event is sent.
            String eventType = json.getString("eventType");

            // Both event names lead to the same setUser call.
            if (eventType.equals("setUser") || eventType.equals("complete_registration")) {
                // userType and userSex are ordinals into EvsaNor's enums. An out-of-range index
                // throws ArrayIndexOutOfBoundsException, which the JSONException handler does not
                // catch.
                EvsaNor.setUser(json.getString("userId"), EvsaNor.TGTUserType.values()[json.getInt("userType")],
                        EvsaNor.TGTUserSex.values()[json.getInt("userSex")],
                        json.getInt("userAge"), json.getString("userName"));
            }

            else if (eventType.equals("setLevel")) {
                EvsaNor.setLevel(json.getInt("level"));
            }

            else if (eventType.equals("setServer")) {
                EvsaNor.setServer(json.getString("server"));
            }

            // Checked independently of the branch above; with uploadWorkData false every charge
            // event is dropped without logging.
            if (uploadWorkData) {
                if (eventType.equals("onChargeRequest")) {
                    // Amounts are read with getLong, so "amount": 600 passes 600L; a non-numeric
                    // value throws JSONException before the call is made.
                    EvsaNor.onChargeRequest(json.getString("orderId"), json.getString("product"), json.getLong("amount"),
                            json.getString("currencyType"), json.getLong("virtualCurrencyAmount"),
                            json.getString("payment"));
                } else if (eventType.equals("onChargeSuccess")) {
                    EvsaNor.onChargeSuccess(json.getString("orderId"));
                } else if (eventType.equals("onChargeFail")) {
                    EvsaNor.onChargeFail(json.getString("orderId"), json.getString("reason"));
                } else if (eventType.equals("onChargeOnlySuccess")) {
                    EvsaNor.onChargeOnlySuccess(json.getString("orderId"), json.getString("product"),
                            json.getLong("amount"),
                            json.getString("currencyType"), json.getLong("virtualCurrencyAmount"),
                            json.getString("payment"));
                }
            }

		} catch (JSONException e) {
			// Since all fields are read before the EvsaNor call, one missing or mistyped field
			// skips the whole event.
			e.printStackTrace();
		}

	}
	
	public void setAppid (String appid){
		this.appId = appid;
	}

	/**
	 * Replaces the activity bound at creation; onCreate, onResume and onStop use whichever was set
	 * last.
	 */
	public void setActivity (Activity activity){
		this.activity = activity;
	}

	public void setChannel (String channel){
		this.channel = channel;
	}

	public void setGameVersion (String gameVersion){
		this.gameVersion = gameVersion;
	}

	public void setRequestPermission (boolean b){
		this.requestPermission = b;	
	}
}
