/*
 * Binds ShareBottomPopup's thirteen view fields from an inflated source and later undoes it. For
 * each of the five share targets the constructor binds the label by type, then looks up the row
 * layout, casts it, stores it in the popup and in a private field, and attaches a click listener
 * that forwards to the popup's onClick. Cancel is handled the same way. The animation and
 * dismiss-area layouts are bound without listeners. unbind nulls every popup field, detaches the
 * six listeners through the private references and clears target, so it can run only once.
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

public class ShareBottomPopupUnbinder<T extends ShareBottomPopup> implements Unbinder {
  protected T target;

  private View shareWeChatLayoutView;
  private View shareWeChatMomentsLayoutView;
  private View shareSinaWeiboLayoutView;
  private View shareTencentWeiboLayoutView;
  private View shareTencentQQLayoutView;
  private View cancelView;

  /**
   * Each required lookup throws an exception naming the field if its id is missing, so the layout
   * must define all thirteen ids.
   */
  public ShareBottomPopupUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The label needs no listener, so it is found and type-checked in one call.
    target.mShareWeChatTV = finder.findRequiredViewAsType(source, R.id.mShareWeChatTV, "field 'mShareWeChatTV'", TextView.class);
    // Clickable rows take two steps: findRequiredView returns the plain View kept for unbind, and
    // castView checks that it is a LinearLayout before it is stored in the popup.
    view = finder.findRequiredView(source, R.id.mShareWeChatLayout, "field 'mShareWeChatLayout' and method 'onClick'");
    target.mShareWeChatLayout = finder.castView(view, R.id.mShareWeChatLayout, "field 'mShareWeChatLayout'", LinearLayout.class);
    shareWeChatLayoutView = view;
    // The debouncing listener lets through only the first of several rapid taps, then passes the
    // view to onClick, which switches on its id.
    shareWeChatLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                target.onClick(v);
      }
    });
    target.mShareWeChatMomentsTV = finder.findRequiredViewAsType(source, R.id.mShareWeChatMomentsTV, "field 'mShareWeChatMomentsTV'", TextView.class);
    view = finder.findRequiredView(source, R.id.mShareWeChatMomentsLayout, "field 'mShareWeChatMomentsLayout' and method 'onClick'");
    target.mShareWeChatMomentsLayout = finder.castView(view, R.id.mShareWeChatMomentsLayout, "field 'mShareWeChatMomentsLayout'", LinearLayout.class);
    shareWeChatMomentsLayoutView = view;
    shareWeChatMomentsLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                target.onClick(v);
      }
    });
    target.mShareSinaWeiboTV = finder.findRequiredViewAsType(source, R.id.mShareSinaWeiboTV, "field 'mShareSinaWeiboTV'", TextView.class);
    view = finder.findRequiredView(source, R.id.mShareSinaWeiboLayout, "field 'mShareSinaWeiboLayout' and method 'onClick'");
    target.mShareSinaWeiboLayout = finder.castView(view, R.id.mShareSinaWeiboLayout, "field 'mShareSinaWeiboLayout'", LinearLayout.class);
    shareSinaWeiboLayoutView = view;
    shareSinaWeiboLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                target.onClick(v);
      }
    });
    target.mShareTencentWeiboTV = finder.findRequiredViewAsType(source, R.id.mShareTencentWeiboTV, "field 'mShareTencentWeiboTV'", TextView.class);
    view = finder.findRequiredView(source, R.id.mShareTencentWeiboLayout, "field 'mShareTencentWeiboLayout' and method 'onClick'");
    target.mShareTencentWeiboLayout = finder.castView(view, R.id.mShareTencentWeiboLayout, "field 'mShareTencentWeiboLayout'", LinearLayout.class);
    shareTencentWeiboLayoutView = view;
    shareTencentWeiboLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                target.onClick(v);
      }
    });
    target.mShareTencentQQTV = finder.findRequiredViewAsType(source, R.id.mShareTencentQQTV, "field 'mShareTencentQQTV'", TextView.class);
    view = finder.findRequiredView(source, R.id.mShareTencentQQLayout, "field 'mShareTencentQQLayout' and method 'onClick'");
    target.mShareTencentQQLayout = finder.castView(view, R.id.mShareTencentQQLayout, "field 'mShareTencentQQLayout'", LinearLayout.class);
    shareTencentQQLayoutView = view;
    shareTencentQQLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                target.onClick(v);
      }
    });
    // Cancel is bound like the rows but cast to TextView; its tap also goes through onClick, which
    // dismisses the popup.
    view = finder.findRequiredView(source, R.id.mCancelTV, "field 'mCancelTV' and method 'onClick'");
    target.mCancelTV = finder.castView(view, R.id.mCancelTV, "field 'mCancelTV'", TextView.class);
    cancelView = view;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                target.onClick(v);
      }
    });
    // These two serve only as fields, for the animation and the outside-tap area, so no listener
    // is attached.
    target.mPopupAnimLL = finder.findRequiredViewAsType(source, R.id.mPopupAnimLL, "field 'mPopupAnimLL'", LinearLayout.class);
    target.mClickToDismissRL = finder.findRequiredViewAsType(source, R.id.mClickToDismissRL, "field 'mClickToDismissRL'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the popup's references to the inflated views.
    target.mShareWeChatTV = null;
    target.mShareWeChatLayout = null;
    target.mShareWeChatMomentsTV = null;
    target.mShareWeChatMomentsLayout = null;
    target.mShareSinaWeiboTV = null;
    target.mShareSinaWeiboLayout = null;
    target.mShareTencentWeiboTV = null;
    target.mShareTencentWeiboLayout = null;
    target.mShareTencentQQTV = null;
    target.mShareTencentQQLayout = null;
    target.mCancelTV = null;
    target.mPopupAnimLL = null;
    target.mClickToDismissRL = null;

    // Each listener is removed before its reference is nulled, because that reference is this
    // object's only handle on the view.
    shareWeChatLayoutView.setOnClickListener(null);
    shareWeChatLayoutView = null;
    shareWeChatMomentsLayoutView.setOnClickListener(null);
    shareWeChatMomentsLayoutView = null;
    shareSinaWeiboLayoutView.setOnClickListener(null);
    shareSinaWeiboLayoutView = null;
    shareTencentWeiboLayoutView.setOnClickListener(null);
    shareTencentWeiboLayoutView = null;
    shareTencentQQLayoutView.setOnClickListener(null);
    shareTencentQQLayoutView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // Clearing target last makes any later unbind call throw at the guard above.
    this.target = null;
  }
}
