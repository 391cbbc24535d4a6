/*
 * ButterKnife ViewBinder for FoodManagerActivity: bind builds a FoodManagerActivityBinder from the
 * target, finder and source, and returns it as the Unbinder.
 */
package com.lantera.shopmanager.modular.food.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FoodManagerActivity_ViewBinder implements ViewBinder<FoodManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, FoodManagerActivity target,
      Object source) {
    return new FoodManagerActivityBinder<>(target, finder, source);
  }
}
