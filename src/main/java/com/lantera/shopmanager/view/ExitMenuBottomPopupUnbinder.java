/*
 * Wires the exit popup's views from an inflated source. Each of the three buttons is looked up,
 * cast, stored in the popup's field and given a click listener that forwards to the popup's
 * onClick. The animation layout and the dismiss area are bound without listeners. The clickable
 * views are also kept here, so unbind can detach their listeners later. unbind works once, then
 * clears its target.
 */
package com.lantera.shopmanager.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantera.shopmanager.R;

public class ExitMenuBottomPopupUnbinder<T extends ExitMenuBottomPopup> implements Unbinder {
  protected T target;

  private View logoutAccountView;
  private View exitAppView;
  private View cancelView;

  /**
   * Each required lookup throws an exception naming the field if the id is absent, so the layout
   * must contain all five ids.
   */
  public ExitMenuBottomPopupUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.mLogoutAccountTV, "field 'mLogoutAccountTV' and method 'onClick'");
    target.mLogoutAccountTV = finder.castView(view, R.id.mLogoutAccountTV, "field 'mLogoutAccountTV'", TextView.class);
    logoutAccountView = view;
    // The debouncing listener drops taps that follow a previous one too closely, so a double tap
    // reaches onClick once.
    logoutAccountView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mExitAppTV, "field 'mExitAppTV' and method 'onClick'");
    target.mExitAppTV = finder.castView(view, R.id.mExitAppTV, "field 'mExitAppTV'", TextView.class);
    exitAppView = view;
    exitAppView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mCancelTV, "field 'mCancelTV' and method 'onClick'");
    target.mCancelTV = finder.castView(view, R.id.mCancelTV, "field 'mCancelTV'", TextView.class);
    cancelView = view;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                target.onClick(v);
      }
    });
    // Needed only as fields, for the animation and the outside-tap area, so no listener is set.
    target.mPopupAnimLL = finder.findRequiredViewAsType(source, R.id.mPopupAnimLL, "field 'mPopupAnimLL'", LinearLayout.class);
    target.mClickToDismissRL = finder.findRequiredViewAsType(source, R.id.mClickToDismissRL, "field 'mClickToDismissRL'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLogoutAccountTV = null;
    target.mExitAppTV = null;
    target.mCancelTV = null;
    target.mPopupAnimLL = null;
    target.mClickToDismissRL = null;

    // Each listener must be removed before its reference is nulled, since that reference is this
    // object's only handle on the view.
    logoutAccountView.setOnClickListener(null);
    logoutAccountView = null;
    exitAppView.setOnClickListener(null);
    exitAppView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
