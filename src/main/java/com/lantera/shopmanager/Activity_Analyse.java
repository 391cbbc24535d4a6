/*
 * Shows sales statistics in two ViewPager pages: orders from the current month and all history.
 * When the window first gains focus and a network is present, it posts one request for successful
 * orders. onResponse parses the reply into dataList, and initdate splits out the orders whose
 * success time falls in the current year and month, then hands each list to its fragment. isinit
 * keeps the request to one per activity instance, and tab clicks and page changes keep the tab
 * colours in step.
 */
package com.lantera.shopmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.lantera.shopmanager.fragment.Fragment_Business_Analyse_current;
import com.lantera.shopmanager.fragment.Fragment_Business_Analyse_history;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.model.enumType.NetworkType;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.UrlUtil;
import com.lantera.shopmanager.view.LoadingDialog;
import com.belsatra.repository.view.ToastHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营业统计
 */
public class Activity_Analyse extends BaseActivity_Business implements View.OnClickListener, MyHttp.MyHttpCallBack {

    private Fragment_Business_Analyse_current frg_current;
    private Fragment_Business_Analyse_history frg_history;
    private TextView tv_current, tv_history;
    private ViewPager viewPager;

    private List<Order> dataList;
    /**
     * Set to true once the statistics request has been sent, so later focus gains do not send it
     * again.
     */
    private boolean isinit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyse);

        //设置标题
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("营业统计");

        tv_current = (TextView) findViewById(R.id.tv_current);
        tv_history = (TextView) findViewById(R.id.tv_history);
        tv_current.setOnClickListener(this);
        tv_history.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(mPageChangeListener);

        // Builds ten sample rows with names numbered 1 to 10, price 12.5 and count 125; a
        // JSONException stops the loop early.
        JSONArray data_json = new JSONArray();
        for (int i = 0; i < 10; i++) {
            try {
                JSONObject json = new JSONObject();
                json.put("name", "商品" + (i + 1));
                json.put("price", 12.5);
                json.put("count", 125);
                data_json.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }
    }


    /**
     * The request starts at the first focus gain rather than in onCreate. With no network, a toast
     * appears on every focus change and isinit stays false, so a later focus gain sends the
     * request once a network exists.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NetworkType networkType = Global.getInstance().getNetworkType();
        if (networkType == NetworkType.NONE) {
            ToastHelper.showToast(R.string.string_current_no_network);
        } else {
            if (isinit == false && hasFocus == true) {
                isinit = true;

                showMessageDialog(R.string.xlistview_header_hint_loading);
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", MyApplication.getInstence().getUser_business().getToken());
                // "date" is the current time in epoch milliseconds, sent as a string.
                params.put("date", new Date().getTime() + "");
                MyHttp http = new MyHttp(this);
                // The reply comes back to this activity's onResponse or onErrorResponse.
                http.Http_post(UrlUtil.getUrl("getOrder_Success_History", "/shopservice/"), params, this);
            }
        }
    }

    /**
     * Both year and month must match, and Calendar.MONTH counts from 0. For example, if it is now
     * month 3 of year Y, an order from month 3 of year Y-1 goes only to the history list.
     */
    private void initdate() {
        List<Order> data_current = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int CurrentYear = calendar.get(Calendar.YEAR);
        int CurrentMonth = calendar.get(Calendar.MONTH);

        Calendar calendar_order = Calendar.getInstance();
        // dataList must already be set; onResponse assigns it just before calling this method.
        for (Order order : dataList) {
            calendar_order.setTime(order.getSuccesstime());
            if (calendar_order.get(Calendar.YEAR) == CurrentYear && calendar_order.get(Calendar.MONTH) == CurrentMonth) {
                data_current.add(order);
            }
        }

        frg_current.initData(data_current);
        // History receives the full list, current-month orders included.
        frg_history.initData(dataList);
    }


    /**
     * Both fragments are created in the constructor so initdate can reach them through the fields;
     * a screen made anew (after a rotation) gets back the pages it had, and the fields take those.
     * Page order is 0 for current and 1 for history, and it must match getCount and the tab
     * clicks.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            frg_current = new Fragment_Business_Analyse_current();
            frg_history = new Fragment_Business_Analyse_history();
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return frg_current;
            } else if (position == 1) {
                return frg_history;
            }
            // getCount limits positions to 0 and 1.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Whatever super returns is written back to the fields, so initdate fills the
            // fragments that are actually attached.
            Object page = super.instantiateItem(container, position);
            if (position == 0) {
                frg_current = (Fragment_Business_Analyse_current) page;
            } else if (position == 1) {
                frg_history = (Fragment_Business_Analyse_history) page;
            }
            return page;
        }
    }

    ;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            this.finish();
        } else if (v.getId() == R.id.tv_current) {
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.tv_history) {
            viewPager.setCurrentItem(1);
        }
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The selected tab gets the color_main background and white text, and the other tab
            // gets line_color and text_black. Tab clicks arrive here too, because setCurrentItem
            // reports a page change.
            if (position == 0) {
                tv_current.setBackgroundColor(getResources().getColor(R.color.color_main));
                tv_current.setTextColor(getResources().getColor(R.color.white));
                tv_history.setBackgroundColor(getResources().getColor(R.color.line_color));
                tv_history.setTextColor(getResources().getColor(R.color.text_black));
            } else if (position == 1) {
                tv_history.setBackgroundColor(getResources().getColor(R.color.color_main));
                tv_history.setTextColor(getResources().getColor(R.color.white));
                tv_current.setBackgroundColor(getResources().getColor(R.color.line_color));
                tv_current.setTextColor(getResources().getColor(R.color.text_black));
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }
    };

    @Override
    public void onResponse(JSONObject response) {
        closeMessageDialog();
        try {
            // When status is false, the server's message is shown and the fragments are not
            // filled.
            if (response.getBoolean("status")) {
                // "data" must be a JSON array of orders; each is parsed into an Order for
                // initdate.
                dataList = JSON.parseArray(response.getString("data"), Order.class);
                initdate();
            } else {
                Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(this, "出错了：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismiss();
        error.printStackTrace();
        try {
            if (error.networkResponse != null) {
                // The error body is decoded as GBK for the log; the user sees only the generic
                // network-error toast.
                Log.e("Volley", new String(error.networkResponse.data, "GBK"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ToastHelper.showToast(R.string.string_network_error);
    }

}
