/*
 * Shows one list row per JSON object in the given array, filling a day label and an order-count
 * label from formatted string resources. The adapter keeps the caller's array rather than a copy,
 * so rows show its current contents whenever the list redraws.
 */
package com.lantera.shopmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantera.shopmanager.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本月每天的订单数：一行一天（day 几号，count 订单数）
 */
public class Adapter_Balance_Business extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private JSONArray dataList;

    public Adapter_Balance_Business(Context context, JSONArray dataList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the entry at this position is not a JSON object.
        return dataList.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_balance_month, parent, false);
        }
        // Each entry must be a JSON object, otherwise json is null and the next line fails. A
        // missing "day" or "count" key reads as 0, so {"day":5} shows day 5 with a count of 0.
        JSONObject json = dataList.optJSONObject(position);
        ((TextView) convertView.findViewById(R.id.tv_day_num)).setText(context.getString(R.string.string_orders_day, json.optInt("day")));
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(context.getString(R.string.string_balance_count, json.optInt("count")));
        return convertView;
    }
}
