/*
 * XAMain.work calls work only after workParams accepts that call's params, and it never checks
 * inited first.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * A work (payment) manager: configured by initParams, started by init, driven by
 * workParams then work.
 */
public interface XAWorkInterf {
	boolean initParams(JSONObject json);
	void init(JSONObject json);
	boolean inited();
	boolean workParams(JSONObject json);
	void work();
}
