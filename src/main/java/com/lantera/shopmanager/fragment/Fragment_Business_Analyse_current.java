/*
 * Summarises a list of orders: one line with the order count and revenue, then one row per product
 * name with its summed quantity and amount. initData and onCreateView can arrive in either order;
 * whichever runs second calls showData, which needs both the list and the views. Each call
 * rebuilds the totals and rows from scratch.
 */
package com.lantera.shopmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.model.Order_Goods;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 营业统计（本月）：订单数与营业额，及每种商品卖出的数量与金额
 */
public class Fragment_Business_Analyse_current extends Fragment {

    private TextView tv_total;
    private LinearLayout lable_product;
    private List<Order> dataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_business_analyse, container, false);
        tv_total = (TextView) contentView.findViewById(R.id.tv_total);
        lable_product = (LinearLayout) contentView.findViewById(R.id.lable_product);
        if (dataList != null) {
            showData();
        }
        return contentView;
    }

    /**
     * 订单到达时页面可能还没建好：先保存，建好时再显示
     */
    public void initData(List<Order> dataList) {
        this.dataList = dataList;
        // tv_total is assigned only in onCreateView, so a non-null value means the views exist.
        if (tv_total != null) {
            showData();
        }
    }

    /**
     * 同名商品合计：数量相加，金额为数量 × (单价 + 包装费)
     */
    private void showData() {
        // The LinkedHashMap is keyed by goodsName and keeps the order in which names first appear;
        // items that share a name merge under the units of the first one seen.
        Map<String, Order_Goods> goodsMap = new LinkedHashMap<>();
        double total = 0;
        for (Order order : dataList) {
            for (Order_Goods goods : order.getOrdergoods()) {
                Order_Goods sum = goodsMap.get(goods.getGoodsName());
                if (sum == null) {
                    sum = new Order_Goods();
                    sum.setGoodsName(goods.getGoodsName());
                    sum.setUnits(goods.getUnits());
                    goodsMap.put(goods.getGoodsName(), sum);
                }
                // Example: 3 items at price 10.0 with baoZhuang 1.5 give 3 × 11.5 = 34.5, which is
                // added both to the product's sum and to the total.
                double coast = goods.getGoodsCount() * (goods.getGoodsPrice() + goods.getBaoZhuang());
                sum.setGoodsCount(sum.getGoodsCount() + goods.getGoodsCount());
                // On the summary object, goodsPrice accumulates the amount, starting from 0.0,
                // rather than holding a unit price.
                sum.setGoodsPrice(sum.getGoodsPrice() + coast);
                total += coast;
            }
        }
        tv_total.setText(getString(R.string.string_order_cost_history, dataList.size(), total));

        // The rows are cleared first so that a repeated showData does not duplicate them.
        lable_product.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Order_Goods sum : goodsMap.values()) {
            View view = inflater.inflate(R.layout.item_product, lable_product, false);
            ((TextView) view.findViewById(R.id.tv_name)).setText(sum.getGoodsName());
            ((TextView) view.findViewById(R.id.tv_count)).setText("X" + sum.getGoodsCount() + sum.getUnits());
            ((TextView) view.findViewById(R.id.tv_price)).setText(getString(R.string.string_analyse_coast, sum.getGoodsPrice()));
            lable_product.addView(view);
        }
    }
}
