/*
 * Password-reset screen that inflates its layout, binds the account, code and new-password fields
 * and the submit button through ButterKnife, and creates a ForgetPwdPresenter. Nothing in this
 * class attaches listeners or sends requests, and failure messages are dropped.
 */
package com.lantera.shopmanager.modular.login.view.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivity;
import com.lantera.shopmanager.modular.login.presenter.ForgetPwdPresenter;
import com.lantera.shopmanager.modular.login.view.ForgetPwdView;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.view.ClearEditText;

public class ForgetPwdActivity extends BaseMvpActivity implements ForgetPwdView {

    @BindView(R.id.mSendCodeTV)
    TextView mSendCodeTV;
    @BindView(R.id.mLoginAccountET)
    ClearEditText mLoginAccountET;
    @BindView(R.id.mReceivedCodeET)
    ClearEditText mReceivedCodeET;
    @BindView(R.id.mInputNewPwdET)
    ClearEditText mInputNewPwdET;
    @BindView(R.id.mForgetPwdSubmitBtn)
    Button mForgetPwdSubmitBtn;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.bind, because binding looks up every required
        // id in it and fails on any that is missing.
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {
    }

    public ForgetPwdPresenter newPresenter() {
        return new ForgetPwdPresenter(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Failures are swallowed here, so no toast is shown.
     */
    @Override
    public void onFailedResult(String msg) {
    }

}
