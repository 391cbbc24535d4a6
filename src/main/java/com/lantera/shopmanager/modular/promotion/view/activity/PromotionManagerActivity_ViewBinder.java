/*
 * Entry point that ButterKnife.bind reaches for PromotionManagerActivity; it returns the binder,
 * which also serves as the Unbinder.
 */
package com.lantera.shopmanager.modular.promotion.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PromotionManagerActivity_ViewBinder implements ViewBinder<PromotionManagerActivity> {

    @Override
    public Unbinder bind(Finder finder, PromotionManagerActivity target, Object source) {
        return new PromotionManagerActivityBinder<>(target, finder, source);
    }
}
