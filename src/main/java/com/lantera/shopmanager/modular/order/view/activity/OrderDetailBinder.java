/*
 * Wires the order detail screen's views into fields of an OrderDetailActivity, in the style of
 * ButterKnife binding code. The constructor lets the base binding run first, then looks up each
 * required view by resource id through the Finder, casting it to TextView, Button or
 * NestedListView where the field needs that type. Four buttons also get debounced click listeners
 * that all forward to the same target.onClick, so the activity has to tell them apart by the
 * clicked view's id. Every lookup here is a required one, so the layout must contain all of these
 * ids for binding to succeed.
 */
package com.lantera.shopmanager.modular.order.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;
import com.belsatra.repository.utils.NestedListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class OrderDetailBinder<T extends OrderDetailActivity> extends BaseMvpActivityBinding<T> {

    /**
     * Runs once per target; source is the object the Finder searches, and each quoted description
     * string is what the Finder reports when a required view is missing or has the wrong type.
     */
    public OrderDetailBinder(final T target, Finder finder, Object source) {
        // Base-class bindings are done before any of this class's own lookups.
        super(target, finder, source);
        // Reused for each clickable view, so the raw View can be kept and given a listener after
        // the typed field is assigned.
        View view;
        target.mOrderDetailLayoutRL = finder.findRequiredView(source, R.id.mOrderDetailLayoutRL, "field 'mOrderDetailLayoutRL'");
        target.mOrderNumTV = finder.findRequiredViewAsType(source, R.id.mOrderNumTV, "field 'mOrderNumTV'", TextView.class);
        target.mOrderTimeTV = finder.findRequiredViewAsType(source, R.id.mOrderTimeTV, "field 'mOrderTimeTV'", TextView.class);
        target.mOrderPayStatusTV = finder.findRequiredViewAsType(source, R.id.mOrderPayStatusTV, "field 'mOrderPayStatusTV'", TextView.class);
        target.mOrderDetailShopNameTV = finder.findRequiredViewAsType(source, R.id.mOrderDetailShopNameTV, "field 'mOrderDetailShopNameTV'", TextView.class);
        target.mOrderUserNameTV = finder.findRequiredViewAsType(source, R.id.mOrderUserNameTV, "field 'mOrderUserNameTV'", TextView.class);
        // The phone-confirm button needs both a field and a click handler, so the untyped view is
        // fetched first and only then cast with castView.
        view = finder.findRequiredView(source,R.id.mOrderPhoneConfirmBtn,"field 'mOrderPhoneConfirmBtn' and method 'onClick'");
        target.mOrderPhoneConfirmBtn = finder.castView(view,R.id.mOrderPhoneConfirmBtn, "field 'mOrderPhoneConfirmBtn'", Button.class);
        phoneConfirmView = view;
        // Debounced listener that hands the clicked view to the activity's single onClick, which
        // has to branch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mOrderDetailDistributionTimeTV = finder.findRequiredViewAsType(source, R.id.mOrderDetailDistributionTimeTV, "field 'mOrderDetailDistributionTimeTV'", TextView.class);
        target.mOrderDetailNumberTV = finder.findRequiredViewAsType(source, R.id.mOrderDetailNumberTV, "field 'mOrderDetailNumberTV'", TextView.class);
        target.mOrderDetailTypeTV = finder.findRequiredViewAsType(source, R.id.mOrderDetailTypeTV, "field 'mOrderDetailTypeTV'", TextView.class);
        target.mOrderDetailShopListLV = finder.findRequiredViewAsType(source, R.id.mOrderDetailShopListLV, "field 'mOrderDetailShopListLV'", NestedListView.class);
        target.mOrderDetailRemarksTV = finder.findRequiredViewAsType(source, R.id.mOrderDetailRemarksTV, "field 'mOrderDetailRemarksTV'", TextView.class);
        view = finder.findRequiredView(source,R.id.mOrderPrintBtn, "field 'mOrderPrintBtn' and method 'onClick'");
        target.mOrderPrintBtn = finder.castView(view,R.id.mOrderPrintBtn, "field 'mOrderPrintBtn'", Button.class);
        printView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The effective and invalid buttons follow the same find, cast, keep and listen steps as
        // the two buttons above.
        view = finder.findRequiredView(source,R.id.mOrderDetailConfirmEffectiveBtn, "field 'mOrderDetailConfirmEffectiveBtn' and method 'onClick'");
        target.mOrderDetailConfirmEffectiveBtn = finder.castView(view, R.id.mOrderDetailConfirmEffectiveBtn, "field 'mOrderDetailConfirmEffectiveBtn'", Button.class);
        effectiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source,R.id.mOrderDetailConfirmInvalidBtn, "field 'mOrderDetailConfirmInvalidBtn' and method 'onClick'");
        target.mOrderDetailConfirmInvalidBtn = finder.castView(view,R.id.mOrderDetailConfirmInvalidBtn, "field 'mOrderDetailConfirmInvalidBtn'", Button.class);
        invalidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The empty-state text and the button row are plain required lookups with no listeners.
        target.mOrderDetailEmptyTV = finder.findRequiredViewAsType(source,R.id.mOrderDetailEmptyTV, "field 'mOrderDetailEmptyTV'", TextView.class);
        target.mOrderDetailBtnLayout = finder.findRequiredView(source,R.id.mOrderDetailBtnLayout, "field 'mOrderDetailBtnLayout'");
    }

    /**
     * References to the four views that were given click listeners, held by the binding beside the
     * target's typed fields.
     */
    private View printView;
    private View effectiveView;
    private View invalidView;
    private View phoneConfirmView;
}
