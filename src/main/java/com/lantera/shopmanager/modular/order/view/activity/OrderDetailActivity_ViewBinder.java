/*
 * Connects ButterKnife's bind call for OrderDetailActivity to OrderDetailBinder, which is returned
 * as the Unbinder.
 */
package com.lantera.shopmanager.modular.order.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    return new OrderDetailBinder<>(target, finder, source);
  }
}
