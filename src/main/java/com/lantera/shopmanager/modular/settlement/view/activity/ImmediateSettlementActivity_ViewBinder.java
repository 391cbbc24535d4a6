/*
 * ButterKnife binder for the settlement screen. bind returns an ImmediateSettlementUnbinder, which
 * assigns the views and the click listener in its constructor.
 */
package com.lantera.shopmanager.modular.settlement.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImmediateSettlementActivity_ViewBinder implements ViewBinder<ImmediateSettlementActivity> {
    @Override
    public Unbinder bind(Finder finder, ImmediateSettlementActivity target, Object source) {
        return new ImmediateSettlementUnbinder<>(target, finder, source);
    }
}
