/*
 * Assigns the history screen's tab layout and pager fields from the bound source, after the base
 * binding's own setup in super.
 */
package com.lantera.shopmanager.modular.settlement.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;

public class HistoryRunningWaterUnbinder<T extends HistoryRunningWaterActivity>
        extends BaseMvpActivityBinding<T> {
    public HistoryRunningWaterUnbinder(T target, Finder finder, Object source) {
        super(target, finder, source);
        // findRequiredViewAsType fails when the id is absent or the view has another type, and the
        // quoted field name labels that error.
        target.mHistoryRunningWaterTabLayout = finder.findRequiredViewAsType(source,
                R.id.mHistoryRunningWaterTabLayout, "field 'mHistoryRunningWaterTabLayout'", TabLayout.class);
        target.mHistoryRunningWaterPager = finder.findRequiredViewAsType(source,
                R.id.mHistoryRunningWaterPager, "field 'mHistoryRunningWaterPager'", ViewPager.class);
    }
}
