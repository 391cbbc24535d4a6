/*
 * ButterKnife ViewBinder for FoodManagerThreeActivity: bind creates a
 * FoodManagerThreeActivityBinder from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.lantera.shopmanager.modular.food.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FoodManagerThreeActivity_ViewBinder implements ViewBinder<FoodManagerThreeActivity> {
  @Override
  public Unbinder bind(Finder finder, FoodManagerThreeActivity target,
      Object source) {
    return new FoodManagerThreeActivityBinder<>(target, finder, source);
  }
}
