/*
 * Butter Knife binder entry point that hands each bind request to a new BaseMvpActivityBinding,
 * whose unbind() later clears it.
 */
package com.lantera.shopmanager.modular.base.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseMvpActivity_ViewBinder implements ViewBinder<BaseMvpActivity> {
    @Override public Unbinder bind(Finder finder, BaseMvpActivity target, Object source) {
        return new BaseMvpActivityBinding<>(target, finder, source);
    }
}
