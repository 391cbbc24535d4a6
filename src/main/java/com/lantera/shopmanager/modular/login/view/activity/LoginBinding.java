package com.lantera.shopmanager.modular.login.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.a.b;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;
import com.belsatra.repository.view.ClearEditText;

public class LoginBinding<T extends LoginActivity> extends BaseMvpActivityBinding<T> {

  public LoginBinding(final T target, b finder, Object source) {
    super(target, finder, source);

    target.mLoginAccountET = finder.a(source, R.id.mLoginAccountET, "field 'mLoginAccountET'", ClearEditText.class);
    target.mLoginPwdET = finder.a(source, R.id.mLoginPwdET, "field 'mLoginPwdET'", ClearEditText.class);
    View view = finder.a(source, R.id.mLoginBtn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = finder.a(view, R.id.mLoginBtn, "field 'mLoginBtn'", Button.class);
    loginButtonView = view;
    loginButtonView.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.a(source, R.id.mForgetPwdTV, "field 'mForgetPwdTV' and method 'onClick'");
    target.mForgetPwdTV = finder.a(view, R.id.mForgetPwdTV, "field 'mForgetPwdTV'", TextView.class);
    forgetPwdView = view;
    forgetPwdView.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }

  //region Property Fields
  private View loginButtonView;
  private View forgetPwdView;
  //endregion
}
