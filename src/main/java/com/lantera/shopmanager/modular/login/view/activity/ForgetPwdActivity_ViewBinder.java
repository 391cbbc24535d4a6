package com.lantera.shopmanager.modular.login.view.activity;

import butterknife.Unbinder;
import butterknife.a.b;
import butterknife.a.c;

public final class ForgetPwdActivity_ViewBinder implements c<ForgetPwdActivity> {
  @Override
  public Unbinder a(b finder, ForgetPwdActivity target, Object source) {
    return new ForgetPwdBinding<>(target, finder, source);
  }
}
