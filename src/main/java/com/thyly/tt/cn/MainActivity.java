/*
 * The launcher activity. In onCreate it starts XAMain with the text of res/raw/xa_config, then
 * forwards each lifecycle, back, new-intent and result callback to XAMain after calling super.
 * XAMain.init has to come before XAMain.onCreate, because forward reaches only managers that are
 * registered and report inited.
 */
package com.thyly.tt.cn;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.prireza.main.XAMain;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The launcher: starts XAMain with the config shipped in res/raw and forwards its callbacks to it.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init runs on every onCreate, so a recreated activity replaces XAMain.activity and gives
		// the config to every manager again.
		XAMain.init(this, readConfig());
		XAMain.onCreate(savedInstanceState);
	}

	/**
	 * Reads the whole raw resource as UTF-8. A read failure ends onCreate with
	 * IllegalStateException instead of starting the managers with no config.
	 */
	private String readConfig() {
		try (InputStream in = getResources().openRawResource(R.raw.xa_config)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("config unreadable", e);
		}
	}

	/**
	 * Each forward comes after super, so the managers hear of a callback only once the framework
	 * has handled it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		XAMain.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		XAMain.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		XAMain.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		XAMain.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		XAMain.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		XAMain.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		XAMain.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		XAMain.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		XAMain.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		XAMain.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		XAMain.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		XAMain.onActivityResult(requestCode, resultCode, data);
	}
}
