/*
 * Lists one day's orders from the orders extra, under the title extra. An EventBus event that
 * targets this class with event updateOrder replaces the Order at the given position and refreshes
 * the adapter.
 */
package com.lantera.shopmanager;

import android.os.Bundle;
import android.widget.ListView;

import com.lantera.shopmanager.adapter.Adapter_MyOrder_Day;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.model.Order;

import java.util.List;
import java.util.Map;

/**
 * 一天的订单（extras title：日期，orders：订单）；退单或取消成功后（updateOrder）更新对应的一行
 */
public class Activity_OrderOfDay extends BaseActivity_Business {

    private ListView mylist;
    private List<Order> orders;
    private Adapter_MyOrder_Day adapter;

    public static String getClassName() {
        // Used as the event target, so senders must use this fully qualified class name.
        return Activity_OrderOfDay.class.getName();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_of_day);
        setToolBarTitle(getIntent().getStringExtra("title"));

        // The orders list kept here is the one that update events edit.
        orders = (List<Order>) getIntent().getSerializableExtra("orders");
        adapter = new Adapter_MyOrder_Day(this, orders);
        mylist = findView(R.id.mylist);
        mylist.setAdapter(adapter);
    }

    /**
     * data：orderid 为改过状态的订单，position 为它在列表中的位置
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onEventMainThread(EventBusTypeBean event) {
        super.onEventMainThread(event);
        if (getClassName().equals(event.getTarget()) && "updateOrder".equals(event.getEvent())) {
            Map<String, Object> data = (Map<String, Object>) event.getData();
            // position must be a valid index into orders, and the orderid entry holds the updated
            // Order object itself, not an id.
            orders.set((Integer) data.get("position"), (Order) data.get("orderid"));
            adapter.updateUI();
        }
    }
}
