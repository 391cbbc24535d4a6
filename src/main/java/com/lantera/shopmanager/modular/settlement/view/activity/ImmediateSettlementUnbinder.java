/*
 * Binds the settlement screen's views: three amount TextViews, the history link and the empty-list
 * TextView, each looked up by id in the source. The history link is fetched once as a plain View,
 * cast to its field's type and given a click listener that forwards to the activity's onClick.
 */
package com.lantera.shopmanager.modular.settlement.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;

public class ImmediateSettlementUnbinder<T extends ImmediateSettlementActivity>
        extends BaseMvpActivityBinding<T> {
    /**
     * Holds the history link view that received the click listener.
     */
    private View view;

    public ImmediateSettlementUnbinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        target.mImmediateSettlementSettlementAmountTV = finder
                .findRequiredViewAsType(source, R.id.mImmediateSettlementSettlementAmountTV,
                        "field 'mImmediateSettlementSettlementAmountTV'", TextView.class);
        target.mImmediateSettlementGrossIncomeTV = finder
                .findRequiredViewAsType(source, R.id.mImmediateSettlementGrossIncomeTV,
                        "field 'mImmediateSettlementGrossIncomeTV'", TextView.class);
        target.mImmediateSettlementPayCommissionTV = finder
                .findRequiredViewAsType(source, R.id.mImmediateSettlementPayCommissionTV,
                        "field 'mImmediateSettlementPayCommissionTV'", TextView.class);
        // The error label names both the field and onClick, because this one view serves both.
        View view = finder.findRequiredView(source, R.id.mHistoryRunningWaterTV, "field 'mHistoryRunningWaterTV' and method 'onClick'");
        target.mHistoryRunningWaterTV = finder.castView(view,
                R.id.mHistoryRunningWaterTV, "field 'mHistoryRunningWaterTV'", TextView.class);
        this.view = view;
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so one
        // quick double tap opens the history screen only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerEmptyViewTV = finder
                .findRequiredViewAsType(source, R.id.mRecyclerEmptyViewTV, "field 'mRecyclerEmptyViewTV'", TextView.class);
    }
}
