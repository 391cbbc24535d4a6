/*
 * Shows the current month's orders as a list of days and opens a per-day screen when a day is
 * tapped. On creation the summary is set to zero and pull-to-refresh and load-more are turned off.
 * When a network is available, the business token is posted to the month endpoint. The response
 * callback groups orders by day into the insertion-ordered listdata map, then sets the adapter and
 * the server totals. onItemClick maps a tapped row back to a listdata entry by iteration order, so
 * it relies on the adapter rows following the map's order.
 */
package com.lantera.shopmanager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.lantera.shopmanager.adapter.Adapter_MyOrder_Month;
import com.lantera.shopmanager.model.Business;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.model.enumType.NetworkType;
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.UrlUtil;
import com.lantera.shopmanager.view.DynamicBox;
import com.belsatra.repository.view.ToastHelper;
import com.lantera.shopmanager.view.XListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_OrderOfMonth extends BaseActivity_Business implements MyHttp.MyHttpCallBack, AdapterView.OnItemClickListener
{
    private XListView mylist;

    private Business business;
    private MyHttp http;
    private Adapter_MyOrder_Month adapter;
    /**
     * Maps each day key to that day's orders, in first-seen order. It is created empty in initData
     * and filled only by onResponse. Both the adapter and onItemClick read it, which is why their
     * positions line up.
     */
    private LinkedHashMap<String, List<Order>> listdata;

    private SimpleDateFormat dayFormat;
    private DynamicBox box;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_of_month);

        initView();
        initData();
        initEvent();

    }

    private void initView()
    {
        mylist = findView(R.id.mylist);
    }

    private void initData()
    {
        setOrderInfo(0, 0.0);
        setToolBarTitle(R.string.string_month_order);

        http = new MyHttp(this);
        business = MyApplication.getInstence().getUser_business();

        listdata = new LinkedHashMap<String, List<Order>>();
        box = new DynamicBox(this, mylist);
        NetworkType networkType = Global.getInstance().getNetworkType();
        if (networkType == NetworkType.NONE)
        {
            ToastHelper.showToast(R.string.string_current_no_network);
        } else
        {
            box.showLoadingLayout();
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", business.getToken());
            http.Http_post(UrlUtil.getUrl("getOrderOfMonth", "/shopservice/"), params, this);
            // dayFormat is created only on this branch. Its only use is in onResponse, which is
            // reached only after this request is sent.
            dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        }

    }

    private void initEvent()
    {
        mylist.setOnItemClickListener(this);
        // The day list is loaded once in initData, so neither pulling down nor scrolling to the
        // end triggers another request.
        mylist.setPullRefreshEnable(false);
        mylist.setPullLoadEnable(false);
    }

    @Override
    public void onResponse(JSONObject response)
    {
        try
        {
            if (response.getBoolean("status"))
            {
                List<Order> data = JSON.parseArray(response.getJSONObject("data").getString("orderList"), Order.class);
                for (Order order : data)
                {
                    String date = dayFormat.format(order.getCreateTime());
                    List<Order> temp;
                    if (listdata.containsKey(date))
                    {
                        temp = listdata.get(date);
                        temp.add(order);
                    } else
                    {
                        temp = new ArrayList<Order>();
                        temp.add(order);
                    }
                    // For an existing key this puts back the same list. Re-putting a key leaves
                    // its place in a LinkedHashMap unchanged, so the days keep the order of each
                    // day's first order.
                    listdata.put(date, temp);
                }
                adapter = new Adapter_MyOrder_Month(this, listdata);
                mylist.setAdapter(adapter);

                // The count and the cost come from the server's totalCount and totalCoast fields,
                // not from the parsed list.
                int orderNumber = response.getJSONObject("data").getInt("totalCount");
                double orderCost = response.getJSONObject("data").getDouble("totalCoast");
                setOrderInfo(orderNumber, orderCost);
                box.hideAll();
            } else {
                box.setOtherExceptionMessage(response.getString("message"));
                box.showExceptionLayout();
            }
        } catch (JSONException e)
        {
            // Parse errors are only logged. The loading layout is not hidden, and no adapter is
            // set.
            LogUtils.log(e.getMessage());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        error.printStackTrace();
        try
        {
            // When Volley received an error body, it is logged after decoding as GBK. The toast
            // and error layout follow whether or not that step succeeds.
            if (error.networkResponse != null && error.networkResponse.data != null)
            {
                Log.e("Volley", new String(error.networkResponse.data, "GBK"));
            }
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        ToastHelper.showToast(R.string.string_network_error);
        box.setOtherExceptionMessage(getString(R.string.string_network_error));
        box.showExceptionLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        List<Order> orders = null;
        String title = null;
        // The first day entry sits at list position 1
        int j = 1;
        // This is a linear walk over the entries. Position 3, for example, stops on the third day
        // in the map, and any position past the last day leaves orders null.
        for (Map.Entry<String, List<Order>> entry : listdata.entrySet())
        {
            if (j == position)
            {
                orders = entry.getValue();
                title = entry.getKey();
                break;
            }
            j++;
        }
        // the header and footer rows match no day
        if (orders == null)
        {
            return;
        }
        Intent orderOfDay = new Intent(this, Activity_OrderOfDay.class);
        orderOfDay.putExtra("title", title);
        // The day's orders are copied into a new ArrayList and passed to Activity_OrderOfDay, with
        // the day key as the title.
        orderOfDay.putExtra("orders", new ArrayList<Order>(orders));
        startActivity(orderOfDay);
    }
}
