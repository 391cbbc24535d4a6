/*
 * Posts runnables to the handler held by Global, to run on its thread.
 */
package com.lantera.shopmanager.util;

import com.lantera.shopmanager.Global;

/**
 * 线程工具类
 */
public class ThreadUtil {
	public static final void runOnUIThread(Runnable p_runnable) {
		Global.getInstance().getHandler().post(p_runnable);
	}
}
