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
	private List<PrintDevice> diveces = null;
	private Handler myHandler;

	public CheckPrintDevice(List<PrintDevice> print_diveces, Handler handler) {
		diveces = print_diveces;
		myHandler = handler;
	}

	@Override
	public void run() {
		for (PrintDevice item : diveces) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("sn", item.getSn_code());
			m.put("key", item.getKey());
			String status_str = MyHttp.postOnThread(UrlUtil.serviceHost("http://dzp.feieyun.com") + "/FeieServer/queryPrinterStatusAction", m);

			try {
				if (null != status_str) {
					JSONObject jsonObject = new JSONObject(status_str);

					item.setConnect_str(jsonObject.getString("msg"));

				} else {
					item.setConnect_str("网络连接错误");
				}
			} catch (JSONException e) {
				e.printStackTrace();

				item.setConnect_str(e.getMessage());
			}
		}

		// 更新设备
		Message msg = new Message();
		msg.what = 1001;
		msg.obj = diveces;
		// 发消息到主线程更新UI
		myHandler.sendMessage(msg);
	}

	public static void check(List<PrintDevice> diveces, Handler handler) {

		Thread thread = new Thread(new CheckPrintDevice(diveces, handler));
		thread.start();
	}

}
