/*
 * Holds the ButterKnife binding for HistoryRunningWaterFragment. The constructor looks up the
 * required empty-view TextView and assigns it to the fragment. unbind clears that field and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.lantera.shopmanager.modular.settlement.view.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lantera.shopmanager.R;

public class HistoryRunningWaterFragmentUnbinder<T extends HistoryRunningWaterFragment> implements
        Unbinder{
    protected T target;
    public HistoryRunningWaterFragmentUnbinder(T target, Finder finder, Object source){
        this.target = target;
        // The quoted field description is passed to the finder together with the required view's
        // id and type.
        target.mRecyclerEmptyViewTV = finder.findRequiredViewAsType(source, R.id.mRecyclerEmptyViewTV, "field 'mRecyclerEmptyViewTV'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerEmptyViewTV = null;

        this.target = null;
    }
}
