/*
 * Binds LoginActivity's two input fields and two clickable views by id after the base binding.
 * Both clickables get a listener that forwards to target.onClick, which dispatches on the view id,
 * and the raw views are kept in this binding's private fields. Every lookup is required, so a
 * missing id or a wrong view class fails the bind.
 */
package com.lantera.shopmanager.modular.login.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;
import com.belsatra.repository.view.ClearEditText;

public class LoginBinding<T extends LoginActivity> extends BaseMvpActivityBinding<T> {

  public LoginBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mLoginAccountET = finder.findRequiredViewAsType(source, R.id.mLoginAccountET, "field 'mLoginAccountET'", ClearEditText.class);
    target.mLoginPwdET = finder.findRequiredViewAsType(source, R.id.mLoginPwdET, "field 'mLoginPwdET'", ClearEditText.class);
    // The view is fetched untyped first, so one lookup serves both the cast field and the click
    // listener.
    View view = finder.findRequiredView(source, R.id.mLoginBtn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = finder.castView(view, R.id.mLoginBtn, "field 'mLoginBtn'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
    // double tap produces one onClick and one login attempt.
    loginButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mForgetPwdTV, "field 'mForgetPwdTV' and method 'onClick'");
    target.mForgetPwdTV = finder.castView(view, R.id.mForgetPwdTV, "field 'mForgetPwdTV'", TextView.class);
    forgetPwdView = view;
    forgetPwdView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  //region Property Fields
  private View loginButtonView;
  /**
   * Holds the same view as target.mForgetPwdTV, the one carrying the forwarding listener.
   */
  private View forgetPwdView;
  //endregion
}
