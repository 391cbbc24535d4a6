/*
 * Binds GoodsManagerActivity's views after the base binding. The add-goods text view is stored on
 * the activity and its clicks go through a debouncing listener to the activity's onClick. The
 * empty-list text view is stored too. A layout without either id makes the constructor throw.
 */
package com.lantera.shopmanager.modular.food.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;

public class GoodsManagerActivityBinder<T extends GoodsManagerActivity> extends BaseMvpActivityBinding<T> {
    public GoodsManagerActivityBinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        // The description names both the field and the onClick method because this one view serves
        // both.
        View view = finder.findRequiredView(source, R.id.mGoodManagerAddGoodsTV, "field 'mGoodManagerAddGoodsTV' and method 'onClick'");
        target.mGoodManagerAddGoodsTV = finder.castView(view, R.id.mGoodManagerAddGoodsTV, "field 'mGoodManagerAddGoodsTV'", TextView.class);
        addGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mEmptyRecyclerTV = finder.findRequiredViewAsType(source, R.id.mEmptyRecyclerTV, "field 'mEmptyRecyclerTV'", TextView.class);
    }

    private View addGoodsView;
}
