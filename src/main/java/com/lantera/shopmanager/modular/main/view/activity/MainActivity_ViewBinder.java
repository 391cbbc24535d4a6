/*
 * Hands ButterKnife's bind call to MainActivityBinder, which receives the target activity, the
 * finder and the view source.
 */
package com.lantera.shopmanager.modular.main.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public Unbinder bind(Finder finder, MainActivity target, Object source) {
    return new MainActivityBinder<>(target, finder, source);
  }
}
