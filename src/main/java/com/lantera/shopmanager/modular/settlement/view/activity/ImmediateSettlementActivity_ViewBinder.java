package com.lantera.shopmanager.modular.settlement.view.activity;

import butterknife.Unbinder;
import butterknife.a.b;
import butterknife.a.c;

/**
 * Creates the binding that fills this activity's view fields and click handler; the lookups are in
 * ImmediateSettlementUnbinder.
 */
public final class ImmediateSettlementActivity_ViewBinder implements c<ImmediateSettlementActivity> {
    @Override
    public Unbinder a(b finder, ImmediateSettlementActivity target, Object source) {
        return new ImmediateSettlementUnbinder<>(target, finder, source);
    }
}
