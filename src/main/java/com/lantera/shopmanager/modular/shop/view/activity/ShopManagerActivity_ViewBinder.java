/*
 * Butterknife entry point for ShopManagerActivity: bind does all view and click binding by
 * constructing the unbinder, and it returns that object as the Unbinder.
 */
package com.lantera.shopmanager.modular.shop.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopManagerActivity_ViewBinder implements ViewBinder<ShopManagerActivity> {
  @Override public Unbinder bind(Finder finder, ShopManagerActivity target,
      Object source) {
    return new ShopManagerActivityUnbinder<>(target, finder, source);
  }
}
