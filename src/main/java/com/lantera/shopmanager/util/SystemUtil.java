/*
 * Device and system helpers plus a network-state tracker. initNetWorkType reads the Wi-Fi and
 * mobile states, compares them with the last state kept in the static flags, and writes the
 * resulting type to Global; isNetWork later reads that stored type and shows a toast when it is
 * NONE. The flags are shared across calls, so what one call reports depends on what earlier calls
 * recorded.
 */
package com.lantera.shopmanager.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.Global;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.model.enumType.Language;
import com.lantera.shopmanager.model.enumType.NetworkType;
import com.belsatra.repository.view.ToastHelper;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SystemUtil {
	/**
	 * These flags persist between initNetWorkType calls and let it report each transition only
	 * once.
	 */
	private static boolean isWifiConnected = false;// 记录是否连接了Wifi,默认无连接
	private static String wifiNameConnected = "";// 存放已连接的wifi名称,默认为空
	private static boolean isGPRSConnected = false;// 记录是否连接了GPRS,默认无连接
	private static boolean isNoConnecte = false;// 记录是否处于无任何网络状态,默认否

	private SystemUtil() {
	}

	public static void hideSoftInputMethod(Activity activity) {
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// If nothing has focus, getCurrentFocus yields null and the resulting exception is
			// swallowed along with any other, so the call does nothing.
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	// 获取手机IMEI信息
	public static String getDeviceSerNum(Context context) {
		String stDeviceSerNum = "";

		if (context != null) {
			TelephonyManager mTelephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (mTelephonyManager != null) {
				stDeviceSerNum = mTelephonyManager.getDeviceId();
			}
		}

		if (TextUtils.isEmpty(stDeviceSerNum)) {
			// Falls back from the telephony id to Build.ID, then to the first 30 characters of a
			// random UUID, which differs on every call.
			stDeviceSerNum = Build.ID;
		}

		if (TextUtils.isEmpty(stDeviceSerNum)) {
			stDeviceSerNum = UUID.randomUUID().toString()
					.substring(0, 30);
		}

		return stDeviceSerNum;
	}

	public static final String getPhoneName() {
		String strPhoneName = Build.BRAND + " "
				+ Build.MODEL;

		if (strPhoneName == null || strPhoneName.equals("")) {
			strPhoneName = "unknow";
		}

		return strPhoneName;
	}

	/**
	 * 检测程序是否位于栈顶
	 * 
	 * @param p_context
	 * @return
	 */
	public static boolean isTopActivity(Context p_context) {
		boolean result = false;
		if (p_context == null)
			return result;

		String packageName = p_context.getPackageName();
		ActivityManager activityManager = (ActivityManager) p_context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
		if (tasksInfo != null && !tasksInfo.isEmpty()) {
			// Compares only the package of the top activity in the most recent task, so any
			// activity of this app on top counts.
			result = packageName.equals(tasksInfo.get(0).topActivity
					.getPackageName());
		}

		return result;
	}

	/**
	 * 获取系统语言代码,如果没找到，defaultLanguage为默认语言代码值
	 * 
	 * @param defaultLanguage
	 * @return
	 */
	public static Language getSystemLanguage(Language defaultLanguage) {
		Language resultLanguage = null;
		Locale locale = Locale.getDefault();
		resultLanguage = Language.getLanguageByLocal(locale);
		if (resultLanguage == null) {
			resultLanguage = defaultLanguage;
		}
		return resultLanguage;
	}

	/**
	 * 转换文件大小单位(B/K/M/G)
	 */
	public static String turnUntil(double fileSize) {
		String result = "B";
		final int KB = 1024;
		final int MB = KB * KB;
		final int GB = KB * KB * KB;
		if (fileSize < 0)
			return "";
		// Uses 1024-based steps; e.g. 1536 gives 1.5K, 500 gives 500.0B, and a negative size gives
		// an empty string.
		if (fileSize >= 0 && fileSize < KB) {
			result = "B";
		} else if (fileSize >= KB && fileSize < MB) {
			fileSize = fileSize / KB;
			result = "K";
		} else if (fileSize >= MB && fileSize < GB) {
			fileSize = fileSize / MB;
			result = "M";
		} else if (fileSize >= GB) {
			fileSize = fileSize / GB;
			result = "G";
		}
		// Always formats with exactly one decimal place.
		DecimalFormat df = new DecimalFormat("######0.0");
		result = df.format(fileSize) + result;
		return result;
	}

	/**
	 * 检测当前网络类型(无网络/手机网络/无线网络),并保存到Global中
	 */
	public static void initNetWorkType() {
		NetworkInfo.State wifiState = null;
		NetworkInfo.State mobileState = null;

		ConnectivityManager cm = (ConnectivityManager) MyApplication
				.getInstence().getSystemService(Context.CONNECTIVITY_SERVICE);
		WifiManager wifiManager = (WifiManager) MyApplication.getInstence()
				.getSystemService(Context.WIFI_SERVICE);
		NetworkInfo wiFiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileNetInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (wiFiInfo != null) {
			wifiState = wiFiInfo.getState();// 获取wifi状态
		}
		if (mobileNetInfo != null) {
			mobileState = mobileNetInfo.getState();
		}
		NetworkType resultNetworkType = null;
		// 无网络情况下
		if (wifiState == null
				|| mobileState == null
				|| wifiState == State.SUSPENDED
				|| wifiState == State.DISCONNECTING
				|| (mobileState == State.SUSPENDED || mobileState == State.DISCONNECTING)) {
			// A missing info object or a suspended or disconnecting state marks NONE before the
			// transition checks, which may then override it.
			resultNetworkType = NetworkType.NONE;
		}
		// 通过移动网络上网
		if (wifiState != null && mobileState != null
				&& State.CONNECTED != wifiState
				&& State.CONNECTED == mobileState && !isGPRSConnected) {
			// Reached only when mobile is connected, Wi-Fi is not, and the last recorded state was
			// not GPRS.
			LogUtils.log("手机网络连接成功");
			isWifiConnected = false;
			isGPRSConnected = true;
			isNoConnecte = false;

			resultNetworkType = NetworkType.GPRS;
			wifiNameConnected = "";
		}

		// 无网络
		else if (wifiState != null && mobileState != null
				&& State.CONNECTED != wifiState
				&& State.CONNECTED != mobileState && !isNoConnecte) {
			// Reached when neither link is connected and NONE was not already recorded.
			LogUtils.log("无任何网络");
			isWifiConnected = false;
			isGPRSConnected = false;
			isNoConnecte = true;

			resultNetworkType = NetworkType.NONE;
			wifiNameConnected = "";
		} else if (
		(wifiState != null && State.CONNECTED == wifiState && !isWifiConnected)
				||
				// 连接到新的无线网络时更新
				(isWifiConnected
						&& wifiManager != null
						&& wifiManager.getConnectionInfo() != null
						&& wifiManager.getConnectionInfo().getSSID() != null && !wifiManager
						.getConnectionInfo().getSSID()
						.equals(wifiNameConnected))) {
			// Reached when Wi-Fi is connected but not yet recorded, or when the current SSID
			// differs from the stored one; Wi-Fi wins when both links are up, because the earlier
			// branches need Wi-Fi disconnected.
			LogUtils.log("无线网络连接成功");
			isWifiConnected = true;
			isGPRSConnected = false;
			isNoConnecte = false;

			if (!(TextUtils.isEmpty(wifiNameConnected))) {
				wifiNameConnected = "";
			}

			wifiNameConnected = wifiManager.getConnectionInfo().getSSID();
			resultNetworkType = NetworkType.WIFI;
		}
		// When no branch fires because the state is unchanged, resultNetworkType can still be
		// null, and null is what gets stored.
		Global.getInstance().setNetworkType(resultNetworkType);
	}

	public static boolean isNetWork() {
		NetworkType networkType = Global.getInstance().getNetworkType();
		boolean network = true;
		// A null type counts as connected; only an explicit NONE shows the toast and returns
		// false.
		if (networkType != null && networkType == NetworkType.NONE) {
			ToastHelper.showToast(R.string.string_current_no_network);
			network = false;
		}
		return network;
	}
}
