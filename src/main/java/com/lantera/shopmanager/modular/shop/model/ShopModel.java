/*
 * Extends RequestParams for a given context and adds no members of its own.
 */
package com.lantera.shopmanager.modular.shop.model;

import android.content.Context;

import com.lantera.shopmanager.modular.base.params.RequestParams;

public class ShopModel extends RequestParams {

    public ShopModel(Context context) {
        super(context);
    }


}
