/*
 * Passes the intent it was started with to a WeChat API object created with no app id, using
 * WxWorkManager's shared instance as the handler, then finishes at once without showing anything.
 */
package com.thyly.tt.cn.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.prireza.sdks.wxpay.WxWorkManager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns the pay result to this activity; its intent goes to WxWorkManager's onResp.
 */
public class WXPayEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), WxWorkManager.sharedManager());
		finish();
	}
}
