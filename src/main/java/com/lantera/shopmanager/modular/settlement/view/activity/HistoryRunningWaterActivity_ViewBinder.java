/*
 * ButterKnife binder for the history screen. bind returns a HistoryRunningWaterUnbinder, whose
 * constructor fills the activity's view fields.
 */
package com.lantera.shopmanager.modular.settlement.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryRunningWaterActivity_ViewBinder implements ViewBinder<HistoryRunningWaterActivity> {
    @Override
    public Unbinder bind(Finder finder, HistoryRunningWaterActivity target, Object source) {
        return new HistoryRunningWaterUnbinder<>(target, finder, source);
    }
}
