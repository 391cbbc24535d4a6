/*
 * Collects a shop's registration details from a form, checks them and posts them to the register
 * service. The user picks an address in a separate location screen, whose result comes back
 * through onActivityResult into setLocation; that method stores the point and reverse-geocodes it
 * to fill province, city and district. The time and shop-type popups are built on the first window
 * focus and report through select_ok and shopTypeListener into the result fields that the submit
 * click requires. onClick checks the fields in a fixed order, builds the parameter map and posts
 * it, and onResponse or onErrorResponse closes the progress dialog and handles the reply.
 */
package com.lantera.shopmanager;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.mapapi.model.LatLng;
import com.lantera.shopmanager.modular.login.view.activity.LoginActivity;
import com.lantera.shopmanager.popup.Select_ShopType;
import com.lantera.shopmanager.popup.TimePicker;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.MyUtil;
import com.lantera.shopmanager.util.UrlUtil;
import com.belsatra.repository.utils.RegexUtils;
import com.belsatra.repository.view.ToastHelper;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Register extends BaseActivity_Business implements View.OnClickListener,TimePicker.SelectListener,MyHttp.MyHttpCallBack {

	private EditText location_start_input,edt_name,edt_email,edt_phone,edt_hotline,edt_shop_name,edt_discount;
	private TextView location_start_select, tv_time,tv_type,tv_btn,tv_agreement;
	private boolean isloaded = false;
	/**
	 * Created in onWindowFocusChanged, not onCreate, so it is null until the window first gains
	 * focus.
	 */
	private TimePicker timepicker;
	/**
	 * Raw popup result; submit stays blocked while this is null, and the four millisecond fields
	 * below are derived from it.
	 */
	private JSONObject timepicker_result;
	private CheckBox check;
	private Select_ShopType selectShopType;
	/**
	 * Holds the chosen type; its "text" is shown in tv_type and its integer "value" is sent as
	 * MD_Type.
	 */
	private JSONObject selectShopType_result;
	/**
	 * Opening and closing times in epoch milliseconds, computed in select_ok and sent as decimal
	 * strings; they stay 0 until a time is picked.
	 */
	private long MD_YYSJ_start_am,MD_YYSJ_end_am,MD_YYSJ_start_pm,MD_YYSJ_end_pm;
	/**
	 * Filled by the reverse-geocoding reply in setLocation; any of them being null blocks submit
	 * with an address error.
	 */
	private String province,city,district;
	private LatLng location;
	/**
	 * Request code that lets onActivityResult recognise the reply from the location picker.
	 */
	public static final int request_location = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("商家注册");
		findViewById(R.id.btn_back).setOnClickListener(this);
		location_start_select = (TextView) findViewById(R.id.location_start_select);
		location_start_select.setOnClickListener(this);
		location_start_input = (EditText) findViewById(R.id.location_start_input);
		edt_name = (EditText) findViewById(R.id.edt_name);
		edt_email = (EditText) findViewById(R.id.edt_email);
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_hotline = (EditText) findViewById(R.id.edt_hotline);
		edt_shop_name = (EditText) findViewById(R.id.edt_shop_name);
		edt_discount = (EditText) findViewById(R.id.edt_discount);
		check = (CheckBox) findViewById(R.id.check);
		findViewById(R.id.lable_select_time).setOnClickListener(this);
		findViewById(R.id.lable_select_shop_type).setOnClickListener(this);

		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_btn = (TextView) findViewById(R.id.tv_btn);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		tv_btn.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);

		/*这段代码必须加上，为了打印出你想要的尺寸，如果不加，看不到图片的*/
		Drawable drawable = getResources().getDrawable(R.mipmap.ico_location);
		// setCompoundDrawables draws the drawable inside its own bounds, so the 15 by 18 dp size
		// is converted to pixels and set first; with empty bounds nothing would appear.
		drawable.setBounds(0, 0, MyUtil.dip2px(this,15), MyUtil.dip2px(this,18));
		location_start_select.setCompoundDrawables(drawable, null, null, null);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// isloaded makes this run once, so later focus changes do not replace the popups and their
		// listeners.
		if(!isloaded && hasFocus){
			isloaded = true;
			timepicker = new TimePicker(this);
			timepicker.setSelectListener(this);
			selectShopType = new Select_ShopType(this);
			selectShopType.setSelectListener(shopTypeListener);
		}
	}
	/**
	 * Resets every input and picked result, then opens the login screen.
	 */
	private void clearData(){
		location = null;
		location_start_select.setText("");
		location_start_input.setText("");
		edt_name.setText("");
		edt_email.setText("");
		edt_phone.setText("");
		edt_hotline.setText("");
		edt_shop_name.setText("");
		edt_discount.setText("");
		tv_time.setText("");
		tv_type.setText("");
		timepicker_result = null;
		selectShopType_result = null;
		jumpLogin();
	}

	private void jumpLogin(){
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}
    /**
     * Keeps the whole result so the submit step can read its "value" later; a missing "text" key
     * only leaves the label unchanged.
     */
    private Select_ShopType.SelectListener shopTypeListener = new Select_ShopType.SelectListener() {
		@Override
		public void select_ok(JSONObject result) {
			selectShopType_result = result;
			try {
				tv_type.setText(result.getString("text"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Opens the picker with the current address text; its reply is handled in onActivityResult
	 * under request_location.
	 */
	public void startLocation(String current_location){
		Intent intent = new Intent(this, Activity_SelectLocation.class);
		intent.putExtra("current_location", current_location);
		intent.putExtra("type", "start");
		intent.putExtra("title", "我在");
		startActivityForResult(intent, request_location);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case request_location:
				if(resultCode==RESULT_OK){
					// A RESULT_OK reply is expected to carry address, latitude and longitude
					// extras.
					Bundle b = data.getExtras();
					String address = b.getString("address");
					double latitude = b.getDouble("latitude");
					double longitude = b.getDouble("longitude");
					setLocation(address, new LatLng(latitude,longitude));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_back){
			finish();
		}else if(v.getId() == R.id.location_start_select){
			startLocation(location_start_select.getText().toString());
		}else if(v.getId() == R.id.lable_select_time){
			timepicker.builder().show();
		}else if(v.getId() == R.id.lable_select_shop_type){
			selectShopType.builder().show();
		}else if(v.getId() == R.id.tv_btn){
			// Checks run top to bottom and only the first failing one shows a toast, so the
			// request is sent only when every check passes.
			if(location==null){
				ToastHelper.showToast(R.string.string_input_current_address);
			}else if(location_start_input.getText().toString().trim().equals("") ) {
				ToastHelper.showToast(R.string.string_input_current_detail_address);
			}else if(edt_name.getText().toString().trim().equals("") ) {
				ToastHelper.showToast(R.string.string_input_real_name);
			}else if(edt_email.getText().toString().trim().equals("") ) {
				ToastHelper.showToast(R.string.string_input_email);
			}else if(!MyUtil.checkEmail(edt_email.getText().toString().trim()) ) {
				ToastHelper.showToast(R.string.string_email_error);
			}else if(edt_phone.getText().toString().trim().equals("") ) {
				ToastHelper.showToast(R.string.string_input_phone);
			}else if(!RegexUtils.isValidPhone(edt_phone.getText().toString().trim()) ) {
				ToastHelper.showToast(R.string.string_phone_error);
			}else if(edt_hotline.getText().toString().trim().equals("") ) {
				ToastHelper.showToast(R.string.string_store_phone);
			}else if(edt_shop_name.getText().toString().trim().equals("") ) {
				ToastHelper.showToast(R.string.string_store_name);
			}else if(timepicker_result==null) {
				ToastHelper.showToast(R.string.string_choice_time);
			}else if(edt_discount.getText().toString().trim().equals("") ) {
				ToastHelper.showToast(R.string.string_input_discount);
			}else if(selectShopType_result==null) {
				ToastHelper.showToast(R.string.string_choice_store_type);
			}else if(province==null||city==null||district==null){
				ToastHelper.showToast(R.string.string_current_address_error);
			}else if(!check.isChecked()){
				ToastHelper.showToast(R.string.string_agreement);
			}else {
				try {
					Map<String,String> params = new HashMap<>();
					params.put("MD_Title",edt_shop_name.getText().toString().trim());
					params.put("MD_Address",location_start_select.getText().toString());
					params.put("MD_Address_sup",location_start_input.getText().toString().trim());
					params.put("MD_Phone",edt_phone.getText().toString().trim());

					// The discount text is sent under the MD_Maps key.
					params.put("MD_Maps",edt_discount.getText().toString().trim());
					// getInt can throw JSONException here, which the catch below turns into an
					// error toast instead of a request.
					params.put("MD_Type",""+selectShopType_result.getInt("value"));

					params.put("MD_YYSJ_start_am_long",""+MD_YYSJ_start_am);
					params.put("MD_YYSJ_end_am_long",""+MD_YYSJ_end_am);
					params.put("MD_YYSJ_start_pm_long",""+MD_YYSJ_start_pm);
					params.put("MD_YYSJ_end_pm_long",""+MD_YYSJ_end_pm);

					params.put("province",province);
					params.put("city",city);
					params.put("district", district);
					params.put("LoEMail",edt_email.getText().toString().trim());

					// Coordinates go as one JSON string, for example
					// {"latitude":30.5,"longitude":114.3}.
					JSONObject gprs = new JSONObject();
					gprs.put("latitude",location.latitude);
					gprs.put("longitude", location.longitude);
					params.put("MD_GPRS",gprs.toString());

					params.put("realname", edt_name.getText().toString().trim());
					// The single hotline is wrapped in a JSON array, so "12345" is sent as
					// ["12345"].
					JSONArray phone_array = new JSONArray();
					phone_array.put(edt_hotline.getText().toString().trim());
					params.put("hotline",phone_array.toString());

					String url = UrlUtil.getUrl("register", "/shopservice/");
					// The dialog stays up until onResponse or onErrorResponse closes it.
					showMessageDialog(R.string.string_register_msg);
					MyHttp http = new MyHttp(this);
					http.Http_post(url,params,this);
				} catch (JSONException e) {
					ToastHelper.showToast("出现错误：" + e.getMessage());
					e.printStackTrace();
				}
			}
		}else if(v.getId() == R.id.tv_agreement){
			Intent intent = new Intent(this, Activity_WebView.class);
			intent.putExtra("title", "用户协议");
			intent.putExtra("url", UrlUtil.getAgreementUrl());
			startActivity(intent);
		}
	}
	/**
	 * Stores the point and shown address at once; province, city and district are updated only
	 * later, when the reverse-geocoding reply arrives.
	 */
	public void setLocation(String current_location,LatLng location){
		this.location = location;
		location_start_select.setText(current_location);

		MyHttp http = new MyHttp(this);
		// Queries the reverse-geocoding service with "latitude,longitude" and asks for JSON
		// without nearby points.
		String url = UrlUtil.serviceHost("http://api.map.baidu.com") + "/geocoder/v2/?ak=YOUR_BAIDU_AK&output=json&pois=0&location="+location.latitude+","+location.longitude;
		http.Http_get(url, new MyHttp.MyHttpCallBack() {
			@Override
			public void onResponse(JSONObject response) {
				closeMessageDialog();
				try {
					// Reads province, city and district from result.addressComponent; if any key
					// is missing, the catch clears all three.
					province = response.getJSONObject("result").getJSONObject("addressComponent").getString("province");
					city = response.getJSONObject("result").getJSONObject("addressComponent").getString("city");
					district = response.getJSONObject("result").getJSONObject("addressComponent").getString("district");
				} catch (JSONException e) {
					e.printStackTrace();
					// The earlier pick's region does not go with the new point.
					province = city = district = null;
				}
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastHelper.showToast(R.string.string_network_error);
			}
		});
	}

	@Override
	public void select_ok(JSONObject result) {
		timepicker_result = result;
		try {
			Calendar calendar = Calendar.getInstance();
			// For example hour_start_am 9 and minute_start_am 30 give today at 09:30 in the device
			// time zone.
			calendar.set(Calendar.HOUR_OF_DAY,timepicker_result.getInt("hour_start_am"));
			calendar.set(Calendar.MINUTE,timepicker_result.getInt("minute_start_am"));
			MD_YYSJ_start_am = calendar.getTimeInMillis();

			calendar.set(Calendar.HOUR_OF_DAY, timepicker_result.getInt("hour_end_am"));
			calendar.set(Calendar.MINUTE, timepicker_result.getInt("minute_end_am"));
			MD_YYSJ_end_am = calendar.getTimeInMillis();

			calendar.set(Calendar.HOUR_OF_DAY,timepicker_result.getInt("hour_start_pm"));
			calendar.set(Calendar.MINUTE,timepicker_result.getInt("minute_start_pm"));
			MD_YYSJ_start_pm = calendar.getTimeInMillis();

			calendar.set(Calendar.HOUR_OF_DAY, timepicker_result.getInt("hour_end_pm"));
			calendar.set(Calendar.MINUTE, timepicker_result.getInt("minute_end_pm"));
			MD_YYSJ_end_pm = calendar.getTimeInMillis();

			// Builds the label from the raw values, for example "9:30 - 12:30 | 14:30 - 18:30".
			tv_time.setText(timepicker_result.getString("hour_start_am") + ":"+timepicker_result.getString("minute_start_am")
					+" - "+timepicker_result.getString("hour_end_am")+":"+timepicker_result.getString("minute_end_am")
					+" | "+timepicker_result.getString("hour_start_pm") + ":"+timepicker_result.getString("minute_start_pm")
					+" - "+timepicker_result.getString("hour_end_pm")+":"+timepicker_result.getString("minute_end_pm"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		closeMessageDialog();
		try {
			// A true status clears the form, which itself opens the login screen, then opens login
			// again and toasts the server message; a false status passes the message to
			// logoutUser.
			if(response.getBoolean("status")){
				clearData();
				skipLogin();
				ToastHelper.showToast(response.getString("message"));
			}else{
				logoutUser(response.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void skipLogin(){
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		closeMessageDialog();
		try {
			// When the server sent a body, it is decoded as GBK and logged before the alert is
			// shown.
			if(error.networkResponse != null && error.networkResponse.data != null) {
				Log.e("Volley", new String(error.networkResponse.data, "GBK"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		MyUtil.alert("请检查网络后重试", this);
	}
}
