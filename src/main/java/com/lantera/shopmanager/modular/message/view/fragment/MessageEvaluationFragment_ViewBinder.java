/*
 * ButterKnife entry point that binds MessageEvaluationFragment by creating its unbinder, which
 * performs the view lookups.
 */
package com.lantera.shopmanager.modular.message.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageEvaluationFragment_ViewBinder implements ViewBinder<MessageEvaluationFragment> {
  /**
   * The lookups happen inside the unbinder's constructor, so binding and creating the unbinder are
   * one step.
   */
  @Override public Unbinder bind(Finder finder, MessageEvaluationFragment target, Object source) {
    return new MessageEvaluationFragmentUnbinder<>(target, finder, source);
  }
}
