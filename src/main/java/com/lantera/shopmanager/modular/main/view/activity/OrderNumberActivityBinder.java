/*
 * Wires OrderNumberActivity's views after the base binding. The empty-view text is a plain lookup.
 * The start label, the end label and the search button each get a debouncing listener that calls
 * the target's onClick, where the view id selects the action. The search button is looked up only
 * for its listener and is not stored on the target.
 */
package com.lantera.shopmanager.modular.main.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;

public class OrderNumberActivityBinder<T extends OrderNumberActivity> extends BaseMvpActivityBinding<T> {

    public OrderNumberActivityBinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        target.mRecyclerEmptyViewTV = finder.findRequiredViewAsType(source, R.id.mRecyclerEmptyViewTV, "field 'mRecyclerEmptyViewTV'", TextView.class);
        View view;
        // Fetched untyped so one instance serves as both the typed field and the listener's view;
        // a missing id fails during binding.
        view = finder.findRequiredView(source, R.id.mOrderNumberListStartTime, "field 'mOrderNumberListStartTime' and method 'onClick'");
        target.mOrderNumberListStartTime = finder.castView(view, R.id.mOrderNumberListStartTime, "field 'mOrderNumberListStartTime'", TextView.class);
        startTimeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view1;
        view1 = finder.findRequiredView(source, R.id.mOrderNumberListEndTime, "field 'mOrderNumberListEndTime' and method 'onClick'");
        target.mOrderNumberListEndTime = finder.castView(view1, R.id.mOrderNumberListEndTime, "field 'mOrderNumberListEndTime'", TextView.class);
        endTimeClickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view2;
        // The description mentions only the method because this view has no field on the target.
        view2 = finder.findRequiredView(source, R.id.mOrderNumberListSearchBtn, "method 'onClick'");
        searchClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Hold the three views that received click listeners.
     */
    private View startTimeClickView;
    private View endTimeClickView;
    private View searchClickView;
}
