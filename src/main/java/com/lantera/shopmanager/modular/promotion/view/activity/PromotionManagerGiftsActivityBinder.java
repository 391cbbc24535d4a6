/*
 * Binds the empty-state TextView that getEmptyView returns. After the base binding,
 * mEmptyRecyclerTV is looked up by id from the source, and binding fails with the quoted field
 * name if the view is missing or is not a TextView.
 */
package com.lantera.shopmanager.modular.promotion.view.activity;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;

public class PromotionManagerGiftsActivityBinder<T extends PromotionManagerGiftsActivity> extends BaseMvpActivityBinding<T> {

    public PromotionManagerGiftsActivityBinder(T target, Finder finder, Object source) {
        super(target, finder, source);
        target.mEmptyRecyclerTV = finder.findRequiredViewAsType(source, R.id.mEmptyRecyclerTV, "field 'mEmptyRecyclerTV'", TextView.class);
    }
}
