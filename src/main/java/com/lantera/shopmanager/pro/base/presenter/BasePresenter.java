/*
 * Base for presenters: it keeps the Context passed to its constructor in a private field.
 */
package com.lantera.shopmanager.pro.base.presenter;

import android.content.Context;

/**
 * 旧版 presenter 基类：持有页面的 Context
 */
public class BasePresenter {

    private Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }
}
