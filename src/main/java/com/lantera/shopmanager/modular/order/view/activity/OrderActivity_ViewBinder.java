/*
 * Connects ButterKnife's bind call for OrderActivity to OrderActivityBinder, which performs the
 * view lookups and is returned as the Unbinder.
 */
package com.lantera.shopmanager.modular.order.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderActivity_ViewBinder implements ViewBinder<OrderActivity> {
  @Override public Unbinder bind(Finder finder, OrderActivity target, Object source) {
    return new OrderActivityBinder<>(target, finder, source);
  }
}
