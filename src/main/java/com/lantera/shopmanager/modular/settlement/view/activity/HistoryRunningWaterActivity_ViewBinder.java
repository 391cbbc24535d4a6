package com.lantera.shopmanager.modular.settlement.view.activity;

import butterknife.Unbinder;
import butterknife.a.b;
import butterknife.a.c;

/**
 * Creates the binding that fills this activity's view fields; the lookups are in
 * HistoryRunningWaterUnbinder.
 */
public final class HistoryRunningWaterActivity_ViewBinder implements c<HistoryRunningWaterActivity> {
    @Override
    public Unbinder a(b finder, HistoryRunningWaterActivity target, Object source) {
        return new HistoryRunningWaterUnbinder<>(target, finder, source);
    }
}
