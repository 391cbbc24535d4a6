/*
 * Assigns and clears the view fields of a PendingTreatmentOrderMvpFragment. The constructor looks
 * up the required TextView by id and stores it on the target. unbind nulls that field and drops
 * the target.
 */
package com.lantera.shopmanager.modular.order.view.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lantera.shopmanager.R;

public class PendingTreatmentOrderMvpFragmentUnbinder<T extends PendingTreatmentOrderMvpFragment> implements Unbinder {
  protected T target;

  public PendingTreatmentOrderMvpFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerEmptyViewTV = finder.findRequiredViewAsType(source, R.id.mRecyclerEmptyViewTV, "field 'mRecyclerEmptyViewTV'", TextView.class);
  }

  /**
   * A second call finds target already null and throws IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerEmptyViewTV = null;

    this.target = null;
  }
}
