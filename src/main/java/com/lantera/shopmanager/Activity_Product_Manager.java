/*
 * Shows the goods of one shop category, or the off-shelf goods when no category id is passed, and
 * lets the user search, refresh, open, add and delete them. Goods come from the getGoodByClass
 * request. onResponse keeps in listdata_all only the goods whose isOnline differs from
 * currentIsOnlineTag, and the search box filters that list by title into listdata, swapping in a
 * new adapter on each keystroke. Every request shares one callback, so http_type must be set
 * before each post to tell onResponse whether a list load or a delete is answering. New goods and
 * category edits come back through the Global singleton, and category changes are forwarded to
 * another screen over EventBus.
 */
package com.lantera.shopmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.lantera.shopmanager.adapter.Adapter_Product_Manager;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.model.Business;
import com.lantera.shopmanager.model.Goods;
import com.lantera.shopmanager.pro.Activity_EditType;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.SystemUtil;
import com.lantera.shopmanager.util.UrlUtil;
import com.belsatra.repository.view.ClearEditText;
import com.lantera.shopmanager.view.LoadingDialog;
import com.lantera.shopmanager.view.MAlertDialog;
import com.belsatra.repository.view.ToastHelper;
import com.lantera.shopmanager.view.XListView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品管理
 */
public class Activity_Product_Manager extends BaseActivity_Business implements View.OnClickListener, MyHttp.MyHttpCallBack, AdapterView.OnItemClickListener, XListView.IXListViewListener, AdapterView.OnItemLongClickListener {
	/**
	 * List with a header row, which is why item positions from it are reduced by one before
	 * indexing the adapter's data.
	 */
	private XListView mylist;
	private Adapter_Product_Manager adapter;
	/**
	 * Source list for the search box, holding only goods that belong on this page. It stays empty
	 * until the first successful load.
	 */
	private List<Goods> listdata_all = new ArrayList<Goods>();
	/**
	 * Search result list; right after a load it holds the raw parsed response, before filterGoods,
	 * until the user types.
	 */
	private List<Goods> listdata;
	/**
	 * Guards the first load in initEvent so it is posted once per activity instance.
	 */
	private boolean isinit = false;
	private ClearEditText edt_search;
	private MyHttp http;
	private Business user_business;
	private TextView tv_btn_add;
	private TextView tv_lable;

	/**
	 * 0 selects the off-shelf page; any other value is a real category id sent as classid.
	 */
	private int typeId;
	private String typeName;

