/*
 * Wires MainActivity's views from the source once the base binding has run. The banner turnover
 * text, account balance text and menu RecyclerView are plain lookups. The order-number text and
 * the settlement button also get debouncing click listeners that forward to the target's onClick.
 * Required lookups mean a missing id fails during binding rather than later.
 */
package com.lantera.shopmanager.modular.main.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;

public class MainActivityBinder<T extends MainActivity> extends BaseMvpActivityBinding<T> {

    public MainActivityBinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        target.mBannerTurnoverTV = finder.findRequiredViewAsType(source, R.id.mBannerTurnoverTV, "field 'mBannerTurnoverTV'", TextView.class);
        View view;
        // The view is fetched untyped first because the same instance both becomes the typed field
        // and receives the listener; the description names both uses for the lookup error message.
        view = finder.findRequiredView(source, R.id.mBannerOrderNumTV, "field 'mBannerOrderNumTV' and method 'onClick'");
        target.mBannerOrderNumTV = finder.castView(view, R.id.mBannerOrderNumTV, "field 'mBannerOrderNumTV'", TextView.class);
        bannerOrderNumClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mAccountBalanceTV = finder.findRequiredViewAsType(source, R.id.mAccountBalanceTV, "field 'mAccountBalanceTV'", TextView.class);
        View view1;
        view1 = finder.findRequiredView(source, R.id.mImmediateSettlementBtn, "field 'mImmediateSettlementBtn' and method 'onClick'");
        target.mImmediateSettlementBtn = finder.castView(view1, R.id.mImmediateSettlementBtn, "field 'mImmediateSettlementBtn'", Button.class);
        immediateSettlementClickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mRecyclerViewMenu = finder.findRequiredViewAsType(source, R.id.mRecyclerViewMenu, "field 'mRecyclerViewMenu'", RecyclerView.class);
    }

    /**
     * Hold the two views that received click listeners.
     */
    private View bannerOrderNumClickView;
    private View immediateSettlementClickView;
}
