/*
 * Lists the day buckets of one period, one row per map entry, showing the day key and a
 * count-and-total line built from that day's orders. Rows are found by walking the map's entry set
 * to the requested position, so row order is the map's iteration order. The AdapterInterface
 * update methods have empty bodies, so only the map given to the constructor drives the rows.
 */
package com.lantera.shopmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.interfaces.AdapterInterface;
import com.belsatra.repository.callback.CompleteCallback;
import com.lantera.shopmanager.model.Order;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class Adapter_MyOrder_Month extends BaseAdapter
        implements AdapterInterface<Map<String, List<Order>>> {
    private LayoutInflater inflater;
    private SimpleDateFormat time;
    private Map<String, List<Order>> listdata;
    private Context context;

    public Adapter_MyOrder_Month(Context context, Map<String, List<Order>> listdata) {
        inflater = LayoutInflater.from(context);
        this.listdata = listdata;
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.context = context;
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; rows are identified by position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_myorder_month, null);
            holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_day.setText("");
        holder.tv_count.setText("");

        // Stops at the entry whose iteration index equals position; position 2 of a map with days
        // A, B and C yields C and its orders.
        List<Order> orders = null;
        int i = 0;
        for (Map.Entry<String, List<Order>> entry : listdata.entrySet()) {
            if (i == position) {
                orders = entry.getValue();
                holder.tv_day.setText(entry.getKey());
                break;
            }
            i++;
        }


        // Sum of goodsYf for the day; orders of 4.0 and 6.0 produce count 2 and cost 10.0 in the
        // formatted line.
        double coast = 0;
        for (Order order : orders) {
            coast = coast + order.getGoodsYf();
        }

        holder.tv_count.setText(context.getString(R.string.string_order_cost_history, orders.size(), coast));
        return convertView;
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void addDataAndUpdateUI(List<Map<String, List<Order>>> dataListTemp) {

    }

    @Override
    public void setDataAndUpdateUI(List<Map<String, List<Order>>> dataListTemp) {

    }

    @Override
    public void setDataAndUpdateUI(List<Map<String, List<Order>>> dataListTemp, CompleteCallback callback) {

    }

    @Override
    public void clearDataAndUpdateUI() {

    }

    class ViewHolder {
        TextView tv_day;
        TextView tv_count;
    }
}
