/*
 * Butter Knife's entry point for this activity: bind builds the detail binder, whose constructor
 * does all the binding, and returns it as the Unbinder.
 */
package com.lantera.shopmanager.modular.food.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsManagerDetailActivity_ViewBinder implements ViewBinder<GoodsManagerDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, GoodsManagerDetailActivity target, Object source) {
        return new GoodsManagerDetailActivityBinder<GoodsManagerDetailActivity>(target, finder, source);
    }
}
