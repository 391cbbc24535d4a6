package com.lantera.shopmanager.modular.settlement.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.a.b;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;

public class ImmediateSettlementUnbinder<T extends ImmediateSettlementActivity>
        extends BaseMvpActivityBinding<T> {
    /**
     * Holds the view that received the click listener.
     */
    private View view;

    /**
     * target is final because the anonymous click listener captures it.
     */
    public ImmediateSettlementUnbinder(final T target, b finder, Object source) {
        super(target, finder, source);
        target.mImmediateSettlementSettlementAmountTV = finder
                .a(source, R.id.mImmediateSettlementSettlementAmountTV,
                        "field 'mImmediateSettlementSettlementAmountTV'", TextView.class);
        target.mImmediateSettlementGrossIncomeTV = finder
                .a(source, R.id.mImmediateSettlementGrossIncomeTV,
                        "field 'mImmediateSettlementGrossIncomeTV'", TextView.class);
        target.mImmediateSettlementPayCommissionTV = finder
                .a(source, R.id.mImmediateSettlementPayCommissionTV,
                        "field 'mImmediateSettlementPayCommissionTV'", TextView.class);
        // One lookup serves both the field and the click handler. The field is then read from that
        // same view.
        View view = finder.a(source, R.id.mHistoryRunningWaterTV, "field 'mHistoryRunningWaterTV' and method 'onClick'");
        target.mHistoryRunningWaterTV = finder.a(view,
                R.id.mHistoryRunningWaterTV, "field 'mHistoryRunningWaterTV'", TextView.class);
        this.view = view;
        // Clicks go to target.onClick, which chooses what to do based on the view id.
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerEmptyViewTV = finder
                .a(source, R.id.mRecyclerEmptyViewTV, "field 'mRecyclerEmptyViewTV'", TextView.class);
    }
}
