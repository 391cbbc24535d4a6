/*
 * Butter Knife entry point for ProblemFeedActivity: bind returns a ProblemFeedBinding, which looks
 * up the views and wires the submit click.
 */
package com.lantera.shopmanager.modular.setting.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProblemFeedActivity_ViewBinder implements ViewBinder<ProblemFeedActivity> {
  @Override public Unbinder bind(Finder finder, ProblemFeedActivity target,
      Object source) {
    return new ProblemFeedBinding<>(target, finder, source);
  }
}
