/*
 * ButterKnife entry point for ShareBottomPopup: bind builds a ShareBottomPopupUnbinder, whose
 * constructor does the binding, and returns it.
 */
package com.lantera.shopmanager.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareBottomPopup_ViewBinder implements ViewBinder<ShareBottomPopup> {
  @Override public Unbinder bind(final Finder finder,
      final ShareBottomPopup target, Object source) {
    return new ShareBottomPopupUnbinder<>(target, finder, source);
  }
}
