/*
 * Shows order history as an expandable list in which each group is a titled period and its single
 * child is an embedded list of that period's day buckets. The group and child lists run in
 * parallel: title i pairs with map i, whose keys are day labels and whose values are that day's
 * orders. The header sums the count and goodsYf of every order in the map. The child hands each
 * day row to Adapter_MyOrder_Month, and tapping a day opens Activity_OrderOfDay with that day's
 * orders.
 */
package com.lantera.shopmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantera.shopmanager.Activity_OrderOfDay;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.util.MyUtil;
import com.belsatra.repository.utils.ScreenUtils;
import com.belsatra.repository.utils.NestedListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Adapter_MyOrder_History extends BaseExpandableListAdapter {
    public List<String> group;
    /**
     * Indexed in step with group; entry i holds the day-to-orders map shown under group i.
     */
    public List<Map<String, List<Order>>> child;
    private Context context;
    private SimpleDateFormat time;
    private int leftPadding = 0;
    private int top_bottom_padding;

    public Adapter_MyOrder_History(Context context, List<String> group, List<Map<String, List<Order>>> child) {
        this.context = context;
        this.group = group;
        this.child = child;
        time = new SimpleDateFormat("yyyy-MM-dd");

        // Pixel paddings converted from dp once, so every header shares them: 30dp on the left,
        // 10dp on the top and bottom.
        leftPadding = MyUtil.dip2px(context, 30);
        top_bottom_padding = MyUtil.dip2px(context, 10);
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child row, the nested day list, however many days it holds.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new header view is built on every call.
        return buildGroupView(group.get(groupPosition), groupPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return buildChildView(child.get(groupPosition));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Totals cover all days in the map. For days holding orders of 5.0 and 2.5, and of 3.0, the
     * header gets a count of 3 and a cost of 10.5, both passed as format arguments to
     * string_order_cost_history.
     */
    public View buildGroupView(String groupTitle, int groupPosition) {

        Map<String, List<Order>> childmap = child.get(groupPosition);
        int totalCount = 0;
        double coast = 0;
        for (Map.Entry<String, List<Order>> entry : childmap.entrySet()) {
            totalCount += entry.getValue().size();
            for (Order order : entry.getValue()) {
                coast = coast + order.getGoodsYf();
            }
        }

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        RelativeLayout contentView = new RelativeLayout(context);
        contentView.setLayoutParams(lp);
        contentView.setPadding(leftPadding, top_bottom_padding, 0, top_bottom_padding);

        TextView text = new TextView(context);
        text.setTextSize(20);
        text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        text.setText(groupTitle);
        contentView.addView(text);

        TextView text1 = new TextView(context);
        text1.setTextSize(16);
        text1.setPadding(0, 0, (int) ScreenUtils.dp2px(context, 20), 0);
        contentView.addView(text1);
        text1.setText(context.getString(R.string.string_order_cost_history, totalCount, coast));
        text1.setTextColor(context.getResources().getColor(R.color.color_main));

        // Read after addView, which gives the TextView RelativeLayout params. Adding the rules to
        // that same object pins the summary to the right edge, centred vertically.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) text1.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);

        return contentView;


    }

    /**
     * A new NestedListView and adapter are built each time. The listener gets the same map
     * instance, so its positions line up with the adapter's rows.
     */
    public View buildChildView(Map<String, List<Order>> childmap) {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        NestedListView listView = new NestedListView(context);
        listView.setLayoutParams(lp);
        Adapter_MyOrder_Month adapter = new Adapter_MyOrder_Month(context, childmap);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyClickListener(childmap));
        return listView;
    }

    class MyClickListener implements AdapterView.OnItemClickListener {
        private Map<String, List<Order>> listdata;

        public MyClickListener(Map<String, List<Order>> listdata) {
            this.listdata = listdata;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            List<Order> orders = null;
            String title = null;
            int i = 0;
            // Walks the map in iteration order to the tapped position, the same order
            // Adapter_MyOrder_Month uses for its rows, so the day key and orders match the row
            // that was shown.
            for (Map.Entry<String, List<Order>> entry : listdata.entrySet()) {
                if (i == position) {
                    orders = entry.getValue();
                    title = entry.getKey();
                    break;
                }
                i++;
            }

            Intent intent = new Intent(context, Activity_OrderOfDay.class);
            intent.putExtra("title", title);
            // Copies the day's orders into a new ArrayList before putting them in the extras.
            intent.putExtra("orders", new ArrayList<Order>(orders));
            context.startActivity(intent);
        }
    }

}
