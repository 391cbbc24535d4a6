/*
 * Collects a reason and submits it as a refund request or, when the passed title is not the refund
 * title, as an order cancellation. Both modes post the same RefundOrder request with token, order
 * id and the text. The Order, its list position and the title arrive in the launching Intent. On
 * success the order is marked with status_user 2 and the reason, then sent with its position to
 * the order-of-day screen over EventBus before this page closes.
 */
package com.lantera.shopmanager;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.MyUtil;
import com.lantera.shopmanager.util.UrlUtil;
import com.lantera.shopmanager.view.LoadingDialog;
import com.belsatra.repository.view.ToastHelper;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款 & 商家取消订单页面
 */
public class Activity_Refund extends BaseActivity_Business implements View.OnClickListener, MyHttp.MyHttpCallBack {

    private EditText edit_content;
    private TextView tv_btn_submit;
    private TextView tv_lable;
    private String title;
    private View layout_coast;
    private TextView tv_coast;
    private String lable_str;
    private Order order;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tv_lable = findView(R.id.tv_lable);
        tv_btn_submit = findView(R.id.tv_btn_submit);
        edit_content = findView(R.id.edit_content);
        tv_coast = findView(R.id.tv_coast);
        layout_coast = findView(R.id.layout_coast);
    }

    private void initData() {
        title = getIntent().getStringExtra("title");
        // The order extra must be present, because it is used at once for the amount label and
        // later for the order id.
        order = (Order) getIntent().getSerializableExtra("order");
        position = getIntent().getIntExtra("position", 0);
        lable_str = getString(R.string.string_refund_reason);
        // The subtraction runs before the string concatenation, so the label shows payMoney minus
        // ticket cost followed by 元.
        tv_coast.setText(order.getPayMoney() - order.getTicket_Coast() + "元");
        setToolBarTitle(title);
        tv_lable.setText(lable_str);
        // The mode is chosen by comparing the title with a literal. Cancel mode changes the label
        // and the button text and hides the amount row.
        if (!title.equals("我要退款")) {
            lable_str = "订单取消原因/备注：";
            tv_lable.setText(lable_str);
            tv_btn_submit.setText("申请取消订单");
            layout_coast.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        tv_btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.tv_btn_submit) {
            // In this braceless nesting the inner if/else only picks the alert text. The final
            // else belongs to the empty check, so a request is sent only for non-empty text.
            if (edit_content.getText().toString().equals(""))
                if (title.equals(getString(R.string.string_need_refund))) {
                    MyUtil.alert("请输入退款原因和备注！", this);
                } else {
                    MyUtil.alert("请输入取消订单原因和备注！", this);
                }
            else {
                MyHttp http = new MyHttp(this);
                Map<String, String> map = new HashMap<String, String>();
                map.put("token", MyApplication.getInstence().getUser_business().getToken());
                map.put("orderid", "" + order.getId());
                map.put("tags", edit_content.getText().toString());
                http.Http_post(UrlUtil.getUrl("RefundOrder", "/shopservice/"), map, this);
                // The loading window is dismissed in both onResponse and onErrorResponse.
                LoadingDialog.showWindow(this);
            }
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        LoadingDialog.dismiss();
        try {
            // The server message is toasted whether status is true or false.
            ToastHelper.showToast(response.getString("message"));

            if (response.getBoolean("status")) {
                // 提交成功
                EventBusTypeBean event = new EventBusTypeBean(Activity_OrderOfDay.getClassName(), "updateOrder");
                order.setStatus_user(2);
                order.setRefund_tags(edit_content.getText().toString());
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("orderid", order);
                data.put("position", position);
                event.setData(data);
                EventBus.getDefault().post(event);
                finish();
            }
        } catch (JSONException e) {
            Toast.makeText(this, "出现错误:" + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failure dismisses the loading window, logs the body decoded as GBK, and shows a
        // generic network-error toast.
        LoadingDialog.dismiss();
        error.printStackTrace();
        try {
            if (error.networkResponse != null) {
                Log.e("Volley", new String(error.networkResponse.data, "GBK"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ToastHelper.showToast(getString(R.string.string_network_error));
    }
}
