/*
 * Accepts every step of the XAWorkInterf sequence and only writes each step to Logcat under
 * NoneManager. As a result, XAMain.work(0, …) logs a workParams line with the params and then a
 * work line, which is what PaymentTest.noChannelOnlyLogs checks.
 */
package com.prireza.sdks.none;

import com.prireza.interf.XAWorkInterf;
import com.prireza.util.XALog;

import org.json.JSONObject;

/**
 * The manager for id 0, "no channel": it accepts every call and only logs it.
 */
public class NoneManager implements XAWorkInterf {
	static final String TAG = "NoneManager";

	private static NoneManager _managerInstance = null;

	public static NoneManager sharedManager() {
		if (_managerInstance == null) {
			_managerInstance = new NoneManager();
		}
		return _managerInstance;
	}

	@Override
	public boolean initParams(JSONObject json) {
		XALog.I(TAG, "NoneManager initParams: " + json);
		return true;
	}

	@Override
	public void init(JSONObject json) {
		XALog.D(TAG, "NoneManager init");
	}

	/**
	 * Always true, so XAMain counts this manager as started even before init runs.
	 */
	@Override
	public boolean inited() {
		return true;
	}

	@Override
	public boolean workParams(JSONObject json) {
		XALog.I(TAG, "NoneManager workParams: " + json);
		return true;
	}

	@Override
	public void work() {
		XALog.D(TAG, "NoneManager work");
	}
}
