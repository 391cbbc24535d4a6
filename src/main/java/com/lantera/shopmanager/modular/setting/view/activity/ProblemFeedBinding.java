/*
 * Fills ProblemFeedActivity's bound view fields from the source and gives the submit button a
 * debounced listener that calls onClick. The BaseMvpActivityBinding constructor runs first. Every
 * lookup is a required one, so a layout missing one of these ids fails at bind time with the
 * quoted description.
 */
package com.lantera.shopmanager.modular.setting.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;
import com.belsatra.repository.view.ClearEditText;

public class ProblemFeedBinding<T extends ProblemFeedActivity> extends BaseMvpActivityBinding<T> {
  /**
   * Holds the submit button's view, the one that carries the click listener.
   */
  private View submitView;

  public ProblemFeedBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mProblemOrOpinionET = finder.findRequiredViewAsType(source, R.id.mProblemOrOpinionET, "field 'mProblemOrOpinionET'", EditText.class);
    target.mProblemPictureIV = finder.findRequiredViewAsType(source, R.id.mProblemPictureIV, "field 'mProblemPictureIV'", ImageView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mProblemQQorEmail = finder.findRequiredViewAsType(source, R.id.mProblemQQorEmail, "field 'mProblemQQorEmail'", ClearEditText.class);
    // findRequiredView and then castView, because the untyped view is also needed to attach the
    // listener.
    View mSubmitBtn = finder.findRequiredView(source, R.id.mSubmitBtn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(mSubmitBtn, R.id.mSubmitBtn, "field 'mSubmitBtn'", Button.class);
    submitView = mSubmitBtn;
    // DebouncingOnClickListener drops a repeat click that comes right after one was handled, so a
    // double tap does not submit twice.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }
}
