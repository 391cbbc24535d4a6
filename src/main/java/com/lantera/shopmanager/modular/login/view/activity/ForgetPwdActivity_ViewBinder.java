/*
 * ButterKnife entry point for ForgetPwdActivity. It creates a ForgetPwdBinding, which is also the
 * Unbinder returned to the caller.
 */
package com.lantera.shopmanager.modular.login.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPwdActivity_ViewBinder implements ViewBinder<ForgetPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetPwdActivity target, Object source) {
    return new ForgetPwdBinding<>(target, finder, source);
  }
}
