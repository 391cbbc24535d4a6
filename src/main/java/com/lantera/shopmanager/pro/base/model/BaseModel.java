/*
 * Stores the Context given at construction; subclasses use getContext() when they queue requests.
 */
package com.lantera.shopmanager.pro.base.model;

import android.content.Context;

/**
 * 旧版 model 基类：请求所用的 Context
 */
public class BaseModel {

    private Context context;

    public BaseModel(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
