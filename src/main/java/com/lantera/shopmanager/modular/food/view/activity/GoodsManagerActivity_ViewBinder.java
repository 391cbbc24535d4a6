/*
 * ButterKnife ViewBinder for GoodsManagerActivity: bind builds a GoodsManagerActivityBinder from
 * the target, finder and source, and returns it as the Unbinder.
 */
package com.lantera.shopmanager.modular.food.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsManagerActivity_ViewBinder implements ViewBinder<GoodsManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, GoodsManagerActivity target,
      Object source) {
    return new GoodsManagerActivityBinder<>(target, finder, source);
  }
}
