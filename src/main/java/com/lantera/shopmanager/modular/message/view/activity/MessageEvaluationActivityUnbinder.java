/*
 * Binds the two views of MessageEvaluationActivity: after the base binding, each field is looked
 * up by id in source and cast to its widget type.
 */
package com.lantera.shopmanager.modular.message.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.internal.Finder;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivityBinding;

public class MessageEvaluationActivityUnbinder<T extends MessageEvaluationActivity> extends BaseMvpActivityBinding<T> {

    public MessageEvaluationActivityUnbinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        // findRequiredViewAsType fails with the quoted field description if the view is absent or
        // of another type.
        target.mMessageEvaluationTabLayout = finder.findRequiredViewAsType(source, R.id.mMessageEvaluationTabLayout,
                "field " + "'mMessageEvaluationTabLayout'", TabLayout.class);
        target.mMessageEvaluationPager = finder.findRequiredViewAsType(source, R.id.mMessageEvaluationPager, "field"
                + " 'mMessageEvaluationPager'", ViewPager.class);
    }
}
