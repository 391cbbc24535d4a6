/*
 * Looks up each of ForgetPwdActivity's five form views by id in source and assigns it to the
 * matching field, after the base binding has run. Every lookup is required and typed, so a missing
 * id or a view of the wrong class fails the bind.
 */
package com.lantera.shopmanager.modular.login.view.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;
import com.belsatra.repository.view.ClearEditText;

public class ForgetPwdBinding<T extends ForgetPwdActivity> extends BaseMvpActivityBinding<T> {

  public ForgetPwdBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // The quoted text names the field in the error raised when the view is absent or has the wrong
    // type.
    target.mSendCodeTV = finder.findRequiredViewAsType(source, R.id.mSendCodeTV, "field 'mSendCodeTV'", TextView.class);
    target.mLoginAccountET = finder.findRequiredViewAsType(source, R.id.mLoginAccountET, "field 'mLoginAccountET'", ClearEditText.class);
    target.mReceivedCodeET = finder.findRequiredViewAsType(source, R.id.mReceivedCodeET, "field 'mReceivedCodeET'", ClearEditText.class);
    target.mInputNewPwdET = finder.findRequiredViewAsType(source, R.id.mInputNewPwdET, "field 'mInputNewPwdET'", ClearEditText.class);
    target.mForgetPwdSubmitBtn = finder.findRequiredViewAsType(source, R.id.mForgetPwdSubmitBtn, "field 'mForgetPwdSubmitBtn'", Button.class);
  }
}
