/*
 * Edits the store's tip text with a live character count and submits it through
 * StoreTipsPresenter. The field starts with the current business user's tips, and textWatcher
 * refreshes the count on every change, including that initial text. Saving sends the whole text
 * unchecked, and the storeTips callback shows a progress dialog and closes the screen after
 * success or error.
 */
package com.lantera.shopmanager.pro;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantera.shopmanager.BaseActivity_Business;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.pro.shop.presenter.StoreTipsPresenter;
import com.lantera.shopmanager.pro.shop.view.ShopView;
import com.belsatra.repository.view.ToastHelper;

/**
 * 店铺附加信息设置
 */
public class Activity_StoreTips extends BaseActivity_Business implements View.OnClickListener {
    private TextView mInputWordTV;
    private EditText mInputContentET;
    private TextView mSaveStoreTipTV;
    private StoreTipsPresenter storeTipsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_tips);
        initView();
        initData();
        initEvent();
    }

    /**
     * Formats the count into the string_input_word resource and shows it.
     */
    private void setNumber(int number) {
        String inputNumber = getString(R.string.string_input_word, number);
        mInputWordTV.setText(inputNumber);
    }

    private void initView() {
        mInputWordTV = findView(R.id.mInputWordTV);
        mInputContentET = findView(R.id.mInputContentET);
        mSaveStoreTipTV = findView(R.id.mSaveStoreTipTV);
        // Attached before initData sets the stored tips, so loading them already updates the
        // count.
        mInputContentET.addTextChangedListener(textWatcher);
    }

    private void initData() {
        setToolBarTitle(R.string.string_add_store_tips);
        // Starts at 0; replaced by the watcher when stored tips are loaded.
        setNumber(0);
        storeTipsPresenter = new StoreTipsPresenter(this);
        String tips = MyApplication.getInstence().getUser_business().getTips();
        if (!TextUtils.isEmpty(tips)) {
            mInputContentET.setText(tips);
        }
    }

    private void initEvent() {
        mSaveStoreTipTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mSaveStoreTipTV:
                saveStoreTips();
                break;
            default:
                break;
        }
    }

    /**
     * 保存店铺信息
     */
    private void saveStoreTips() {
        String storeContent = mInputContentET.getText().toString();
        // Empty text is sent as well.
        storeTipsPresenter.sendStoreTips(storeContent, storeTips);
    }

    private ShopView storeTips = new ShopView() {
        @Override
        public void sendBefore() {
            // Reuses the progress message of the discount screen.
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
            // An error closes the screen as well, so the typed text is not kept.
            ToastHelper.showToast(error);
            closeMessageDialog();
            closeActivity();
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts UTF-16 characters of the whole field after each change.
            int length = mInputContentET.getText().length();
            setNumber(length);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
