/*
 * ButterKnife's entry point for MessageEvaluationActivity; each bind call builds a
 * MessageEvaluationActivityUnbinder, whose constructor performs the view lookups.
 */
package com.lantera.shopmanager.modular.message.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageEvaluationActivity_ViewBinder implements ViewBinder<MessageEvaluationActivity> {

    @Override
    public Unbinder bind(Finder finder, MessageEvaluationActivity target,
            Object source) {
        return new MessageEvaluationActivityUnbinder<>(target, finder, source);
    }
}
