/*
 * Loads the shop's order statistics once the activity is created and spreads them over three
 * views. The history total goes to the host activity's history label and is posted by event to
 * "businessBalanceHistory". The month's orders are grouped by day of month and summed into the
 * month label. Today's group fills this fragment's list and the today label. One POST carries the
 * user token and the current time. onResponse parses the nested "data" string and calls monthData,
 * which then calls eventByMonth and dayData. The labels live in the host activity, so this
 * fragment must sit in an Activity_Business_Balance.
 */
package com.lantera.shopmanager.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.lantera.shopmanager.Activity_Business_Balance;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.adapter.Adapter_Business_Order;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.model.Order_Goods;
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.UrlUtil;
import com.belsatra.repository.view.ToastHelper;
import com.lantera.shopmanager.view.XListView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Business_Balance_Today extends BaseFragment implements MyHttp.MyHttpCallBack {

    private View contentView;
    private TextView mOrderIsEmptyTV;
    private XListView mXListView;

    private MyHttp http;
    private TextView tv_today;
    private TextView tv_month;

    private Adapter_Business_Order dayAdapter;
    private TextView tv_history;

    private List<Order> monthDataList;
    private List<Order> dayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_business_balance_today, null);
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

    private void initView(View contentView) {
        mXListView = (XListView) findView(contentView, R.id.mXListView);
        mOrderIsEmptyTV = (TextView) findView(contentView, R.id.mOrderIsEmptyTV);

        // The three total labels are found in the host activity, not in this fragment's layout;
        // the cast fails if the host is any other activity.
        tv_today = (TextView) ((Activity_Business_Balance) getActivity()).findView(R.id.tv_today);
        tv_month = (TextView) ((Activity_Business_Balance) getActivity()).findView(R.id.tv_month);
        tv_history = (TextView) ((Activity_Business_Balance) getActivity()).findView(R.id.tv_history);

    }

    private void initData() {
        dayAdapter = new Adapter_Business_Order(getActivity(), dayList);
        mXListView.setAdapter(dayAdapter);
        mXListView.setEmptyView(mOrderIsEmptyTV);

    }

    private void initEvent() {
        // The list shows only today's orders from a single request, so pull-to-refresh and
        // load-more are turned off.
        mXListView.setPullRefreshEnable(false);
        mXListView.setPullLoadEnable(false);
    }

    private void orderStatistics() {
        // The loading dialog opened here is closed in both onResponse and onErrorResponse.
        showMessageDialog(R.string.xlistview_header_hint_loading);
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.getInstence().getUser_business().getToken());
        // Sent as epoch milliseconds from the device clock.
        params.put("date", String.valueOf(new Date().getTime()));

        http.Http_post(UrlUtil.getUrl("getOrder_Success_Statistics", "/shopservice/"), params, this);
    }

    @Override
    protected View getCurrentView() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The MyHttp is created once and reused if onActivityCreated runs again, while the
        // statistics request is sent on every call.
        if (http == null) {
            http = new MyHttp(MyApplication.getInstence());
        }

        orderStatistics();

    }

    private void monthData(String data) {
        monthDataList = JSON.parseArray(data, Order.class);

        Map<Integer, List<Order>> monthData = new HashMap<>();

        Calendar calendar = Calendar.getInstance();

        double coast_month = 0.00;

        // For each goods line, an order adds count × (price + getBaoZhuang()) to the month total;
        // a line with count 2, price 10.5 and getBaoZhuang() 1 adds 2 × 11.5 = 23.
        for (Order order : monthDataList) {

            List<Order_Goods> orderGoods = order.getOrdergoods();
            // skip orders without goods
            if (orderGoods == null) {
                continue;
            }
            for (Order_Goods goods : order.getOrdergoods()) {

                coast_month += goods.getGoodsCount() * (goods.getGoodsPrice() + goods.getBaoZhuang());
            }

            // Orders are keyed only by the day of month of their success time, so all orders that
            // succeeded on the 5th land in the same list.
            calendar.setTime(order.getSuccesstime());
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            List<Order> tempOrder;
            // Gets the day's list or starts a new one; putting an existing list back into the map
            // changes nothing.
            if (monthData.containsKey(day)) {
                tempOrder = monthData.get(day);
            } else {
                tempOrder = new ArrayList<>();
            }

            tempOrder.add(order);
            monthData.put(day, tempOrder);
        }

        tv_month.setText(getString(R.string.string_current_month_yinyee, coast_month));
        eventByMonth(monthData);

        // The same Calendar is reset to now so that dayData looks up today's day of month.
        calendar.setTime(new Date());
        dayData(monthData, calendar);
    }

    private void eventByMonth(Map<Integer, List<Order>> monthData) {
        EventBusTypeBean eventType = new EventBusTypeBean("businessBalanceMonth", "addEvent");
        eventType.setData(monthData);
        EventBus.getDefault().post(eventType);
    }

    private void eventByHistory(JSONObject jsonObject) {
        EventBusTypeBean eventType = new EventBusTypeBean("businessBalanceHistory", "addEvent");
        eventType.setData(jsonObject);
        EventBus.getDefault().post(eventType);
    }

    private void dayData(Map<Integer, List<Order>> monthData, Calendar calendar) {
        // This is null when no order succeeded today; the total then stays 0.00, and the null list
        // is still handed to the adapter.
        List<Order> todayOrder = monthData.get(calendar.get(Calendar.DAY_OF_MONTH));

        double coast_today = 0.00;

        if (todayOrder != null) {
            for (Order order : todayOrder) {

                // Orders with null goods were skipped during grouping, so every order here has a
                // goods list.
                for (Order_Goods goods : order.getOrdergoods()) {
                    coast_today += goods.getGoodsCount() * (goods.getGoodsPrice() + goods.getBaoZhuang());
                }
            }
        }

        dayAdapter.addDataAndUpdateUI(todayOrder);
        tv_today.setText(getString(R.string.string_current_day_yinyee, coast_today));

    }

    private JSONObject history_data;

    @Override
    public void onResponse(JSONObject response) {
        closeMessageDialog();

        try {
            // A false status hands the server's message to logoutUser and draws nothing.
            if (response.getBoolean("status")) {
                // "data" holds a JSON string, so it and its "history_data" field are each parsed
                // again as objects.
                JSONObject data = new JSONObject(response.getString("data"));

                history_data = new JSONObject(data.getString("history_data"));
                Double historyCoast = history_data.getDouble("total_coast");
                // History is posted and shown before month_data is read, so a failure while
                // reading month_data still leaves the history in place.
                eventByHistory(history_data);
                tv_history.setText(getString(R.string.string_current_history_yinyee, historyCoast));

                monthData(data.getString("month_data"));
            } else {
                logoutUser(response.getString("message"));
            }

        } catch (JSONException e) {
            LogUtils.log("出错了：" + e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        closeMessageDialog();
        try {
            // The error body, when there is one, is logged decoded as GBK; the toast is shown
            // either way.
            if (error.networkResponse != null) {
                LogUtils.log("Volley" + new String(error.networkResponse.data, "GBK"));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ToastHelper.showToast(getString(R.string.string_network_error));
    }
}
