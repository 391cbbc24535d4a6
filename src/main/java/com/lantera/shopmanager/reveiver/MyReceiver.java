/*
 * Turns push-service broadcasts into app actions. onReceive only logs every action except custom
 * messages, which processCustomMessage parses as JSON and dispatches on the "type" field: it posts
 * EventBus events, sends a logout broadcast, starts MusicService, or requests a full order. For a
 * new shop order it stores the context, builds a MyHttp and PrintUtil, and posts the request with
 * this receiver as callback. onResponse then posts the order, broadcasts a play-sound request and
 * may print it, checking printer status first. The context, http and printUtil fields are set
 * before that request, and the later callbacks read them.
 */
package com.lantera.shopmanager.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.fragment.Fragment_Business_Order_New;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.model.PrintDevice;
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.PrintUtil;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.lantera.shopmanager.util.UrlUtil;
import com.belsatra.repository.view.ToastHelper;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver implements MyHttp.MyHttpCallBack{
	private static final String TAG = "JPush";
	private SoundPool mSoundPool = null;
	private MyHttp http;
	private Context context;
	private PrintUtil printUtil;

	private Thread thread;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			LogUtils.log("[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			LogUtils.log("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// A message that is not valid JSON, or lacks a key a branch reads, throws
			// JSONException here; it is only printed, and the broadcast ends with nothing
			// dispatched.
			try {
				processCustomMessage(context, bundle);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			LogUtils.log("[MyReceiver] 接收到推送下来的通知");
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			LogUtils.log("[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			LogUtils.log("[MyReceiver] 用户点击打开了通知");
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			LogUtils.log("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE,false);
			LogUtils.log("[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
		} else {
			LogUtils.log("[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * 接受到 消息后进行处理
	 *
	 * @param context
	 * @param bundle
	 * @throws JSONException
	 */
	private void processCustomMessage(Context context, Bundle bundle) throws JSONException {
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>获取极光推送的信息:"+message);

		// For example {"type":"orderSuccess","orderid":12} posts an orderSuccess event whose data
		// is 12; a missing "type" key throws before any branch runs.
		JSONObject receiveData = new JSONObject(message);
		// Dispatch on "type"; any value other than these five, or order_shop while no shop is logged
		// in, is ignored without a log entry.
		if (receiveData.getString("type").equals("shop_logout")) {
			LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>你的账号在其他客户端上面登录,请修改密码");
			// The close event is posted before the token check, so "all_shop" listeners get it
			// even when no business user is logged in.
			EventBusTypeBean anyEventType = new EventBusTypeBean("all_shop", "close");
			EventBus.getDefault().post(anyEventType);
			if (MyApplication.getInstence().getUser_business() != null) {
				if (MyApplication.getInstence().getUser_business().getToken() != null) {
					OtherLogin_shop(context);
				}
			}
			// MusicService is started for every shop_logout message, whether or not the logout
			// broadcast was sent.
			Intent intent = new Intent(context,MusicService.class);
			context.startService(intent);
		} else if (receiveData.getString("type").equals("orderdeal")) {
			EventBusTypeBean anyEventType = new EventBusTypeBean("orderfragment", "orderdeal");
			// Both "orderid" (as an int) and "attache" must be present, or the JSONException
			// aborts the branch before the event is posted.
			anyEventType.setData(receiveData.getInt("orderid"));
			anyEventType.setData_1(receiveData.getString("attache"));
			EventBus.getDefault().post(anyEventType);
		} else if (receiveData.getString("type").equals("orderSuccess")) {
			EventBusTypeBean anyEventType = new EventBusTypeBean("orderfragment", "orderSuccess");
			anyEventType.setData(receiveData.getInt("orderid"));
			EventBus.getDefault().post(anyEventType);
		} else if (receiveData.getString("type").equals("orderFail")) {
			EventBusTypeBean anyEventType = new EventBusTypeBean("orderfragment", "orderFail");
			anyEventType.setData(receiveData.getInt("orderid"));
			EventBus.getDefault().post(anyEventType);
		} else if (receiveData.getString("type").equals("order_shop") && MyApplication.getInstence().getUser_business() != null) {
			//获取到订单信息
			this.context = context;
			// A new MyHttp and PrintUtil replace the old ones on each order_shop message;
			// PrintOrder and the print callback use these instances.
			http = new MyHttp(context);
			printUtil = new PrintUtil(http);
			Map<String,String> params = new HashMap<>();
			params.put("token",MyApplication.getInstence().getUser_business().getToken());
			params.put("orderid",receiveData.getString("orderid"));
			// The reply comes back to this receiver's own onResponse or onErrorResponse, not to
			// the anonymous callBack field.
			http.Http_post(UrlUtil.getUrl("getOrderById","/shopservice/"),params,this);

		}
	}

	//异地登录 退出登录
	private void OtherLogin_shop(Context context) {
		// The logout itself is done by whatever receiver listens for this app-specific action.
		Intent intent = new Intent();
		intent.setAction("com.lantera.shopmanager.broadCastReceiverLogOut");
		context.sendBroadcast(intent);
	}

	//打印订单
	private void printOrder(Context context, Order order) {
		//获取到当前正在使用的打印机
		PrintDevice useDevice = PrintUtil.getUseDevice();
		// With no printer in use nothing happens; with auto-print off only a log line is written.
		if (useDevice != null) {
			if (PreferenceHelper.getInstance().getBoolean("autoPrint")) {//如果设置中启用了自动 打印 则执行打印操作
				Log.i("cmd","开始打印订单");
				PrintOrder(order, useDevice);
			}else{
				Log.i("cmd","当前不是自动打印状态");
			}
		}
	}


	/**
	 * Handles the reply to the print request: the server's "msg" is toasted, and if it is missing
	 * the exception message is toasted using the stored context field.
	 */
	private MyHttp.MyHttpCallBack callBack = new MyHttp.MyHttpCallBack() {
		@Override
		public void onResponse(JSONObject response) {
			Log.i("cmd",response.toString());
			try {
				String msg = response.getString("msg");
				ToastHelper.showToast(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			try
			{
				if (error.networkResponse != null)
				{
					// The error body is decoded as GBK only for logging and only when a network
					// response exists; the toast below is shown either way.
					Log.e("Volley", new String(error.networkResponse.data,
							"GBK"));
				}
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			ToastHelper.showToast(R.string.string_network_error);
		}
	};
	/**
	 * Printing takes two requests: a status query, then the print itself only when responseCode is
	 * 0 and "msg" equals the exact online-and-normal text; any other reply, even a differently
	 * worded msg, shows a toast naming the device serial.
	 */
	private void PrintOrder(final Order order,final PrintDevice device) {
		printUtil.queryPrinterStatus(device.getSn_code(), device.getKey(), new MyHttp.MyHttpCallBack() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					if (response.getInt("responseCode") == 0 && response.getString("msg").equals("在线,工作状态正常")) {
						//可以打印
						printUtil.print(device.getSn_code(),device.getKey(),order,callBack);
					}else{
						ToastHelper.showToast("请确认打印机："+device.getSn_code()+"已打开，并工作正常！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					if (error.networkResponse != null) {
						Log.e("Volley", new String(error.networkResponse.data,"GBK"));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ToastHelper.showToast(R.string.string_network_error);
			}
		});


	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			// getBoolean throws if "status" is absent, so neither branch runs for such a reply.
			boolean status = response.getBoolean("status");
			if(status){
				String json = response.getString("data");
				Order order = JSON.parseObject(json,Order.class);
				// The event is keyed by the fragment's class name, so only subscribers that check
				// that key act on it.
				EventBusTypeBean anyEventType = new EventBusTypeBean(Fragment_Business_Order_New.getClassName(),"getorder");
				anyEventType.setData(order);
				EventBus.getDefault().post(anyEventType);

				Intent intent = new Intent();
				intent.setAction("com.lantera.shopmanager.broadCastReceiverMusic");
				intent.putExtra("index", 0);
				intent.putExtra("type", "play");
				// Sends a play request for sound index 0 through the context saved in
				// processCustomMessage.
				context.sendBroadcast(intent);

				// Printing is attempted only after the order event and sound request have gone
				// out.
				printOrder(context, order);
			}else{
				String message = response.getString("message");
				// Only a failure message equal to the string_operation resource forces a shop
				// logout; any other failure is ignored.
				if(message.equals(MyApplication.getInstence().getString(R.string.string_operation))){
					MyApplication.getInstence().LogOut_Shop();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		try
		{
			if (error.networkResponse != null)
			{
				Log.e("Volley", new String(error.networkResponse.data,
						"GBK"));
			}
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		// Any network failure of the order request ends here with a toast, so the order is neither
		// posted nor printed.
		ToastHelper.showToast(R.string.string_network_error);
	}
}
