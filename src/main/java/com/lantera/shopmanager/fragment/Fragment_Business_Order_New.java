/*
 * Shows the business's current orders in a pull-to-refresh list, and moves an order out of it once
 * it is finished or ended. The list is fetched by a POST carrying the user's token, first when the
 * view is built and again on each pull-down refresh; onResponse replaces the list's contents, and
 * a false status logs the user out. EventBus events aimed at "orderfragment" carry an order id,
 * and the matching order is removed and a copy is posted to the success or failure list fragment.
 * Events aimed at this class with "getorder" put a new order at the top. The list is saved in the
 * state bundle under "data" and restored into the same list object.
 */
package com.lantera.shopmanager.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.adapter.Adapter_Business_Order;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.PrintUtil;
import com.lantera.shopmanager.util.SystemUtil;
import com.lantera.shopmanager.util.UrlUtil;
import com.belsatra.repository.view.ToastHelper;
import com.lantera.shopmanager.view.XListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreateView sets the fields up in order: initView finds the views, initData sends the first
 * request, and initEvent creates dataList and the adapter that wraps it. The callbacks below rely
 * on all three having run.
 */
public class Fragment_Business_Order_New extends BaseFragment implements MyHttp.MyHttpCallBack, XListView.IXListViewListener {

	private View contentView;
	private XListView mListView;

	/**
	 * The adapter displays this one list object, so every change is made in place and followed by
	 * a call that redraws the adapter.
	 */
	private List<Order> dataList;
	private Adapter_Business_Order adapter;
	
	private MyHttp http;
	private TextView mOrderIsEmptyTV;
	
