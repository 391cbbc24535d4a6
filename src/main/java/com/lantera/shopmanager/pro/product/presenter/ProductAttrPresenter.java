/*
 * Presenter for product attributes, built on BasePresenter with the given context; addProductAttr
 * returns without doing anything.
 */
package com.lantera.shopmanager.pro.product.presenter;

import android.content.Context;

import com.lantera.shopmanager.pro.base.presenter.BasePresenter;

public class ProductAttrPresenter extends BasePresenter{

    public ProductAttrPresenter(Context context) {
        super(context);
    }

    public void addProductAttr(){

    }
}
