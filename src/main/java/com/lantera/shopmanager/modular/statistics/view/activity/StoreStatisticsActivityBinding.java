/*
 * Connects StoreStatisticsActivity to its layout. The two stat views and both date labels are
 * found as required TextViews and written into the activity's fields. Both labels and the search
 * button get debounced click listeners that call the activity's onClick. The base binding runs
 * first.
 */
package com.lantera.shopmanager.modular.statistics.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;

public class StoreStatisticsActivityBinding<T extends StoreStatisticsActivity> extends BaseMvpActivityBinding<T> {

  private View startTimeView;
  private View endTimeView;
  /**
   * The search button has no activity field, so this reference is the only one this class keeps to
   * it.
   */
  private View searchButton;

  public StoreStatisticsActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);
    target.mSevenDayTurnoverTV = finder.findRequiredViewAsType(source, R.id.mSevenDayTurnoverTV, "field 'mSevenDayTurnoverTV'", TextView.class);
    target.mSevenOrderNumTV = finder.findRequiredViewAsType(source, R.id.mSevenOrderNumTV, "field 'mSevenOrderNumTV'", TextView.class);
    // One lookup serves both the mStartTime field and its listener. The description names both for
    // the error raised if the view is missing.
    View view = finder.findRequiredView(source, R.id.mStartTime, "field 'mStartTime' and method 'onClick'");
    target.mStartTime = finder.castView(view, R.id.mStartTime, "field 'mStartTime'", TextView.class);
    startTimeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onClick.
    startTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mEndTime, "field 'mEndTime' and method 'onClick'");
    target.mEndTime = finder.castView(view, R.id.mEndTime, "field 'mEndTime'", TextView.class);
    endTimeView = view;
    endTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    searchButton = finder.findRequiredView(source, R.id.mSearchBtn, "method 'onClick'");
    searchButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
