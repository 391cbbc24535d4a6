/*
 * Creates an OrderNumberActivityBinder for the target and source, which binds the views in its
 * constructor, and returns it as the Unbinder.
 */
package com.lantera.shopmanager.modular.main.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderNumberActivity_ViewBinder implements ViewBinder<OrderNumberActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderNumberActivity target, Object source) {
    return new OrderNumberActivityBinder<OrderNumberActivity>(target, finder, source);
  }
}
