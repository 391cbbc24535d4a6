package com.lantera.shopmanager.modular.login.view.activity;

import butterknife.Unbinder;
import butterknife.a.b;
import butterknife.a.c;

public final class LoginActivity_ViewBinder implements c<LoginActivity> {
  @Override
  public Unbinder a(b finder, LoginActivity target, Object source) {
    return new LoginBinding<>(target, finder, source);
  }
}
