/*
 * ButterKnife entry point for ExitMenuBottomPopup: bind builds an ExitMenuBottomPopupUnbinder,
 * whose constructor does the binding, and returns it.
 */
package com.lantera.shopmanager.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExitMenuBottomPopup_ViewBinder implements ViewBinder<ExitMenuBottomPopup> {
  @Override public Unbinder bind(final Finder finder,
      final ExitMenuBottomPopup target, Object source) {
    return new ExitMenuBottomPopupUnbinder<>(target, finder, source);
  }
}
