/*
 * Checks the online status of a list of print devices on a worker thread. check starts a new
 * thread running run, which posts each device's sn and key to the printer service one device after
 * another. It writes the reply's msg text, or an error text, into that device's connect_str, then
 * sends the same list to the given Handler with what set to 1001.
 */
package com.lantera.shopmanager.Thread;

import android.os.Handler;
import android.os.Message;

import com.lantera.shopmanager.model.PrintDevice;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.UrlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测打印机设备是否在线
 */
public class CheckPrintDevice implements Runnable {
	private List<PrintDevice> devices = null;
	private Handler myHandler;

	public CheckPrintDevice(List<PrintDevice> devices, Handler handler) {
		this.devices = devices;
		myHandler = handler;
	}

	@Override
	public void run() {
		for (PrintDevice item : devices) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("sn", item.getSn_code());
			params.put("key", item.getKey());
			// A blocking call; a null reply means the request failed.
			String reply = MyHttp.postOnThread(UrlUtil.serviceHost("http://dzp.feieyun.com") + "/FeieServer/queryPrinterStatusAction", params);

			try {
				if (null != reply) {
					JSONObject jsonObject = new JSONObject(reply);

					item.setConnect_str(jsonObject.getString("msg"));

				} else {
					item.setConnect_str("网络连接错误");
				}
			} catch (JSONException e) {
				e.printStackTrace();

				// Invalid JSON and a missing msg field both end up here, and the exception text is
				// shown in their place.
				item.setConnect_str(e.getMessage());
			}
		}

		// 更新设备
		Message msg = new Message();
		msg.what = 1001;
		msg.obj = devices;
		// 发消息到主线程更新UI
		myHandler.sendMessage(msg);
	}

	public static void check(List<PrintDevice> devices, Handler handler) {

		Thread thread = new Thread(new CheckPrintDevice(devices, handler));
		thread.start();
	}

}
