/*
 * Shows the merchant's failed orders as a paged list, ten per request. initData asks for page 1,
 * pull-to-refresh asks for page 1 again, and load-more asks for the next page. http_type records
 * which kind of request is pending, so onResponse knows whether to replace or append. hasemore
 * decides whether load-more sends anything at all. Single orders can also be appended through an
 * event aimed at this class's name. The list is copied into the state bundle under "data" and
 * appended back on restore.
 */
package com.lantera.shopmanager.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.adapter.Adapter_Business_Order;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.model.Order;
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

/**
 * 商户订单界面
 *
 */
public class Fragment_Business_Order_Fail extends BaseFragment implements XListView.IXListViewListener, MyHttp.MyHttpCallBack {

    private View contentView;
    private XListView mOrderFailXV;
    private TextView mOrderIsEmptyTV;

    private List<Order> dataList;
    private Adapter_Business_Order adapter;
    /**
     * The page number is 1-based and is sent as pageNum; a page that failed is taken back.
     */
    private int currentPage = 1;

    private MyHttp http;
    /**
     * Values for http_type: http_init marks a page-1 load that replaces the list, and
     * http_loadmore marks a next page that is appended.
     */
    private final int http_init = 1;
    private final int http_loadmore = 2;
    private int http_type = http_init;
    /**
     * Becomes false when a page returns fewer than ten orders; while it is false, onLoadMore sends
     * no request.
     */
    private boolean hasemore = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_business_order_fail, null);

            initView(contentView);
            initData();
            initEvent();
        }

        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }

        return contentView;
    }

    /**
     * findView
     */
    private void initView(View contentView) {
        mOrderFailXV = (XListView) findView(contentView, R.id.mOrderFailXV);
        mOrderIsEmptyTV = (TextView) findView(contentView, R.id.mOrderIsEmptyTV);

    }

    /**
     * 初始化数据
     */
    public void initData() {

        dataList = new ArrayList<>();
        adapter = new Adapter_Business_Order(getActivity(), dataList);
        mOrderFailXV.setEmptyView(mOrderIsEmptyTV);
        mOrderFailXV.setAdapter(adapter);

        mOrderFailXV.setPullRefreshEnable(true);
        mOrderFailXV.setPullLoadEnable(true);
        mOrderFailXV.setXListViewListener(this);


        // The first page is requested as soon as the view is built, and currentPage and http_type
        // are set so that the reply replaces the list.
        http = new MyHttp(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.getInstence().getUser_business().getToken());
        // The page size of 10 must match the "< 10" checks in onResponse, which treat a short page
        // as the last one.
        params.put("pageNum", "1");
        params.put("pageSize", "10");

        currentPage = 1;
        http_type = http_init;
        http.Http_post(UrlUtil.getUrl("getOrder_Fail", "/shopservice/"), params, this);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {


    }

    @Override
    public void onFirstTimeLaunched() {

    }

    @Override
    protected void onSaveState(Bundle outState) {
        // This hook and onSaveInstanceState both store a copy of the list under the same "data"
        // key.
        super.onSaveState(outState);
        if (dataList != null) {
            outState.putSerializable("data", new ArrayList<Order>(dataList));
        }

    }


    @Override
    protected View getCurrentView() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored orders are appended to the existing list, and any later page-1 reply clears the
        // list, so they show only until then.
        if (savedInstanceState != null) {
            Serializable saved = savedInstanceState.getSerializable("data");
            if (saved != null) {
                dataList.addAll((ArrayList<Order>) saved);
                adapter.updateUI();
            }
        }

    }


    public static String getClassName() {
        // An anonymous class is named after its outer class plus "$" and a suffix, for example
        // "...Fragment_Business_Order_Fail$1". Cutting at the last '$' gives the outer class's
        // full name, which serves as the event target.
        return new Object() {
            public String getClassName() {
                String clazzName = this.getClass().getName();
                return clazzName.substring(0, clazzName.lastIndexOf('$'));
            }
        }.getClassName();
    }

    @Override
    public void onEventMainThread(EventBusTypeBean event) {
        // Only "orderFail" events aimed at this class's name are handled; each one adds a single
        // Order to the end of the list.
        if (event.getTarget().equals(Fragment_Business_Order_Fail.getClassName()) && event.getEvent().equals("orderFail")) {
            dataList.add((Order) event.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A copy is stored, so later changes to dataList do not change the saved list.
        if (outState != null) {
            outState.putSerializable("data", new ArrayList<Order>(dataList));
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        // As in onActivityCreated, saved orders are appended rather than substituted.
        if (savedInstanceState != null) {
            Serializable saved = savedInstanceState.getSerializable("data");
            if (saved != null) {
                dataList.addAll((ArrayList<Order>) saved);
                adapter.updateUI();
            }
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {

                if (http_type == http_init) {
                    System.out.println("Fragment_Business_Order_Fail---------------------->");
                    System.out.println(response.getString("data"));
                    List<Order> orderList = JSON.parseArray(response.getString("data"), Order.class);
                    // first page replaces the current list
                    dataList.clear();
                    dataList.addAll(orderList);
                    adapter.updateUI();
                    mOrderFailXV.stopRefresh();


                    // A first page under ten orders counts as the last one; 7 orders sets hasemore
                    // false. Loading stays enabled, so the next pull reaches onLoadMore's else
                    // branch.
                    if (dataList.size() < 10) {
                        hasemore = false;
                    } else {
                        hasemore = true;
                        mOrderFailXV.setPullLoadEnable(true);
                    }

                } else {
                    // A next page is appended to the orders already shown.
                    List<Order> tempList = JSON.parseArray(response.getString("data"), Order.class);
                    dataList.addAll(tempList);
                    adapter.updateUI();
                    mOrderFailXV.stopLoadMore();

                    // An empty page turns loading off at once and shows the toast. A short page of
                    // 1 to 9 orders only clears hasemore, so those orders still appear and the
                    // toast waits for the next pull.
                    if (tempList.size() == 0) {
                        hasemore = false;
                        mOrderFailXV.setPullLoadEnable(false);
                        ToastHelper.showToast("没有更多了！");
                    } else if (tempList.size() < 10) {
                        hasemore = false;
                    }
                }
            } else {
                // A false status hands the server's message to logoutUser; the list is not changed
                // and no indicator is stopped.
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
                Log.e("Volley", new String(error.networkResponse.data, "GBK"));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The failed request's indicator stops and the user is told; a failed page is asked for
        // again by the next load-more.
        if (http_type == http_init) {
            mOrderFailXV.stopRefresh();
        } else {
            currentPage--;
            mOrderFailXV.stopLoadMore();
        }
        ToastHelper.showToast(R.string.string_network_error);
    }

    @Override
    public void onRefresh() {


        // Without a network the refresh indicator is stopped and no request is sent.
        if(!SystemUtil.isNetWork()){
            mOrderFailXV.stopRefresh();
        } else {

            Map<String, String> params = new HashMap<>();
            params.put("token", MyApplication.getInstence().getUser_business().getToken());
            params.put("pageNum", "1");
            params.put("pageSize", "10");

            // Resetting currentPage and http_type makes the reply replace the list, and later
            // load-more starts again from page 2.
            currentPage = 1;
            http_type = http_init;
            http.Http_post(UrlUtil.getUrl("getOrder_Fail", "/shopservice/"), params, this);

        }

    }


    @Override
    public void onLoadMore() {

        // Without a network the load-more indicator is stopped and currentPage is left unchanged.
        if(!SystemUtil.isNetWork()){
            mOrderFailXV.stopLoadMore();
        } else {

            {
                if (hasemore) {

                    // currentPage is raised before the request so that pageNum names the next
                    // page; from page 1 it sends pageNum 2.
                    currentPage++;

                    Map<String, String> params = new HashMap<>();
                    params.put("token", MyApplication.getInstence().getUser_business().getToken());
                    params.put("pageNum", "" + currentPage);
                    params.put("pageSize", "10");

                    http_type = http_loadmore;
                    http.Http_post(UrlUtil.getUrl("getOrder_Fail", "/shopservice/"), params, this);

                } else {
                    // Once hasemore is false, pulling to load only stops its hint, disables loading
                    // and shows the toast.
                    mOrderFailXV.stopLoadMore();
                    mOrderFailXV.setPullLoadEnable(false);
                    ToastHelper.showToast("没有更多了");
                }
            }
        }

    }
}
