/*
 * Binding that fills BaseMvpActivity's three toolbar fields from a view source and attaches
 * debounced click listeners that forward to leftClick() and rightClick(). unbind() reverses all of
 * this and may run only once.
 */
package com.lantera.shopmanager.modular.base.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantera.shopmanager.R;

public class BaseMvpActivityBinding<T extends BaseMvpActivity> implements Unbinder {
    protected T target;
    /**
     * The clickable views are kept so unbind() can detach their listeners after the target's
     * fields are cleared.
     */
    private View leftView;
    private View rightView;

    public BaseMvpActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredView fails when the id is absent, so every layout bound this way must
        // contain all three toolbar ids.
        View leftView = finder.findRequiredView(source, R.id.mToolBarLeft, "field 'mToolBarLeft' and method 'leftClick'");
        target.mToolBarLeft = finder.castView(leftView, R.id.mToolBarLeft, "field 'mToolBarLeft'", TextView.class);
        this.leftView = leftView;
        // The debouncing listener drops rapid repeat clicks, so a double tap calls leftClick()
        // only once.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftClick();
            }
        });
        target.mToolBarTitle = finder.findRequiredViewAsType(source, R.id.mToolBarTitle, "field 'mToolBarTitle'", TextView.class);
        View rightView = finder.findRequiredView(source, R.id.mToolBarRight, "field 'mToolBarRight' and method 'rightClick'");
        target.mToolBarRight = finder.castView(rightView, R.id.mToolBarRight, "field 'mToolBarRight'", TextView.class);
        this.rightView = rightView;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolBarLeft = null;
        target.mToolBarTitle = null;
        target.mToolBarRight = null;

        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;

        this.target = null;
    }
}
