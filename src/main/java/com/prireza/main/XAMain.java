/*
 * Keeps one static registry of managers keyed by channel id and routes the app's calls through it.
 * init must run first: it stores the activity, runs registerMangerList, then gives the parsed
 * config to each work or stat manager's initParams and, on true, to its init. work sends one
 * call's params to the manager with that id, upload sends an event to every started stat manager,
 * and each lifecycle method reaches every started manager that implements XALifeCycleInterf, in
 * registration order. Params that are not a JSON object are logged as an error and dropped.
 */
package com.prireza.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.prireza.interf.XALifeCycleInterf;
import com.prireza.interf.XAStatInterf;
import com.prireza.interf.XAWorkInterf;
import com.prireza.util.XALog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The game's entry point: it registers the managers, configures and starts them with the game's
 * config, and hands them the game's work, upload and activity calls.
 */
public class XAMain extends ManagerRegister {
	static final String TAG = "XAMain";

	public static Activity activity;

	/**
	 * A LinkedHashMap keeps insertion order, so init, upload and the lifecycle calls always visit
	 * managers in the order they were first registered.
	 */
	private static final Map<Integer, Object> managers = new LinkedHashMap<>();

	/**
	 * Registering a second manager under an id already in the map replaces the manager but keeps
	 * that id's original place in the order.
	 */
	public static void registerWorkManger(int id, Object manager) {
		managers.put(id, manager);
	}

	/**
	 * activity is set first, because each manager reads it when it is first created.
	 */
	public static void init(Activity act, String params) {
		activity = act;
		// registerMangerList comes from ManagerRegister and runs on a fresh instance on every
		// init; since the map is static and keyed by id, a repeated id replaces its entry instead
		// of adding one.
		new XAMain().registerMangerList();
		JSONObject json = parse(params);
		// With a bad config the managers stay registered, but none of them gets initParams or
		// init.
		if (json == null) return;
		for (Object manager : managers.values()) {
			if (manager instanceof XAWorkInterf) {
				XAWorkInterf work = (XAWorkInterf) manager;
				// A manager that implements both interfaces takes this branch, so it is configured
				// only as a work manager.
				if (work.initParams(json)) work.init(json);
			} else if (manager instanceof XAStatInterf) {
				XAStatInterf stat = (XAStatInterf) manager;
				if (stat.initParams(json)) stat.init(json);
			}
		}
	}

	/**
	 * No inited check here: a work manager that rejected the config still receives workParams, and
	 * an id that maps to a stat manager is treated like an unknown id.
	 */
	public static void work(int id, String params) {
		Object manager = managers.get(id);
		JSONObject json = parse(params);
		if (!(manager instanceof XAWorkInterf) || json == null) {
			XALog.E(TAG, "work: no work manager " + id + " or no params");
			return;
		}
		XAWorkInterf work = (XAWorkInterf) manager;
		// When workParams returns false, the call ends here with nothing logged by XAMain.
		if (work.workParams(json)) work.work();
	}

	public static void upload(String params) {
		JSONObject json = parse(params);
		if (json == null) return;
		for (Object manager : managers.values()) {
			// Every stat manager receives the same JSONObject instance, so a manager that changes
			// it changes what later managers see.
			if (manager instanceof XAStatInterf && started(manager)) ((XAStatInterf) manager).upload(json);
		}
	}

	/**
	 * new JSONObject throws JSONException for text that is not a JSON object, for example "" or
	 * "[1]"; both end as null after one error line.
	 */
	private static JSONObject parse(String params) {
		try {
			return new JSONObject(params);
		} catch (JSONException e) {
			XALog.E(TAG, "bad params: " + params);
			return null;
		}
	}

	/**
	 * Asks the manager's own inited. For an object that implements both interfaces, the work
	 * answer decides, and an object that implements neither counts as not started.
	 */
	private static boolean started(Object manager) {
		if (manager instanceof XAWorkInterf) return ((XAWorkInterf) manager).inited();
		return manager instanceof XAStatInterf && ((XAStatInterf) manager).inited();
	}

	/**
	 * Whether a manager gets a callback depends on its inited at the moment of that call, so a
	 * manager that starts later still receives the later callbacks.
	 */
	private static void forward(Consumer<XALifeCycleInterf> call) {
		for (Object manager : managers.values()) {
			if (manager instanceof XALifeCycleInterf && started(manager)) call.accept((XALifeCycleInterf) manager);
		}
	}

	/**
	 * MainActivity calls this right after init, so the managers receive the same
	 * savedInstanceState as the activity.
	 */
	public static void onCreate(Bundle savedInstanceState) { forward(m -> m.onCreate(savedInstanceState)); }
	public static void onStart() { forward(XALifeCycleInterf::onStart); }
	public static void onRestart() { forward(XALifeCycleInterf::onRestart); }
	public static void onResume() { forward(XALifeCycleInterf::onResume); }
	public static void onPause() { forward(XALifeCycleInterf::onPause); }
	public static void onStop() { forward(XALifeCycleInterf::onStop); }
	public static void onDestroy() { forward(XALifeCycleInterf::onDestroy); }
	public static void onSaveInstanceState(Bundle outState) { forward(m -> m.onSaveInstanceState(outState)); }
	public static void onRestoreInstanceState(Bundle savedInstanceState) { forward(m -> m.onRestoreInstanceState(savedInstanceState)); }
	public static void onConfigurationChanged(Configuration newConfig) { forward(m -> m.onConfigurationChanged(newConfig)); }
	public static void onBackPressed() { forward(XALifeCycleInterf::onBackPressed); }
	public static void onNewIntent(Intent intent) { forward(m -> m.onNewIntent(intent)); }
	public static void onActivityResult(int requestCode, int resultCode, Intent data) { forward(m -> m.onActivityResult(requestCode, resultCode, data)); }
}
