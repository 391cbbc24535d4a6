package com.lantera.shopmanager.util;

import android.os.Handler;

import com.lantera.shopmanager.Global;

/**
 * 线程工具类
 */
public class ThreadUtil {
	public static final void runOnUIThread(Runnable p_runnable) {
		Global global = Global.getInstance();
		Handler uiTaskHandler = global.getHandler();
		uiTaskHandler.post(p_runnable);
	}
}
