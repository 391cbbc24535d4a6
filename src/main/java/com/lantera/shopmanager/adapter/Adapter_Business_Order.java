/*
 * Lists orders for a business user, one row per order with number, payment type, creation time,
 * recipient, goods lines and a computed total, plus a status or handled tag. getView resets each
 * recycled row through its holder, then fills it from dataList; the mutator methods change
 * dataList and refresh on the UI thread. Tapping the deal button posts an updateOrderAttache
 * request naming this shop; the reply reaches onResponse, which appends the returned deal to
 * currentOrder so the row redraws as handled. The print button, bound per row to
 * MyPrintClickListener, checks that the configured printer reports a normal online status before
 * sending the order to print.
 */
package com.lantera.shopmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.lantera.shopmanager.modular.login.view.activity.LoginActivity;
import com.lantera.shopmanager.Global;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.interfaces.AdapterInterface;
import com.belsatra.repository.callback.CompleteCallback;
import com.lantera.shopmanager.model.Address;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.model.OrderDeal;
import com.lantera.shopmanager.model.Order_Goods;
import com.lantera.shopmanager.model.PrintDevice;
import com.lantera.shopmanager.util.ActivityManager;
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.PrintUtil;
import com.lantera.shopmanager.util.ThreadUtil;
import com.lantera.shopmanager.util.UrlUtil;
import com.belsatra.repository.view.ToastHelper;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter serves as click listener for deal buttons and as the HTTP callback for deal
 * requests, which reach it through a wrapper that first restores currentOrder.
 */
public class Adapter_Business_Order extends BaseAdapter implements View.OnClickListener, MyHttp.MyHttpCallBack, AdapterInterface<Order> {

    private LayoutInflater inflater;
    private Context context;
    private List<Order> dataList;
    private View.OnClickListener clickListener;
    private MyHttp http;
    /**
     * The order whose deal request is in progress; onClick and the request wrapper set it,
     * onResponse reads it.
     */
    private Order currentOrder;
    private PrintUtil printUtil;
    public Adapter_Business_Order(Context context, List<Order> dataList) {
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
        // One HTTP client per adapter, shared by deal requests and, through printUtil, by printer
        // status and print requests.
        http=new MyHttp(context);
        printUtil=new PrintUtil(http);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions.
        return position;
    }

