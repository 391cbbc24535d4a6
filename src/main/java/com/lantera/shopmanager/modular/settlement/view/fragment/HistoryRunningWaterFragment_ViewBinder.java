/*
 * Gives ButterKnife its entry point for binding HistoryRunningWaterFragment: the view lookup
 * happens when the returned unbinder is constructed.
 */
package com.lantera.shopmanager.modular.settlement.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryRunningWaterFragment_ViewBinder implements ViewBinder<HistoryRunningWaterFragment> {

  @Override
  public Unbinder bind(Finder finder, HistoryRunningWaterFragment target, Object source) {
    return new HistoryRunningWaterFragmentUnbinder<>(target,finder,source);
  }
}
