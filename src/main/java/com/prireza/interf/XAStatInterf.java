/*
 * XAMain.init calls init only after initParams returns true, and upload skips managers whose
 * inited is false.
 */
package com.prireza.interf;

import org.json.JSONObject;

/**
 * A statistics manager: configured by initParams, started by init, fed events by upload.
 */
public interface XAStatInterf {
	boolean initParams(JSONObject json);
	void init(JSONObject json);
	boolean inited();
	void lifeCycle(int status);
	void upload(JSONObject json);
}
