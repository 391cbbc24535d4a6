/*
 * Binds SettingActivity's six view fields and gives each of the five clickable rows a debounced
 * listener. The listener passes the clicked view to onClick, whose switch on its id picks the
 * action. The parent binding's constructor runs first. Every lookup is required, so a layout
 * without one of these ids fails at bind time with the quoted field description.
 */
package com.lantera.shopmanager.modular.setting.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;
import com.belsatra.repository.view.SuperTextView;

public class SettingActivityBinding<T extends SettingActivity> extends BaseMvpActivityBinding<T> {
  /**
   * One field per clickable row, holding the same view as the matching activity field and carrying
   * its listener.
   */
  private View ratingView;
  private View shareView;
  private View phoneView;
  private View feedbackView;
  private View exitView;

  public SettingActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredView returns the untyped view needed for setOnClickListener; castView then
    // checks it is a SuperTextView before storing it in the activity.
    View mSettingRatingEncouragementSTV = finder.findRequiredView(source, R.id.mSettingRatingEncouragementSTV, "field 'mSettingRatingEncouragementSTV' and method 'onClick'");
    target.mSettingRatingEncouragementSTV = finder.castView(mSettingRatingEncouragementSTV, R.id.mSettingRatingEncouragementSTV, "field 'mSettingRatingEncouragementSTV'", SuperTextView.class);
    ratingView = mSettingRatingEncouragementSTV;
    // Repeat clicks that come right after one was handled are dropped, so a quick double tap does
    // not run the action twice.
    ratingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The view itself is passed so that onClick can tell the rows apart by id.
        target.onClick(view);
      }
    });
    View mSettingShareRecommendationSTV = finder.findRequiredView(source, R.id.mSettingShareRecommendationSTV, "field 'mSettingShareRecommendationSTV' and method 'onClick'");
    target.mSettingShareRecommendationSTV = finder.castView(mSettingShareRecommendationSTV, R.id.mSettingShareRecommendationSTV, "field 'mSettingShareRecommendationSTV'", SuperTextView.class);
    shareView = mSettingShareRecommendationSTV;
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Same forwarding as the rating row; onClick's switch picks the share action from the view
        // id.
        target.onClick(view);
      }
    });
    View mSettingTelephoneNumbersSTV = finder.findRequiredView(source, R.id.mSettingTelephoneNumbersSTV, "field 'mSettingTelephoneNumbersSTV' and method 'onClick'");
    target.mSettingTelephoneNumbersSTV = finder.castView(mSettingTelephoneNumbersSTV, R.id.mSettingTelephoneNumbersSTV, "field 'mSettingTelephoneNumbersSTV'", SuperTextView.class);
    phoneView = mSettingTelephoneNumbersSTV;
    phoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Forwards the phone row's view to onClick, which reaches callPhone through its id.
        target.onClick(view);
      }
    });
    View mSettingProblemFeedbackSTV = finder.findRequiredView(source, R.id.mSettingProblemFeedbackSTV, "field 'mSettingProblemFeedbackSTV' and method 'onClick'");
    target.mSettingProblemFeedbackSTV = finder.castView(mSettingProblemFeedbackSTV, R.id.mSettingProblemFeedbackSTV, "field 'mSettingProblemFeedbackSTV'", SuperTextView.class);
    feedbackView = mSettingProblemFeedbackSTV;
    feedbackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Forwards the feedback row's view to onClick, which opens ProblemFeedActivity.
        target.onClick(view);
      }
    });
    View mSettingExitAccountSTV = finder.findRequiredView(source, R.id.mSettingExitAccountSTV, "field 'mSettingExitAccountSTV' and method 'onClick'");
    target.mSettingExitAccountSTV = finder.castView(mSettingExitAccountSTV, R.id.mSettingExitAccountSTV, "field 'mSettingExitAccountSTV'", SuperTextView.class);
    exitView = mSettingExitAccountSTV;
    exitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Forwards the sign-out row's view to onClick, which only shows the exit popup.
        target.onClick(view);
      }
    });

    // The version label is bound last and gets no click listener.
    target.mSettingVersionTxt = finder.findRequiredViewAsType(source, R.id.mSettingVersionTxt, "field 'mSettingVersionTxt'", TextView.class);

  }
}
