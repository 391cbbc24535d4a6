/*
 * ButterKnife binding for the fragment's empty-state TextView. The constructor fills the field
 * from the source view, and unbind sets it to null again. A second call to unbind throws.
 */
package com.lantera.shopmanager.modular.message.view.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lantera.shopmanager.R;

public class MessageEvaluationFragmentUnbinder<T extends MessageEvaluationFragment> implements Unbinder {
  protected T target;

  public MessageEvaluationFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or if it is not a
    // TextView.
    target.mMessageEvaluationTV = finder.findRequiredViewAsType(source, R.id.mMessageEvaluationTV, "field 'mMessageEvaluationTV'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Clearing target at the end is what makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMessageEvaluationTV = null;

    this.target = null;
  }
}
