/*
 * Binds OrderActivity's two views: after the base binding runs, it looks up the tab layout and the
 * pager by id and assigns them to the target's fields.
 */
package com.lantera.shopmanager.modular.order.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;

public class OrderActivityBinder<T extends OrderActivity> extends BaseMvpActivityBinding<T> {
  public OrderActivityBinder(T target, Finder finder, Object source) {
    super(target, finder, source);

    // These are required lookups, so a layout missing either id fails here rather than leaving a
    // null field.
    target.mOrderTabLayout = finder.findRequiredViewAsType(source, R.id.mOrderTabLayout, "field 'mOrderTabLayout'", TabLayout.class);
    target.mOrderPager = finder.findRequiredViewAsType(source, R.id.mOrderPager, "field 'mOrderPager'", ViewPager.class);
  }
}
