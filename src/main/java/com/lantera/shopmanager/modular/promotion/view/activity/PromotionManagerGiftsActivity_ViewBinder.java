/*
 * Entry point that ButterKnife.bind reaches for PromotionManagerGiftsActivity; it returns the
 * generic binder for that class, which doubles as the Unbinder.
 */
package com.lantera.shopmanager.modular.promotion.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PromotionManagerGiftsActivity_ViewBinder implements ViewBinder<PromotionManagerGiftsActivity> {

    @Override
    public Unbinder bind(Finder finder, PromotionManagerGiftsActivity target, Object source) {
        return new PromotionManagerGiftsActivityBinder<>(target, finder, source);
    }
}
