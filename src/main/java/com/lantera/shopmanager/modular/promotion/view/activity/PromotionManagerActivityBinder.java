/*
 * Binds the menu RecyclerView. After the base binding runs, mRecyclerViewMenu is looked up by id
 * from the source, and binding fails with the quoted field name if the view is missing or is not a
 * RecyclerView.
 */
package com.lantera.shopmanager.modular.promotion.view.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;

public class PromotionManagerActivityBinder<T extends PromotionManagerActivity> extends BaseMvpActivityBinding<T> {

    public PromotionManagerActivityBinder(T target, Finder finder, Object source) {
        super(target, finder, source);
        target.mRecyclerViewMenu = finder.findRequiredViewAsType(source, R.id.mRecyclerViewMenu, "field 'mRecyclerViewMenu'", RecyclerView.class);
    }
}
