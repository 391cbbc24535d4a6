/*
 * Edits the shop's "full minus" rules, pairs of whole numbers where the first must exceed the
 * second, as rows of two text fields, and sends them to the server. Existing rules come from the
 * current business user's Full_Minus JSON, parsed into map and turned into one row each; with
 * none, one blank row is shown. Saving reads every row back into map in screen order, checks that
 * each rule is fully filled and that its first number exceeds its second, then passes map to
 * ShopPresenter.sendFullMinus. The saveShopDiscount callback shows progress and closes the screen
 * after success or error.
 */
package com.lantera.shopmanager.pro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantera.shopmanager.BaseActivity_Business;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.pro.shop.presenter.ShopPresenter;
import com.lantera.shopmanager.pro.shop.view.ShopView;
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.StringUtils;
import com.belsatra.repository.view.ToastHelper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 设置本店促销
 */
public class Activity_ShopDiscount extends BaseActivity_Business implements View.OnClickListener {
    private Button mAddShopDiscountBtn;
    private LinearLayout mShopGroupLL;
    private TextView mSaveShopDiscountTV;
    /**
     * Key is a row's first field, value its second; cleared and refilled on each save.
     */
    private Map<String, String> map = new LinkedHashMap<>();
    private ShopPresenter shopPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_discount);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mAddShopDiscountBtn = findView(R.id.mAddShopDiscountBtn);
        mShopGroupLL = findView(R.id.mShopGroupLL);
        mSaveShopDiscountTV = findView(R.id.mSaveShopDiscountTV);
    }

    private void initData() {
        setToolBarTitle(R.string.string_add_shop_discount);
        shopPresenter = new ShopPresenter(this);
        setShopDiscount();
    }

    private void setShopDiscount() {
        map.clear();
        String full_minus = MyApplication.getInstence().getUser_business().getFull_Minus();
        if (!TextUtils.isEmpty(full_minus)) {
            // Replaces the field with the parsed map, so row order on load follows whatever map
            // jsonToMap returns.
            map = StringUtils.jsonToMap(full_minus);
        }
    }

    private void initEvent() {
        setClick(this, mAddShopDiscountBtn, mShopGroupLL, mSaveShopDiscountTV);
        // With no saved rules one blank row is shown; otherwise each saved pair gets its own row,
        // without the five-row cap of the no-argument overload.
        if (map.size() == 0) {
            addShopDiscount();
        } else if (map.size() > 0) {
            Set<Map.Entry<String, String>> entries = map.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                String value = next.getValue();
                addShopDiscount(key, value);
            }
        }
    }

    private void addShopDiscount() {
        // Caps rows added by the button at five; at five a click does nothing.
        if (mShopGroupLL.getChildCount() < 5) {
            addShopDiscount("", "");
        }
    }

    private void addShopDiscount(String key, String value) {
        // Inflated without a parent and attached below, so each row is a separate child of
        // mShopGroupLL that saveShopDiscount reads by index.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_shop_dicount, null);
        final EditText editTextAll = findView(inflate, R.id.mItemAllCount);
        final EditText editTextDiscount = findView(inflate, R.id.mItemShopDiscountCount);
        final Button mItemShopDiscountDelete = findView(inflate, R.id.mItemShopDiscountDelete);
        editTextAll.setText(key);
        editTextDiscount.setText(value);

        mItemShopDiscountDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只剩一条时清空内容，否则移除该条
                LinearLayout parent = (LinearLayout) mItemShopDiscountDelete.getParent();
                // As the casts assume, parent is the row's root and grandFather the group holding
                // all rows.
                LinearLayout grandFather = (LinearLayout) parent.getParent();
                if (grandFather.getChildCount() == 1) {
                    editTextAll.setText("");
                    editTextDiscount.setText("");
                } else {
                    grandFather.removeView(parent);
                    grandFather.requestLayout();
                }
            }
        });
        mShopGroupLL.addView(inflate);
        mShopGroupLL.requestLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mAddShopDiscountBtn:
                addShopDiscount();
                break;
            case R.id.mSaveShopDiscountTV:
                saveShopDiscount();
                break;
            default:
                break;
        }
    }

    /**
     * Stops at the first invalid row, shows a message and focuses the field to fix; nothing is
     * sent in that case.
     */
    private void saveShopDiscount() {
        if (mShopGroupLL != null) {
            int childCount = mShopGroupLL.getChildCount();
            map.clear();
            EditText allCount, discount;
            for (int i = 0; i < childCount; i++) {
                View childAt = mShopGroupLL.getChildAt(i);
                allCount = (EditText) childAt.findViewById(R.id.mItemAllCount);
                discount = (EditText) childAt.findViewById(R.id.mItemShopDiscountCount);
                String key = allCount.getText().toString();
                String value = discount.getText().toString();
                // A lone row may be left fully blank, which saves no rules, but not half filled;
                // with several rows every field must be filled.
                if (childCount == 1) {
                    if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
                        ToastHelper.showToast(R.string.string_jian_no_empty);
                        discount.requestFocus();
                        return;
                    } else if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        ToastHelper.showToast(R.string.string_man_no_empty);
                        allCount.requestFocus();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(key)) {
                        ToastHelper.showToast(R.string.string_man_no_empty);
                        allCount.requestFocus();
                        return;
                    } else if (TextUtils.isEmpty(value)) {
                        ToastHelper.showToast(R.string.string_jian_no_empty);
                        discount.requestFocus();
                        return;
                    }
                }

                // Integer.valueOf throws on text that is not a whole number or is too large for an
                // int. Example: 100 and 100 is rejected, 100 and 20 is accepted.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)
                        && Integer.valueOf(key) <= Integer.valueOf(value)) {
                    ToastHelper.showToast(R.string.string_man_max_jian);
                    allCount.requestFocus();
                    return;
                }
                // A lone row left fully blank is no rule.
                if (!TextUtils.isEmpty(key)) {
                    // Two rows with the same first number keep only the later row's value.
                    map.put(key, value);
                }
            }
        }
        // Sent even when map is empty, such as a single blank row, which leaves the shop with no
        // rules.
        shopPresenter.sendFullMinus(map, saveShopDiscount);
        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>获取的所有数据:" + map);
    }

    /**
     * A field named like the save method; it receives the presenter's progress, success and error
     * events.
     */
    private ShopView saveShopDiscount = new ShopView() {
        @Override
        public void sendBefore() {
            // Progress dialog shown while the request runs; both outcomes below close it.
            showMessageDialog(R.string.string_current_add_shop_discount);
        }

        @Override
        public void onResult(String data) {

        }

        @Override
        public void onSuccess() {
            closeMessageDialog();
            closeActivity();
            ToastHelper.showToast(R.string.string_add_success);
        }

        @Override
        public void onError(String error) {
            // An error also closes the screen, so the entered rows are not kept.
            ToastHelper.showToast(error);
            closeMessageDialog();
            closeActivity();
        }
    };
}
