/*
 * Shows the month's orders as one row per day with that day's order count, plus a total line. The
 * data arrives by event bus as a map from day of month to orders, and initEventData turns it into
 * rows. Tapping a row opens Activity_Orders_Day with that day's orders. The map is kept in
 * monthData so a click can find the full order list behind each row's count.
 */
package com.lantera.shopmanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lantera.shopmanager.Activity_Orders_Day;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.adapter.Adapter_Balance_Business;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.model.Order;
import com.belsatra.repository.utils.NestedListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Business_Balance_Month extends BaseFragment implements AdapterView.OnItemClickListener {

    private View contentView;
    private TextView tv_total_count;
    private NestedListView mylist;
    private TextView mOrderIsEmptyTV;

    private Adapter_Balance_Business adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once and then reused; it is removed from any old
        // parent first because a View that already has a parent cannot be added to another
        // container.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_business_balance_month, null);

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
        tv_total_count = (TextView) findView(contentView, R.id.tv_total_count);
        mylist = (NestedListView) findView(contentView, R.id.mylist);
        mOrderIsEmptyTV = (TextView) findView(contentView, R.id.mOrderIsEmptyTV);
    }

    private void initData() {

        mylist.setEmptyView(mOrderIsEmptyTV);

    }

    private void initEvent() {
    }

    /**
     * Builds one JSON row {day, count} per map key and sums the counts; a map {3: 2 orders, 15: 5
     * orders} makes two rows and a total of 7. Each event replaces the adapter, and rows follow
     * the map's key iteration order.
     */
    private void initEventData(Map<Integer, List<Order>> monthData) {

        // Stored before the adapter is set, so any row that can be clicked already has its map in
        // place.
        this.monthData = monthData;

        try {
            int totalCount = 0;
            JSONArray data_json = new JSONArray();
            for (Integer key : monthData.keySet()) {
                JSONObject json = new JSONObject();
                json.put("day", key);
                totalCount += monthData.get(key).size();
                json.put("count", monthData.get(key).size());
                data_json.put(json);
            }
            tv_total_count.setText("本月总订单数：" + totalCount + "单");

            adapter = new Adapter_Balance_Business(MyApplication.getInstence(), data_json);
            mylist.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onEventMainThread(EventBusTypeBean event) {
        // Only events aimed at "businessBalanceMonth" with event "addEvent" are handled; their
        // data is cast unchecked to the day-to-orders map.
        if (event.getTarget().equals("businessBalanceMonth") && event.getEvent().equals("addEvent")) {
            initEventData((Map<Integer, List<Order>>) event.getData());
        }
    }

    @Override
    protected View getCurrentView() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mylist.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows are the JSONObjects built in initEventData, so "day" is the key for looking the
        // orders back up in monthData.
        JSONObject json = (JSONObject) adapter.getItem(position);

        Intent intent = new Intent(getActivity(), Activity_Orders_Day.class);
        try {
            intent.putExtra("day", json.getInt("day"));
            // The day's list is copied into a new ArrayList before being put in the intent.
            intent.putExtra("orderlist", new ArrayList<Order>(monthData.get(json.getInt("day"))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    /**
     * Set by initEventData and read by onItemClick; it stays null until the first month event
     * arrives.
     */
    private Map<Integer, List<Order>> monthData;
}
