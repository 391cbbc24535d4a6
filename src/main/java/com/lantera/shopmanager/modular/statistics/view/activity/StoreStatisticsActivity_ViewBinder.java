/*
 * ViewBinder for StoreStatisticsActivity. Each bind creates a new StoreStatisticsActivityBinding,
 * which is returned as the Unbinder.
 */
package com.lantera.shopmanager.modular.statistics.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StoreStatisticsActivity_ViewBinder implements ViewBinder<StoreStatisticsActivity> {
  @Override public Unbinder bind(Finder finder, StoreStatisticsActivity target, Object source) {
    return new StoreStatisticsActivityBinding<>(target, finder, source);
  }
}
