/*
 * Holds no requests of its own; it only passes the context up to RequestParams, whose getParams
 * the sibling request classes merge into every call.
 */
package com.lantera.shopmanager.modular.main.request;

import android.content.Context;

import com.lantera.shopmanager.modular.base.params.RequestParams;

/******************************************************************************
 * 商家App主页界面
 *****************************************************************************/

public class MainRequest extends RequestParams {

    public MainRequest(Context context) {
        super(context);
    }
}
