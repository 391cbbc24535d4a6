/*
 * ButterKnife entry point for LoginActivity. It creates a LoginBinding, which is also the Unbinder
 * returned to the caller.
 */
package com.lantera.shopmanager.modular.login.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginBinding<>(target, finder, source);
  }
}
