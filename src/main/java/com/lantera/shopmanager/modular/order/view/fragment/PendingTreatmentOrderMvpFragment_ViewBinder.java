/*
 * Binds a PendingTreatmentOrderMvpFragment's views by returning a new unbinder, whose constructor
 * does the lookup and whose unbind clears it later.
 */
package com.lantera.shopmanager.modular.order.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PendingTreatmentOrderMvpFragment_ViewBinder implements ViewBinder<PendingTreatmentOrderMvpFragment> {
  @Override
  public Unbinder bind(Finder finder, PendingTreatmentOrderMvpFragment target, Object source) {
    return new PendingTreatmentOrderMvpFragmentUnbinder<>(target, finder, source);
  }
}