	/**
	 * Request code for adding goods; the category editor uses the literal request code 2.
	 */
	private final int result_addProduct = 1;// 添加商品返回
	/**
	 * Read by onResponse to decide how to handle the reply, so it must be assigned just before
	 * each Http_post.
	 */
	private int http_type = 1;// 当前请求类型
	private final int http_init = 1;
	private final int http_delete = 2;
	private MAlertDialog alertDialog;
	/**
	 * Goods chosen by the last long click; the delete response removes this same object from both
	 * lists.
	 */
	private Goods currentGood;
	private int typeIndex;
	private TextView mEditTypeTV;// 编辑分类:修改分类名字或者删除分类
	/**
	 * isOnline value marking goods that do not belong on this page: 1 on the off-shelf page, 0 on
	 * a category page. filterGoods and resetView drop goods with this value.
	 */
	private int currentIsOnlineTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_manager);

		initView();
		initData();
		initEvent();
	}

	private void initView() {
		tv_lable = findView(R.id.tv_lable);
		tv_btn_add = findView(R.id.tv_btn_add);
		edt_search = findView(R.id.edt_search);
		mylist = findView(R.id.mylist);
		mEditTypeTV = findView(R.id.mEditTypeTV);
	}

	private void setEditTypeVisibility(int visible) {
		mEditTypeTV.setVisibility(visible);
	}

	private void initData() {
		typeId = getIntent().getIntExtra("typeid", 0);
		typeIndex = getIntent().getIntExtra("index", 0);
		typeName = getIntent().getStringExtra("name");
		
		user_business = MyApplication.getInstence().getUser_business();
		listdata = new ArrayList<Goods>();
		// For example, typeid 0 gives tag 1, so online goods are filtered out, and the add and
		// edit-category controls are hidden.
		if (typeId == 0) {//代表商品管理下的下架货架，普通不可编辑分类
			currentIsOnlineTag = 1;
			tv_lable.setText(R.string.string_shelf_product);
			setToolBarTitle(R.string.string_shelf_manager);
			setEditTypeVisibility(View.GONE);
			tv_btn_add.setVisibility(View.GONE);
		} else {
			currentIsOnlineTag = 0;
			setToolBarTitle(typeName);
			setEditTypeVisibility(View.VISIBLE);
		}
	}

	private void initEvent() {
		setClick(this, tv_btn_add,mEditTypeTV);
		mylist.setOnItemClickListener(this);
		mylist.setXListViewListener(this);
		mylist.setPullLoadEnable(false);
		mylist.setPullRefreshEnable(true);
		mylist.setOnItemLongClickListener(this);

		edt_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change rebuilds from listdata_all. Since contains("") is true, clearing the
				// box restores every loaded goods.
				listdata = new ArrayList<Goods>();
				for (Goods good : listdata_all) {
					if (good.getTitle().contains(s))
						listdata.add(good);
				}
				// Applies the same page filter that listdata_all already went through.
				filterGoods(listdata);// 过滤不属于当前页面的商品
				// From here on the adapter is backed by listdata, not listdata_all.
				adapter = new Adapter_Product_Manager(Activity_Product_Manager.this, listdata);
				mylist.setAdapter(adapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		http = new MyHttp(this);
		if (!isinit) {
			showMessageDialog(R.string.xlistview_header_hint_loading);
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", user_business.getToken());
			map.put("classid", String.valueOf(typeId));
			map.put("shopid", String.valueOf(user_business.getMD_ID()));
			http_type = http_init;
			// The loading dialog opened above is closed in onResponse or onErrorResponse.
			http.Http_post(UrlUtil.getUrl("getGoodByClass", "/shopservice/"), map, this);
			isinit = true;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press while the loading dialog shows only closes the dialog and consumes
		// the key, keeping the page open.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_btn_add) {// 添加新商品
			Intent addGood = new Intent(this, Activity_AddProduct.class);
			addGood.putExtra("typeid", typeId);
			// The new goods is read from Global in onActivityResult, not from the result Intent.
			this.startActivityForResult(addGood, result_addProduct);
		} else if (v.getId() == R.id.mEditTypeTV) {
			startTypeName();
		}
	}
	
	private void startTypeName(){
		Intent intent = new Intent(this,Activity_EditType.class);
		intent.putExtra("classid", typeId);
		intent.putExtra("index", typeIndex);
		intent.putExtra("class_name", typeName);
		// Request code 2 matches the second case in onActivityResult.
		this.startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results come from the Global singleton, not the returned Intent, and resultCode is never
		// checked. What Global holds when this page resumes is applied once, then cleared.
		switch (requestCode) {
			case result_addProduct:// 增加商品后更新当前数据列表
				Goods good = Global.getInstance().getGoods();
				if (good != null) {
					Global.getInstance().setGoods(null);
					adapter.getListdata().add(good);
					adapter.updateUI();
				}
				break;
			case 2:
				Intent intent = Global.getInstance().getIntent();
				if (intent != null) {
					Global.getInstance().setIntent(null);
					int isDelete = intent.getIntExtra("isdelete", 0);
					int classId = intent.getIntExtra("classid", 0);
					String className = intent.getStringExtra("class_name");
					// isdelete 0 means a rename: retitle and stay. Any other value means the
					// category is gone, so the page notifies and then closes.
					if (isDelete == 0) {
						setToolBarTitle(className);
						sendEvent(classId,className,isDelete);
					} else {
						sendEvent(classId,className,isDelete);
						finish();
					}
				}
				break;
		}
	}

	private void sendEvent(int classId,String className,int isDelete){
		// The target and event strings must match what the receiving screen checks; method and
		// data keys carry the change.
		EventBusTypeBean event = new EventBusTypeBean("fragmentBusinessProduct", "updateEvent");
		event.setMethod("updateTypeName");
		Map<String,Object> data = new LinkedHashMap<String,Object>();
		data.put("classid", classId);
		data.put("class_name", className);
		data.put("isdelete", isDelete);// 0编辑 1删除
		event.setData(data);
		EventBus.getDefault().post(event);
	}
	@Override
	public void onEventMainThread(EventBusTypeBean event) {
		super.onEventMainThread(event);
		// Acts only on events targeted at productManager with method resetView, whose data must be
		// a Goods.
		if(event.getTarget().equals("productManager")){
			if(event.getEvent().equals("updateEvent")){
				if(event.getMethod().equals("resetView")){
					Goods good = (Goods) event.getData();
					resetView(good);
				}
			}
		}
	}
	/**
	 * Replaces the entry with the same goods id in listdata_all, then removes it if its new
	 * isOnline equals currentIsOnlineTag. For example, a match at the third entry gives index 2.
	 * The loop breaks right after the change, so the for-each never advances past a removal. With
	 * no id match the list is unchanged. notifyDataSetChanged shows the change only while the
	 * adapter is backed by listdata_all.
	 */
	public void resetView(Goods good){
		int index = 0;
		for(Goods goodTemp:listdata_all){
			if(goodTemp.getGoodsId() != good.getGoodsId()){
				index++;
			}else{
				listdata_all.set(index, good);
				if(good.getIsOnline() == currentIsOnlineTag)// 修改后不再属于当前页面，移出列表
					listdata_all.remove(good);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * Removes through the iterator, so the passed list is changed in place without a
	 * concurrent-modification error.
	 */
	private void filterGoods(List<Goods> listdata) {
		Iterator<Goods> goodIterator = listdata.iterator();
		while (goodIterator.hasNext()) {
			Goods good = goodIterator.next();
			if (good.getIsOnline() == currentIsOnlineTag)
				goodIterator.remove();
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		closeDialog();
		closeMessageDialog();
		try {
			if (response.getBoolean("status")) {
				if (http_type == http_init) {
					JSONArray array = response.getJSONArray("data");
					// An empty data array yields an empty list plus a not-found toast instead of
					// parsing.
					if (array.length() > 0) {
						listdata = JSON.parseArray(response.getString("data"), Goods.class);
					} else {
						listdata = new ArrayList<Goods>();
						ToastHelper.showToast(R.string.string_notfound_product);
					}
					// A fresh copy keeps listdata unfiltered, while the adapter is given
					// listdata_all itself so that later changes to it show after a notify.
					listdata_all = new ArrayList<Goods>();
					listdata_all.addAll(listdata);
					filterGoods(listdata_all);
					adapter = new Adapter_Product_Manager(Activity_Product_Manager.this, listdata_all);
					mylist.setAdapter(adapter);
					mylist.stopRefresh();
				} else if (http_type == http_delete){
					// Removal works by object equality on both lists, because the adapter may be
					// backed by either one.
					listdata_all.remove(currentGood);
					listdata.remove(currentGood);
					adapter.notifyDataSetChanged();
					Toast.makeText(this, response.getString("message"),Toast.LENGTH_LONG).show();
				}
			} else {
				// A false status also ends the pull-refresh spinner and shows the server message.
				mylist.stopRefresh();
				Toast.makeText(this, response.getString("message"),Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		closeDialog();
		closeMessageDialog();
		mylist.stopRefresh();
		try {
			if (error.networkResponse != null) {
				// The error body is decoded as GBK only for logging; the user sees nothing here.
				Log.e("Volley", new String(error.networkResponse.data, "GBK"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(Activity_Product_Manager.this, Activity_EditProduct.class);
		intent.putExtra("product", adapter.getListdata().get(position - 1));// 列表有头部，位置减一
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Without a network the spinner is stopped and no request is sent.
		if (!SystemUtil.isNetWork()) {// 网络不可用
			mylist.stopRefresh();
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", user_business.getToken());
			map.put("classid", String.valueOf(typeId));
			map.put("shopid", String.valueOf(user_business.getMD_ID()));
			http_type = http_init;
			http.Http_post(UrlUtil.getUrl("getGoodByClass", "/shopservice/"), map,
					Activity_Product_Manager.this);
		}
	}

	@Override
	public void onLoadMore() {
		// Pull-load is disabled in initEvent, so this only resets the indicator when offline.
		if (!SystemUtil.isNetWork()) {// 网络不可用
			mylist.stopRefresh();
		}
	}

	private void closeDialog() {
		if (alertDialog != null && alertDialog.isShowing())
			alertDialog.dismiss();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is offset by the header row. The chosen goods is kept for the confirm button
		// and for the delete response.
		currentGood = adapter.getListdata().get(position - 1);
		MAlertDialog.Builder builder = new MAlertDialog.Builder(this);
		String message = getString(R.string.string_are_you_sure_delete_product,currentGood.getTitle());
		builder.setMessage(message);
		builder.setTitle(R.string.string_system_prompt);
		builder.setCanBack(false);
		builder.setPositiveButton(R.string.global_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", user_business.getToken());
				map.put("productid", String.valueOf(currentGood.getGoodsId()));
				// Switching http_type before posting makes onResponse take the delete branch.
				http_type = http_delete;
				showMessageDialog(R.string.string_current_delete);
				http.Http_post(UrlUtil.getUrl("DelteProduct", "/shopservice/"), map, Activity_Product_Manager.this);
			}
		}).setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				closeDialog();
			}
		});
		alertDialog = builder.create();
		alertDialog.show();
		// Returning true consumes the long press, so onItemClick does not also open the editor.
		return true;
	}
}
