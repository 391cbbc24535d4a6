/*
 * Holds process-wide shared state behind one lazily created instance: the current goods, errand
 * info, transient intent, chosen print device, a Handler and the network type. Screens write
 * values through the setters and read them back later, so the object carries data between them.
 * Network changes flow from setNetworkType through networkTypeHasChange to every registered
 * listener, in registration order and on the caller's thread.
 */
package com.lantera.shopmanager;

import android.content.Intent;
import android.os.Handler;

import com.lantera.shopmanager.interfaces.OnNetWorkChangeListener;
import com.lantera.shopmanager.model.Goods;
import com.lantera.shopmanager.model.PaotuiInfo;
import com.lantera.shopmanager.model.PrintDevice;
import com.lantera.shopmanager.model.enumType.NetworkType;
import com.belsatra.repository.utils.LogUtils;
import com.belsatra.repository.utils.ScreenUtils;
import com.lantera.shopmanager.util.PrintUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局状态管理器
 */
public class Global {
	private PrintDevice devices;
	private Goods goods;
	private Intent intent;

	private PaotuiInfo paotuiInfo;// 跑腿信息

	public PaotuiInfo getPaotuiInfo() {
		return paotuiInfo;
	}

	public void setPaotuiInfo(PaotuiInfo paotuiInfo) {
		this.paotuiInfo = paotuiInfo;
	}

	// 当前的intent 瞬时
	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public int getScreenWidth() {
		// Half the screen width in pixels, truncated, so a 1080-pixel-wide screen gives 540. It
		// needs MyApplication's instance to be set already, which onCreate does first.
		return (int) (ScreenUtils.getScreenWidth(MyApplication.getInstence()) * 0.5);
	}

	public int getScreenHeight() {
		// Thirty percent of the screen height, truncated, so 1920 pixels gives 576.
		return (int) (ScreenUtils.getScreenHeight(MyApplication.getInstence()) * 0.3);
	}

	private static Global instance = null;

	/**
	 * Created during construction, so it binds to the Looper of the thread that first calls
	 * getInstance; MyApplication.onCreate makes that call on the main thread.
	 */
	private Handler handler = new Handler();

	public Handler getHandler() {
		return handler;
	}

	public PrintDevice getDevices() {
		// A device set explicitly wins; with none set, PrintUtil.getUseDevice() is asked again on
		// every call.
		return devices != null ? devices : PrintUtil.getUseDevice();
	}

	public void setDevices(PrintDevice devices) {
		this.devices = devices;
	}

	private Global() {
	};

	public static Global getInstance() {
		if (instance == null) {
			synchronized (Global.class) {
				if (instance == null) {
					instance = new Global();
				}
			}
		}
		return instance;
	}

	private NetworkType networkType = NetworkType.NONE;

	private List<OnNetWorkChangeListener> onNetworkChangeListenerList = new ArrayList<OnNetWorkChangeListener>();

	public void setNetworkType(NetworkType networkType) {
		// Null and unchanged values are ignored, so listeners hear only real changes; calling
		// networkTypeHasChange directly notifies them without a change.
		if (networkType != null && this.networkType != networkType) {
			this.networkType = networkType;
			LogUtils.d("set networkType :" + networkType);
			networkTypeHasChange(networkType);
		}
	}

	public NetworkType getNetworkType() {
		return networkType;
	}

	public void networkTypeHasChange(NetworkType networkType) {
		if (networkType != null) {
			for (OnNetWorkChangeListener onNetWorkChangeListener : onNetworkChangeListenerList) {
				onNetWorkChangeListener.onNetWorkChange(networkType);
			}
		}
	}

	public void registerNetworkListener(OnNetWorkChangeListener listener) {
		// contains compares with equals, so a listener registered twice is kept only once.
		if (listener != null && !onNetworkChangeListenerList.contains(listener)) {
			onNetworkChangeListenerList.add(listener);
		}
	}

	public void unRegisterNetworkListener(OnNetWorkChangeListener listener) {
		if (listener != null && onNetworkChangeListenerList.contains(listener)) {
			onNetworkChangeListenerList.remove(listener);
		}
	}

}
