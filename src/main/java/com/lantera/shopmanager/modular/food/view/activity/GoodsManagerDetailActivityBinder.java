/*
 * Binds GoodsManagerDetailActivity's form after the base binding. The icon, the save button and
 * both shelf radio buttons are looked up, cast and stored on the activity, each with a debouncing
 * click listener that forwards to the activity's onClick. The category label and four text inputs
 * are stored without listeners. Every id is required, so a layout lacking any of them makes the
 * constructor throw with the matching description.
 */
package com.lantera.shopmanager.modular.food.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;

public class GoodsManagerDetailActivityBinder<T extends GoodsManagerDetailActivity> extends BaseMvpActivityBinding<T> {
    public GoodsManagerDetailActivityBinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        // Views that both fill a field and take clicks are found once as plain views and then
        // cast, so the same object gets the listener.
        View view = finder.findRequiredView(source, R.id.mGoodsManagerDetailIconIV, "field 'mGoodsManagerDetailIconIV' and method 'onClick'");
        target.mGoodsManagerDetailIconIV = finder.castView(view, R.id.mGoodsManagerDetailIconIV, "field 'mGoodsManagerDetailIconIV'", ImageView.class);
        iconView = view;
        // onClick tells the four views apart by id, so one forwarding body serves them all; the
        // debouncing drops a second tap that comes before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These five are display or input fields only, fetched and type-checked in one call.
        target.mGoodsManagerDetailTypeTV = finder.findRequiredViewAsType(source, R.id.mGoodsManagerDetailTypeTV, "field 'mGoodsManagerDetailTypeTV'", TextView.class);
        target.mGoodsManagerDetailGoodsNameET = finder.findRequiredViewAsType(source, R.id.mGoodsManagerDetailGoodsNameET, "field 'mGoodsManagerDetailGoodsNameET'", EditText.class);
        target.mGoodsManagerDetailGoodsNumberET = finder.findRequiredViewAsType(source, R.id.mGoodsManagerDetailGoodsNumberET, "field 'mGoodsManagerDetailGoodsNumberET'", EditText.class);
        target.mGoodsManagerDetailGoodsPriceET = finder.findRequiredViewAsType(source, R.id.mGoodsManagerDetailGoodsPriceET, "field 'mGoodsManagerDetailGoodsPriceET'", EditText.class);
        target.mGoodsManagerDetailPackingChargeET = finder.findRequiredViewAsType(source, R.id.mGoodsManagerDetailPackingChargeET, "field 'mGoodsManagerDetailPackingChargeET'", EditText.class);
        // Debouncing here keeps a rapid double tap on save from reaching submitGoods twice.
        View view1 = finder.findRequiredView(source, R.id.mGoodsManagerSaveSubmitBtn, "field 'mGoodsManagerSaveSubmitBtn' and method 'onClick'");
        target.mGoodsManagerSaveSubmitBtn = finder.castView(view1, R.id.mGoodsManagerSaveSubmitBtn, "field 'mGoodsManagerSaveSubmitBtn'", Button.class);
        this.saveSubmitView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = finder.findRequiredView(source, R.id.mGoodsManagerTheShelvesRB, "field 'mGoodsManagerTheShelvesRB' and method 'onClick'");
        target.mGoodsManagerTheShelvesRB = finder.castView(view2, R.id.mGoodsManagerTheShelvesRB, "field 'mGoodsManagerTheShelvesRB'", RadioButton.class);
        theShelvesView = view2;
        // Clicks on the radio buttons go to onClick too, where setShelfStatus records the matching
        // value.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = finder.findRequiredView(source, R.id.mGoodsManagerOffTheShelfRB, "field 'mGoodsManagerOffTheShelfRB' and method 'onClick'");
        target.mGoodsManagerOffTheShelfRB = finder.castView(view3, R.id.mGoodsManagerOffTheShelfRB, "field 'mGoodsManagerOffTheShelfRB'", RadioButton.class);
        offTheShelfView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * References to the four views given click listeners, held next to the activity's own fields.
     */
    private View iconView;
    private View saveSubmitView;
    private View theShelvesView;
    private View offTheShelfView;
}
