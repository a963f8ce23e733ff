/*
 * Registers five manager singletons with XAMain, each under its own numeric key, for example 102
 * for AliWorkManager and 0 for NoneManager.
 */
package com.prireza.main;

import com.prireza.sdks.alipay.AliWorkManager;
import com.prireza.sdks.none.NoneManager;
import com.prireza.sdks.evsanor.EvsaNorManager;
import com.prireza.sdks.toutiao.TouTiaoManager;
import com.prireza.sdks.wxpay.WxWorkManager;

class ManagerRegister {
	protected ManagerRegister(){}
	protected final void registerMangerList(){
		// If EvsaNorManager does not exist yet, this call creates it and binds XAMain.activity as
		// it is at this moment.
		XAMain.registerWorkManger(201, EvsaNorManager.sharedManager());
		XAMain.registerWorkManger(203, TouTiaoManager.sharedManager());
		XAMain.registerWorkManger(102, AliWorkManager.sharedManager());
		XAMain.registerWorkManger(103, WxWorkManager.sharedManager());
		XAMain.registerWorkManger(0, NoneManager.sharedManager());
	}
}