    /**
     * Minute precision on a 24-hour clock; formats each row's creation time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_business_order, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.clearViewContent();

        Order order = dataList.get(position);
        // The tag lets onClick recover which order the tapped deal button belongs to.
        holder.tv_deal.setTag(order);
        holder.tv_deal.setOnClickListener(this);

        // 订单标记

        if (order.getStatus_express() == 3) {
            holder.lable_bottom1.setVisibility(View.GONE);

            holder.img_status.setVisibility(View.VISIBLE);
            holder.img_tag.setVisibility(View.GONE);
            holder.img_status.setImageResource(R.mipmap.order_tag_success);
        } else if (order.getStatus_express() == 2 || order.getStatus_user() == 3 || order.getStatus_user() == 5) {
            holder.lable_bottom1.setVisibility(View.GONE);
            holder.img_status.setVisibility(View.VISIBLE);
            holder.img_status.setImageResource(R.mipmap.order_tag_fail);
            holder.img_tag.setVisibility(View.GONE);
        } else {
            // A new listener per bind, so the print job carries this row's order and not one from
            // an earlier bind.
            holder.tv_print.setOnClickListener(new MyPrintClickListener(order));
            holder.img_status.setVisibility(View.GONE);
            //处理标签
            holder.img_tag.setVisibility(View.VISIBLE);
            List<OrderDeal> order_deal = order.getOrder_deal();

            // Handled means some deal in the list came from the logged-in shop, matched on MD_ID;
            // a null list counts as unhandled.
            boolean isproceed = false;
            if (order_deal != null) {
                for (OrderDeal deal : order_deal) {
                    if (deal.getShopid() == MyApplication.getInstence().getUser_business().getMD_ID()) {
                        isproceed = true;
                    }
                }
            }
            if (isproceed) {
                holder.img_tag.setImageResource(R.mipmap.imgtag_business_handled);
                // A handled order's deal button turns gray; an unhandled one keeps the main-colour
                // style set by clearViewContent.
                holder.tv_deal.setBackgroundResource(R.drawable.border_btn_corner_gray);
                holder.tv_deal.setOnClickListener(this);
                holder.tv_deal.setTextColor(context.getResources().getColor(R.color.text_gray));
            } else {
                holder.img_tag.setImageResource(R.mipmap.imgtag_business_unhandler);

            }
        }
        holder.order_code.setText(order.getOrderNumber());

        // 1在线付款，否则货到付款
        if (order.getFKzt() == 1) {
            holder.tv_pay_type.setText("在线付款");
        } else {
            holder.tv_pay_type.setText("货到付款");
        }
        holder.tv_order_time.setText("下单时间：" + format.format(order.getCreateTime()));
        Address address = order.getAddress();
        // Without an address the name, phone and address fields stay empty from the reset.
        if (address != null) {
            holder.tv_username.setText(address.getRealName() + "(" + address.getSex() + ")");
            holder.tv_userphone.setText(address.getMobile());
            holder.tv_address.setText("地址：" + address.getAddress());
        }

        // A recycled row still holds the previous order's goods views.
        holder.lable_product.removeAllViews();
        TextView tv_name, tv_count, tv_price;
        View view;
        double total = 0;
        // 商品
        for (Order_Goods goods : order.getOrdergoods()) {
            view = inflater.inflate(R.layout.item_product, null);

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(goods.getGoodsName());
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_count.setText("X" + goods.getGoodsCount() + goods.getUnits());
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            // Each line is count × (unit price + packaging fee), e.g. 2 × (10.5 + 1.0) = 23.0,
            // shown as "￥23.00". The row total sums these.
            total += goods.getGoodsCount() * (goods.getGoodsPrice() + goods.getBaoZhuang());
            tv_price.setText(context.getString(R.string.string_product_price, goods.getGoodsCount() * (goods.getGoodsPrice() + goods.getBaoZhuang())));
            holder.lable_product.addView(view);
        }
        // Sum of the line prices above, shown with the same price string.
        holder.tv_total.setText(context.getString(R.string.string_product_price, total));
        return convertView;
    }

    class ViewHolder {

        TextView tv_btton_getorder, order_code, tv_pay_type, tv_order_time, tv_username, tv_userphone, tv_address, tv_total, tv_deal,tv_print;
        LinearLayout lable_bottom1, lable_product;
        ImageView img_tag, img_status;

        public ViewHolder(View convertView) {
            lable_bottom1 = (LinearLayout) convertView.findViewById(R.id.lable_bottom1);
            lable_product = (LinearLayout) convertView.findViewById(R.id.lable_product);

            order_code = (TextView) convertView.findViewById(R.id.order_code);
            tv_pay_type = (TextView) convertView.findViewById(R.id.tv_pay_type);
            tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            tv_userphone = (TextView) convertView.findViewById(R.id.tv_userphone);
            tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            tv_total = (TextView) convertView.findViewById(R.id.tv_total);
            img_tag = (ImageView) convertView.findViewById(R.id.img_tag);
            img_status = (ImageView) convertView.findViewById(R.id.img_status);
            tv_deal = (TextView) convertView.findViewById(R.id.tv_deal);
            tv_print = (TextView) convertView.findViewById(R.id.tv_print);

        }

        /**
         * Puts the shared views back to the open-order defaults: texts empty, bottom bar visible,
         * both tags hidden, deal button in the main colour with the small corner border.
         */
        public void clearViewContent() {
            order_code.setText("");
            tv_pay_type.setText("");
            tv_order_time.setText("");
            tv_username.setText("");
            tv_userphone.setText("");
            tv_address.setText("");
            tv_total.setText("");

            lable_bottom1.setVisibility(View.VISIBLE);
            img_tag.setVisibility(View.GONE);
            img_status.setVisibility(View.GONE);

            tv_deal.setBackgroundResource(R.drawable.border_btn_corner_small);
            tv_deal.setTextColor(context.getResources().getColor(R.color.color_main));
        }

    }

    @Override
    public void updateUI() {
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void addDataAndUpdateUI(final List<Order> dataListTemp) {

        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (dataList != null && dataListTemp != null) {
                    dataList.addAll(dataListTemp);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void setDataAndUpdateUI(final List<Order> dataListTemp) {
        // Same replacement, with no completion callback.
        setDataAndUpdateUI(dataListTemp, null);
    }

    @Override
    public void setDataAndUpdateUI(final List<Order> dataListTemp, final CompleteCallback callback) {

        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Replaces the list's orders (clear, then add). The callback runs only when both
                // lists are non-null.
                if (dataList != null && dataListTemp != null) {
                    dataList.clear();
                    dataList.addAll(dataListTemp);
                    notifyDataSetChanged();
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            }
        });
    }

    @Override
    public void clearDataAndUpdateUI() {
        ThreadUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (dataList != null) {
                    dataList.clear();
                }
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_deal:

                if (MyApplication.getInstence().getUser_business() == null) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    ActivityManager.getInstance().exitAllActivity();
                    return;
                } else {

                    // onResponse appends the server's deal to this field's order. The request's
                    // callback sets it back to this row's order when its reply arrives, as another
                    // row may have been tapped meanwhile.
                    currentOrder = (Order) v.getTag();
                    try {

                        // The attache payload is a JSON object with one key, status_business,
                        // holding this user's MD_ID as a string.
                        JSONObject json_attache = new JSONObject();
                        List<OrderDeal> order_deal = currentOrder.getOrder_deal();
                        // an order with no deals yet may come without the list (getView allows it)
                        if (order_deal == null) {
                            order_deal = new ArrayList<OrderDeal>();
                            currentOrder.setOrder_deal(order_deal);
                        }

                        // Same handled test as getView: any deal whose shop id equals this user's
                        // MD_ID.
                        boolean isproceed = false;
                        for (OrderDeal deal : order_deal) {
                            if (deal.getShopid() == MyApplication.getInstence().getUser_business().getMD_ID()) {
                                isproceed = true;
                            }
                        }


                        // Only an unhandled order is sent; a handled one just gets a toast.
                        if (!isproceed) {
                            json_attache.put("status_business", "" + MyApplication.getInstence().getUser_business().getMD_ID());
                            // The order's attache is set locally before the server confirms it.
                            currentOrder.setAttache(json_attache.toString());

                            Map<String, String> params = new HashMap<String, String>();
                            params.put("token", MyApplication.getInstence().getUser_business().getToken());
                            params.put("orderid", "" + currentOrder.getId());
                            params.put("attache", json_attache.toString());
                            // Captured for the callback, since currentOrder may point elsewhere by
                            // the time the reply arrives.
                            final Order order = currentOrder;
                            http.Http_post(UrlUtil.getUrl("updateOrderAttache", "/shopservice/"), params, new MyHttp.MyHttpCallBack() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    currentOrder = order;
                                    Adapter_Business_Order.this.onResponse(response);
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Adapter_Business_Order.this.onErrorResponse(error);
                                }
                            });
                        } else {
                            ToastHelper.showToast(R.string.string_processed_order);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;
        }
    }


    @Override
    public void onResponse(JSONObject response) {

        try {
            String msg = response.getString("message");
            if (response.getBoolean("status")) {


                OrderDeal deal = JSON.parseObject(response.getString("data"), OrderDeal.class);
                currentOrder.getOrder_deal().add(deal);


                ToastHelper.showToast(R.string.string_user_receive_message);
                notifyDataSetChanged();

            } else if (msg.equals("非法操作")) {
                MyApplication.getInstence().LogOut_Shop();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                EventBusTypeBean event = new EventBusTypeBean("all_shop", "close");
                EventBus.getDefault().post(event);
            }
            LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>message:" + response.getString("message"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        try {
            if (error.networkResponse != null) {
                Log.e("Volley", new String(error.networkResponse.data, "GBK"));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //点击打印订单
    class MyPrintClickListener implements View.OnClickListener{
        /**
         * The order this row showed when getView bound the listener.
         */
        private Order order;

        public MyPrintClickListener(Order order) {
            this.order=order;
        }

        @Override
        public void onClick(View view) {
            // Printing needs a configured device marked in use; otherwise a toast says there is
            // none.
            final PrintDevice devices = Global.getInstance().getDevices();
            if (devices != null && devices.isOnuse()) {
                //1.先获取打印机状态，如果在线，就可以打印啦
                printUtil.queryPrinterStatus(devices.getSn_code(), devices.getKey(), new MyHttp.MyHttpCallBack() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Prints only when responseCode is 0 and msg is exactly the
                            // online-and-working-normally status text; any other reply asks the
                            // user to check that printer, named by its serial code.
                            int responseCode = response.getInt("responseCode");
                            if (responseCode == 0 && response.getString("msg").equals("在线,工作状态正常")) {
                                printUtil.print(devices.getSn_code(), devices.getKey(), order, callBack);
                            } else {
                                ToastHelper.showToast("请确认打印机：" + devices.getSn_code() + "已打开，并工作正常");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed status query is only logged, with no toast.
                        try {
                            if (error.networkResponse != null) {
                                Log.e("Volley", new String(error.networkResponse.data, "GBK"));
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                ToastHelper.showToast(R.string.string_current_no_devices);
            }
        }

        /**
         * Handles the print reply for every print from this listener: a success toast once msg can
         * be read, or the exception's message if reading it throws.
         */
        private MyHttp.MyHttpCallBack callBack=new MyHttp.MyHttpCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> response.toString():" + response.toString());

                try {
                    String msg = response.getString("msg");
                    LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> response.toString():" + msg);
                    ToastHelper.showToast(R.string.string_order_print);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.showToast(e.getMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Print request errors are logged with the body decoded as GBK.
                try {
                    if (error.networkResponse != null) {
                        Log.e("Volley", new String(error.networkResponse.data, "GBK"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
