/*
 * Shows the business's completed orders in a paged list with pull-to-refresh and
 * pull-to-load-more. initData and onRefresh request page 1 with a page size of 10, and onLoadMore
 * requests the next page, all from the same endpoint. http_type tells onResponse and
 * onErrorResponse which kind of request is answering, while currentPage and hasemore track the
 * paging. A first page replaces the list and its adapter, a later page is appended, and an empty
 * page stops further loading. Orders finished in the new-orders fragment arrive by EventBus and
 * are appended, and the list is saved in the state bundle under "data".
 */
package com.lantera.shopmanager.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.SystemUtil;
import com.lantera.shopmanager.util.UrlUtil;
import com.belsatra.repository.view.ToastHelper;
import com.lantera.shopmanager.view.XListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Business_Order_Success extends BaseFragment implements XListView.IXListViewListener, MyHttp.MyHttpCallBack {

	private View contentView;
	private XListView mOrderSuccessXV;
	private TextView mOrderIsEmptyTV;
	private Adapter_Business_Order adapter;
	/**
	 * Unlike the new-orders list, this field gets a new list object on restore and on each
	 * first-page reply. Each time it is paired with a new adapter set on the list view, since an
	 * adapter built on the old list would not see the new one.
	 */
	private List<Order> dataList;
	
	private MyHttp http;

	/**
	 * currentPage is the last page requested; a failed one is taken back. http_type records
	 * whether the pending request is a first-page load or a load-more, since both answer in
	 * onResponse. There is one flag, so it always describes the latest request sent.
	 */
	private int currentPage = 1;
	private int http_type = 1;
	private final int http_init = 1, http_loadmore = 2;
	/**
	 * Starts true and becomes false only when a page comes back empty; a first page with items
	 * sets it true again.
	 */
	private boolean hasemore = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	if (contentView == null) {
            // 初始化布局
    		contentView = inflater.inflate(R.layout.fragment_business_order_success, null);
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
		mOrderSuccessXV = (XListView) findView(contentView, R.id.mOrderSuccessXV);
		mOrderIsEmptyTV = (TextView) findView(contentView, R.id.mOrderIsEmptyTV);
	}

	/**
	 * Resets paging to page 1 and marks the request as a first-page load before sending, so the
	 * reply is handled as a replacement of the list.
	 */
	public void initData(){
		http = new MyHttp(getContext());
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", MyApplication.getInstence().getUser_business().getToken());
		params.put("pageNum", "1");
		params.put("pageSize", "10");
		currentPage = 1;
		http_type = http_init;
		http.Http_post(UrlUtil.getUrl("getOrder_Success", "/shopservice/"), params, this);
	}
	private void initEvent() {
		dataList = new ArrayList<Order>();
		adapter = new Adapter_Business_Order(getContext(), dataList);
		mOrderSuccessXV.setAdapter(adapter);
		mOrderSuccessXV.setEmptyView(mOrderIsEmptyTV);
		mOrderSuccessXV.setPullRefreshEnable(true);
		// Both pulls start enabled; onResponse and onLoadMore turn pull-load off once a page comes
		// back empty.
		mOrderSuccessXV.setPullLoadEnable(true);
		mOrderSuccessXV.setXListViewListener(this);
	}
	
	@Override
	public void onFirstTimeLaunched() {
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
		if(dataList != null){
			outState.putSerializable("data", new ArrayList<Order>(dataList));
		}
	}
	@Override
	protected View getCurrentView() {
		return null;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			Serializable saved = savedInstanceState.getSerializable("data");
			if (saved != null) {
				// The restored list itself becomes dataList and gets a fresh adapter, so any
				// orders loaded before this are dropped.
				dataList = (ArrayList<Order>) saved;
			    adapter = new Adapter_Business_Order(getActivity(), dataList);
				mOrderSuccessXV.setAdapter(adapter);
			}
		}
	}

	public static String getClassName() {
		// the anonymous class name minus its "$n" suffix is the enclosing class name
		return new Object() {
			public String getClassName() {
				String clazzName = getClass().getName();
				return clazzName.substring(0, clazzName.lastIndexOf('$'));
			}
		}.getClassName();
	}

	@Override
	public void onEventMainThread(EventBusTypeBean event) {
		// Only "orderSuccess" events addressed to this class's name count. The payload is the
		// Order copy posted by the new-orders fragment, and it is appended at the end, whereas the
		// new-orders list inserts at the top.
		if(event.getTarget().equals(getClassName())&&event.getEvent().equals("orderSuccess")){
			dataList.add((Order) event.getData());
			adapter.notifyDataSetChanged();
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
		if (savedInstanceState != null){
			Serializable saved = savedInstanceState.getSerializable("data");
			if (saved != null) {
				// This is the same replacement as in onActivityCreated: the saved list becomes
				// dataList and a new adapter is set.
				dataList = (ArrayList<Order>) saved;
			    adapter = new Adapter_Business_Order(getActivity(), dataList);
				mOrderSuccessXV.setAdapter(adapter);
			}
		}
	}
	@Override
	public void onResponse(JSONObject response) {
		try {
			if (response.getBoolean("status")) {
				if(http_type == http_init){
					String data = response.getString("data");
					if(!TextUtils.isEmpty(data) && getContext()!=null){
						// A first-page response replaces dataList with a new list object and
						// rebuilds the adapter around it. An empty "data" string leaves the list,
						// adapter and refresh indicator unchanged, and so does a reply that arrives
						// after the fragment is gone (the adapter needs its context).
						dataList = JSON.parseArray(data,Order.class);
						LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>已完成订单数量："+dataList.size());
						adapter = new Adapter_Business_Order(getContext(), dataList);
						mOrderSuccessXV.setAdapter(adapter);
						mOrderSuccessXV.stopRefresh();
						mOrderSuccessXV.measure(0, 0);
						// An empty first page turns off further loading through hasemore;
						// onLoadMore then only stops its hint, disables pull-load and shows a toast.
						if(dataList.size() == 0){
							hasemore = false;
						}else{
							hasemore = true;
							mOrderSuccessXV.setPullLoadEnable(true);
						}
					}
				}else{
					// A later page is appended to the current list object, so the existing adapter
					// only needs notifying. Only an empty page ends loading; a page shorter than
					// 10 leaves hasemore true, and the next load-more asks for the following page.
					List<Order> tempList = JSON.parseArray(response.getString("data"), Order.class);
					dataList.addAll(tempList);
					adapter.notifyDataSetChanged();
					mOrderSuccessXV.stopLoadMore();
					if(tempList.size() == 0){
						hasemore = false;
						mOrderSuccessXV.setPullLoadEnable(false);
						ToastHelper.showToast("没有更多了！");
					}
				}
			} else {
				// Any false status, for either request type, passes the server's message to
				// logoutUser; this method leaves the refresh or load-more indicator as it is.
				logoutUser(response.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Failures are logged, with the response body decoded as GBK, and reported. The failed
		// request's indicator stops; a failed page is asked for again by the next load-more.
		error.printStackTrace();
		try {
			if (error.networkResponse != null) {
	            Log.e("Volley", new String(error.networkResponse.data, "GBK"));
	        }
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(http_type == http_init){
			mOrderSuccessXV.stopRefresh();
		}else{
			currentPage--;
			mOrderSuccessXV.stopLoadMore();
		}
		ToastHelper.showToast(R.string.string_network_error);
	}
	
	@Override
	public void onRefresh() {
		// Offline, the indicator is stopped and nothing is sent. Otherwise page 1 is requested as
		// in initData, reusing the http that initData created, since there is no null check here.
		if (!SystemUtil.isNetWork()) {
			mOrderSuccessXV.stopRefresh();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", MyApplication.getInstence().getUser_business().getToken());
			params.put("pageNum", "1");
			params.put("pageSize", "10");
			currentPage = 1;
			http_type = http_init;
			http.Http_post(UrlUtil.getUrl("getOrder_Success", "/shopservice/"), params, this);
		}
	}

	@Override
	public void onLoadMore() {
		if (!SystemUtil.isNetWork()) {
			mOrderSuccessXV.stopLoadMore();
		}else{
			if(hasemore){
				// Example: after page 1 has loaded, a load-more raises currentPage to 2 and sends
				// pageNum "2". If that request fails, onErrorResponse puts currentPage back to 1,
				// so the next load-more sends "2" again.
				currentPage++;
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", MyApplication.getInstence().getUser_business().getToken());
				params.put("pageNum", String.valueOf(currentPage));
				params.put("pageSize", "10");
				http_type = http_loadmore;
				http.Http_post(UrlUtil.getUrl("getOrder_Success", "/shopservice/"), params, this);
			}else{
				mOrderSuccessXV.stopLoadMore();
				mOrderSuccessXV.setPullLoadEnable(false);
				Toast.makeText(getContext(), "没有更多了！",Toast.LENGTH_LONG).show();
			}
		}
	}
	
}
