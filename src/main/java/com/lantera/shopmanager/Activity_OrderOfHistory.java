/*
 * Shows a merchant's order history as an expandable list, grouped by month and then by day. On
 * creation the order summary is set to zero. If a network is available, a loading layout is shown
 * and the business token is posted to the history endpoint. The response callback fills the
 * parallel group and child lists, hands them to the expandable-list adapter and shows the server's
 * totals. A false status or a network error replaces the loading layout with an error layout.
 */
package com.lantera.shopmanager;

import android.os.Bundle;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.lantera.shopmanager.adapter.Adapter_MyOrder_History;
import com.lantera.shopmanager.model.Business;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.model.enumType.NetworkType;
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.UrlUtil;
import com.lantera.shopmanager.view.DynamicBox;
import com.belsatra.repository.view.ToastHelper;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_OrderOfHistory extends BaseActivity_Business implements MyHttp.MyHttpCallBack
{
    private ExpandableListView mylist;

    private Business business;
    private MyHttp http;
    private Adapter_MyOrder_History adapter;
    public List<String> group;
    /**
     * Index i holds the day-to-orders map for the month label at group index i. Both lists are
     * created only when initData runs with a network.
     */
    public List<Map<String, List<Order>>> child;

    /**
     * monthFormat produces the group labels, and dayFormat produces the day keys inside each
     * month's map.
     */
    private SimpleDateFormat monthFormat;
    private SimpleDateFormat dayFormat;

    private DynamicBox box;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_of_history);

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
        // Zero totals stay on screen until a successful response supplies the real ones.
        setOrderInfo(0, 0);
        setToolBarTitle(R.string.string_history_order);
        http = new MyHttp(this);
        business = MyApplication.getInstence().getUser_business();
        monthFormat = new SimpleDateFormat("yyyy年MM月");
        dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, String> params = new HashMap<String, String>();
        box = new DynamicBox(this, mylist);
        NetworkType networkType = Global.getInstance().getNetworkType();
        // With no network nothing is requested, the box never switches to loading, and group and
        // child stay null.
        if (networkType == NetworkType.NONE)
        {
            ToastHelper.showToast(R.string.string_current_no_network);
        } else
        {
            box.showLoadingLayout();
            params.put("token", business.getToken());
            http.Http_post(UrlUtil.getUrl("getOrderOfHistory", "/shopservice/"), params, this);
            group = new ArrayList<String>();
            child = new ArrayList<Map<String, List<Order>>>();
        }
    }

    private void initEvent()
    {

    }

    @Override
    public void onResponse(JSONObject response)
    {
        try
        {
            // A false status carries a message that is shown in the error layout instead of the
            // list.
            if (response.getBoolean("status"))
            {
                LogUtils.log(response.getJSONObject("data").getString("orderList"));

                List<Order> data = JSON.parseArray(response.getJSONObject("data").getString("orderList"), Order.class);
                Map<String, List<Order>> listdata;
                // Orders are grouped by month, and within each month by day
                for (Order order : data)
                {
                    String monthKey = monthFormat.format(order.getCreateTime());
                    String dayKey = dayFormat.format(order.getCreateTime());
                    boolean isNewMonth = !group.contains(monthKey);
                    // For a month that is already known, the code takes the last map in child
                    // rather than looking the month up. It therefore relies on all orders of one
                    // month arriving consecutively in orderList.
                    if (isNewMonth)
                    {
                        listdata = new LinkedHashMap<String, List<Order>>();
                    }else {
                        listdata = child.get(child.size() - 1);
                    }
                    List<Order> temp;
                    // Example: two orders on one day of month A, then one order in month B, end as
                    // group [A, B] and child [{dayA: [o1, o2]}, {dayB: [o3]}]. LinkedHashMap keeps
                    // the days in arrival order.
                    if (listdata.containsKey(dayKey))
                    {
                        temp = listdata.get(dayKey);
                        temp.add(order);
                    } else
                    {
                        temp = new ArrayList<Order>();
                        temp.add(order);
                        listdata.put(dayKey, temp);
                    }
                    // group has not changed since isNewMonth was computed, so this matches it.
                    // Adding to both lists here keeps group and child index-aligned.
                    if (!group.contains(monthKey)) {
                        group.add(monthKey);
                        child.add(listdata);
                    }
                }
                // A new adapter is built over the finished lists rather than refreshing an
                // existing one.
                adapter = new Adapter_MyOrder_History(this, group, child);
                mylist.setAdapter(adapter);

                int orderNumber = response.getJSONObject("data").getInt("totalCount");
                // The total cost is read under the key totalCoast, as the response spells it.
                double orderCost = response.getJSONObject("data").getDouble("totalCoast");
                setOrderInfo(orderNumber, orderCost);
                box.hideAll();
            } else {
                box.setOtherExceptionMessage(response.getString("message"));
                box.showExceptionLayout();
            }
        } catch (JSONException e)
        {
            // A malformed response only produces a toast with the parse message. The box keeps
            // showing its loading layout.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        error.printStackTrace();
        try
        {
            // When Volley received an error body, it is logged after decoding as GBK. A missing
            // charset is only printed, and the error layout is shown either way.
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
}
