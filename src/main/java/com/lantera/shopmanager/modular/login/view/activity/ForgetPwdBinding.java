package com.lantera.shopmanager.modular.login.view.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.a.b;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;
import com.belsatra.repository.view.ClearEditText;

public class ForgetPwdBinding<T extends ForgetPwdActivity> extends BaseMvpActivityBinding<T> {

  public ForgetPwdBinding(final T target, b finder, Object source) {
    super(target, finder, source);

    target.mSendCodeTV = finder.a(source, R.id.mSendCodeTV, "field 'mSendCodeTV'", TextView.class);
    target.mLoginAccountET = finder.a(source, R.id.mLoginAccountET, "field 'mLoginAccountET'", ClearEditText.class);
    target.mReceivedCodeET = finder.a(source, R.id.mReceivedCodeET, "field 'mReceivedCodeET'", ClearEditText.class);
    target.mInputNewPwdET = finder.a(source, R.id.mInputNewPwdET, "field 'mInputNewPwdET'", ClearEditText.class);
    target.mForgetPwdSubmitBtn = finder.a(source, R.id.mForgetPwdSubmitBtn, "field 'mForgetPwdSubmitBtn'", Button.class);
  }
}
