/*
 * Connects ShopManagerActivity's view fields to its layout. The constructor looks up each id in
 * source through the Finder, casts the view to the field's type and assigns it to the activity.
 * Eight clickable views also get a debouncing click listener that forwards to target.onClick, and
 * each is kept in a field here; the name label, address label and radio group are only assigned.
 * The base binding's constructor runs first with the same arguments.
 */
package com.lantera.shopmanager.modular.shop.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;
import com.belsatra.repository.view.SuperTextView;

public class ShopManagerActivityUnbinder<T extends ShopManagerActivity> extends BaseMvpActivityBinding<T> {
  /**
   * Each field keeps one view that received a click listener, one for each clickable id bound
   * below.
   */
  private View iconView;
  private View restInView;
  private View inBusinessView;
  private View businessHoursView;
  private View orderingPhoneView;
  private View startingPriceView;
  private View noticesView;
  private View profileView;

  public ShopManagerActivityUnbinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // The view variable is reused for every lookup that also needs a listener; views without one
    // go through findRequiredViewAsType instead.
    View view;
    // The description names the field and method, and it appears in the error butterknife raises
    // if the id is missing from source or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.mShopManagerIconIV, "field 'mShopManagerIconIV' and method 'onClick'");
    target.mShopManagerIconIV = finder.castView(view, R.id.mShopManagerIconIV, "field 'mShopManagerIconIV'", ImageView.class);
    iconView = view;
    // The debouncing listener filters rapid repeat taps before doClick hands the view to the
    // activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The name label gets no listener, matching its absence from the activity's OnClick id list.
    target.mShopManagerNameTV = finder.findRequiredViewAsType(source, R.id.mShopManagerNameTV, "field 'mShopManagerNameTV'", TextView.class);
    view = finder.findRequiredView(source, R.id.mShopManagerRestInRB, "field 'mShopManagerRestInRB' and method 'onClick'");
    target.mShopManagerRestInRB = finder.castView(view, R.id.mShopManagerRestInRB, "field 'mShopManagerRestInRB'", RadioButton.class);
    restInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mShopManagerInBusinessRB, "field 'mShopManagerInBusinessRB' and method 'onClick'");
    target.mShopManagerInBusinessRB = finder.castView(view, R.id.mShopManagerInBusinessRB, "field 'mShopManagerInBusinessRB'", RadioButton.class);
    inBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The radio group is bound without a listener; status changes arrive through the clicks on its
    // two buttons above.
    target.mShopManagerOperatingStatusRG = finder.findRequiredViewAsType(source, R.id.mShopManagerOperatingStatusRG, "field 'mShopManagerOperatingStatusRG'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.mShopManagerBusinessHoursSTV, "field 'mShopManagerBusinessHoursSTV' and method 'onClick'");
    target.mShopManagerBusinessHoursSTV = finder.castView(view, R.id.mShopManagerBusinessHoursSTV, "field 'mShopManagerBusinessHoursSTV'", SuperTextView.class);
    businessHoursView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mShopManagerOrderingThePhoneSTV, "field 'mShopManagerOrderingThePhoneSTV' and method 'onClick'");
    target.mShopManagerOrderingThePhoneSTV = finder.castView(view, R.id.mShopManagerOrderingThePhoneSTV, "field 'mShopManagerOrderingThePhoneSTV'", SuperTextView.class);
    orderingPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The address label is also assigned without a listener, since it is not in the OnClick list.
    target.mShopManagerShopAddressTV = finder.findRequiredViewAsType(source, R.id.mShopManagerShopAddressTV, "field 'mShopManagerShopAddressTV'", TextView.class);
    view = finder.findRequiredView(source, R.id.mShopManagerStartingPriceSTV, "field 'mShopManagerStartingPriceSTV' and method 'onClick'");
    target.mShopManagerStartingPriceSTV = finder.castView(view, R.id.mShopManagerStartingPriceSTV, "field 'mShopManagerStartingPriceSTV'", SuperTextView.class);
    startingPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mShopManagerShopNoticesSTV, "field 'mShopManagerShopNoticesSTV' and method 'onClick'");
    target.mShopManagerShopNoticesSTV = finder.castView(view, R.id.mShopManagerShopNoticesSTV, "field 'mShopManagerShopNoticesSTV'", SuperTextView.class);
    noticesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mShopManagerShopProfileSTV, "field 'mShopManagerShopProfileSTV' and method 'onClick'");
    target.mShopManagerShopProfileSTV = finder.castView(view, R.id.mShopManagerShopProfileSTV, "field 'mShopManagerShopProfileSTV'", SuperTextView.class);
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
