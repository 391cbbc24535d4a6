/*
 * Contract for the shop management screen, which receives the loaded shop detail, status-update
 * success messages and failure messages.
 */
package com.lantera.shopmanager.modular.shop.view;

import com.lantera.shopmanager.bean.ShopDetailBean;
import com.lantera.shopmanager.modular.base.view.FailureView;

/**
 * @Describe 商户详情页
 */

public interface ShopDetailView  extends FailureView {
    void showShopDetail(ShopDetailBean bean);

    void onUpdateSuccess(String message);

    @Override
    void onFailedResult(String message);
}
