/*
 * Butter Knife entry point for SettingActivity: bind returns a SettingActivityBinding, which looks
 * up the views and wires the five row clicks.
 */
package com.lantera.shopmanager.modular.setting.view.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override public Unbinder bind(Finder finder, SettingActivity target,
      Object source) {
    return new SettingActivityBinding<>(target, finder, source);
  }
}