	private PrintUtil printUtil;
	@SuppressWarnings("unused")
	private List<Integer> orderId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	// Inflating and the three init steps run only for the first view. Later calls hand back
    	// the cached view with its list and send no new request.
    	if (contentView == null) {
            // 初始化布局
    		contentView = inflater.inflate(R.layout.fragment_business_order_new, null);
    		initView(contentView);	//初始化控件
    		initData();					//初始化数据
    		initEvent();				//初始化事件
        }
        //缓存的contentView需要判断是否已经被加过parent，若有则需要从parent删除
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
    	return contentView;
    }
	
	private void initView(View contentView){
		mListView = (XListView) findView(contentView, R.id.mListView);
		mOrderIsEmptyTV = (TextView) findView(contentView, R.id.mOrderIsEmptyTV);
	}

	/**
	 * The token comes from the logged-in business user held by the application object. The reply
	 * is handled in onResponse, which uses the dataList and adapter that initEvent creates right
	 * after this call.
	 */
	private void initData(){
		http = new MyHttp(getContext());
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", MyApplication.getInstence().getUser_business().getToken());
		http.Http_post(UrlUtil.getUrl("getOrder_new", "/shopservice/"), params, this);
	}
	
	private void initEvent() {
		dataList = new ArrayList<Order>();
		adapter = new Adapter_Business_Order(getContext(), dataList);
		mListView.setAdapter(adapter);
		mListView.setEmptyView(mOrderIsEmptyTV);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
	}
	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
		// Saves a copy, so later changes to dataList do not alter the bundle value;
		// onSaveInstanceState stores the same copy under the same key.
		if(dataList != null){
			outState.putSerializable("data", new ArrayList<Order>(dataList));
		}
	}
	@Override
	protected View getCurrentView() {
		return contentView;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// dataList and adapter already exist here because onCreateView, which runs initEvent,
		// comes before onActivityCreated. Restored orders are appended to whatever the list
		// already holds.
		if (savedInstanceState != null) {
			Serializable saved = savedInstanceState.getSerializable("data");
			if (saved != null) {
				dataList.addAll((List<Order>) saved);
				adapter.updateUI();
			}
		}
	}
	/**
	 * 处理订单完成
	 * 
	 * @param orderid
	 * @throws JSONException
	 */
	private void OrderSuccess(int orderid) throws JSONException {
		// Orders are matched by id, and only the first match is handled; the break leaves the loop
		// right after the removal.
		for(Order order:dataList){
			if(order.getId()==orderid){
				// The order is turned into a fastjson tree and parsed back into a new Order. The
				// posted order is therefore a separate object, and setting its status_express to 3
				// leaves the removed original unchanged.
				JSON temp_json = (JSON) JSON.toJSON(order);
				dataList.remove(order);
				EventBusTypeBean event = new EventBusTypeBean(Fragment_Business_Order_Success.getClassName(),"orderSuccess");
				Order temp_order = JSON.parseObject(temp_json.toString(),Order.class);
				temp_order.setStatus_express(3);
				event.setData(temp_order);
				EventBus.getDefault().post(event);
				break;
			}
		}
		// This runs even when no id matched, which just redraws the unchanged list.
		adapter.notifyDataSetChanged();
	}
	/**
	 * 处理订单终止
	 * 
	 * @param orderid
	 * @throws JSONException
	 */
	private void OrderFail(int orderid) throws JSONException {
		// Works like OrderSuccess, except the copy goes to the failure list fragment under the
		// event name "orderFail"; the copy's status_express is still set to 3.
		for(Order order:dataList){
			if(order.getId()==orderid){
				JSON temp_json = (JSON) JSON.toJSON(order);
				dataList.remove(order);
				EventBusTypeBean event = new EventBusTypeBean(Fragment_Business_Order_Fail.getClassName(),"orderFail");
				Order temp_order = JSON.parseObject(temp_json.toString(),Order.class);
				temp_order.setStatus_express(3);
				event.setData(temp_order);
				EventBus.getDefault().post(event);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	public static String getClassName() {
		// the anonymous class name minus its "$n" suffix is the enclosing class name
		return new Object(){
			public String getClassName() {
				String clazzName = getClass().getName();
				// e.g. "com.lantera.shopmanager.fragment.Fragment_Business_Order_New$1" gives
				// "com.lantera.shopmanager.fragment.Fragment_Business_Order_New".
				return clazzName.substring(0, clazzName.lastIndexOf('$'));
			}
		}.getClassName();
	}
	@Override
	public void onEventMainThread(EventBusTypeBean event) {
		try {
			// Events for "orderfragment" carry an Integer order id, which goes to OrderSuccess or
			// OrderFail by event name; other event names are ignored.
			if(event.getTarget().equals("orderfragment")){
				if(event.getEvent().equals("orderSuccess")){
					OrderSuccess((Integer) event.getData());
				}else if(event.getEvent().equals("orderFail")){
					OrderFail((Integer) event.getData());
				}
			}else if(event.getTarget().equals(getClassName())&&event.getEvent().equals("getorder")){
				/**
				 * 处理订单
				 */
				dataList.add(0, (Order) event.getData());
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(dataList != null){
			outState.putSerializable("data", new ArrayList<Order>(dataList));
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		System.out.println("onRestoreState");
		if (savedInstanceState != null){
			Serializable saved = savedInstanceState.getSerializable("data");
			if (saved != null) {
				List<Order> orderList = (List<Order>) saved;
				dataList.clear();
				dataList.addAll(orderList);
				adapter.updateUI();
			}
		}
		if (dataList == null){
			onFirstTimeLaunched();
		}
	}
	@Override
	public void onResponse(JSONObject response) {
		try {
			// A true status with the fragment still attached replaces the whole list with the
			// server's; one that arrives after it is gone changes nothing. Any false status hands
			// the server message to logoutUser.
			if(response.getBoolean("status") && getContext()!=null){
				dataList.clear();
				dataList.addAll(JSON.parseArray(response.getString("data"), Order.class));
				adapter.updateUI();
				mListView.stopRefresh();
			}else if(!response.getBoolean("status")){
				logoutUser(response.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		try {
			if (error.networkResponse != null) {
	            // The error body is only logged, decoded as GBK; the list is left as it is, the
	            // refresh indicator stops and the user is told.
	            Log.e("Volley", new String(error.networkResponse.data, "GBK"));
	        }
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mListView.stopRefresh();
		ToastHelper.showToast(R.string.string_network_error);
	}
	@Override
	public void onRefresh() {
		// With no network or no token, the pull indicator is just stopped. Otherwise the same
		// request as initData is sent, creating MyHttp from the activity if none exists yet, and
		// onResponse ends the refresh.
		if (!SystemUtil.isNetWork()) {
			mListView.stopRefresh();
		} else {
			if(MyApplication.getInstence().getUser_business().getToken() == null){
				mListView.stopRefresh();
			}else{
				if(http == null){
					http = new MyHttp(getActivity());
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", MyApplication.getInstence().getUser_business().getToken());
				http.Http_post(UrlUtil.getUrl("getOrder_new", "/shopservice/"), params, this);
			}
		}
	}
	@Override
	public void onLoadMore() {
		// initEvent never enables pull-load, so this only stops the hint when offline and
		// otherwise does nothing.
		if (!SystemUtil.isNetWork()) {
			mListView.stopLoadMore();
		}
	}
}
