/*
 * Mirrors Android's Activity callbacks with the same arguments, so XAMain can pass each call from
 * MainActivity to every registered manager that implements this interface and whose inited is
 * true.
 */
package com.prireza.interf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The activity callbacks that XAMain forwards to each started manager.
 */
public interface XALifeCycleInterf {
	void onCreate(Bundle savedInstanceState);
	void onStart();
	void onRestart();
	void onResume();
	void onPause();
	void onStop();
	void onDestroy();
	void onSaveInstanceState(Bundle outState);
	void onRestoreInstanceState(Bundle savedInstanceState);
	void onConfigurationChanged(Configuration newConfig);
	void onBackPressed();
	void onNewIntent(Intent intent);
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
