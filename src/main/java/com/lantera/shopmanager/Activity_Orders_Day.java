/*
 * Lists the orders from the orderlist extra under a title built from the day extra, reusing the
 * order-of-day layout.
 */
package com.lantera.shopmanager;

import android.os.Bundle;
import android.widget.ListView;

import com.lantera.shopmanager.adapter.Adapter_Business_Order;
import com.lantera.shopmanager.model.Order;

import java.util.List;

/**
 * 本月某一天完成的订单（extras day：几号，orderlist：订单）
 */
public class Activity_Orders_Day extends BaseActivity_Business {

    private ListView mylist;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_of_day);
        // A missing day extra shows as day 0 in the title.
        setToolBarTitle(getString(R.string.string_orders_day, getIntent().getIntExtra("day", 0)));

        List<Order> orderlist = (List<Order>) getIntent().getSerializableExtra("orderlist");
        mylist = findView(R.id.mylist);
        mylist.setAdapter(new Adapter_Business_Order(this, orderlist));
    }
}
