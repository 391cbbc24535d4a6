/*
 * Receives the success message of a shop setting operation, alongside FailureView's failure
 * callback.
 */
package com.lantera.shopmanager.modular.shop.view;

import com.lantera.shopmanager.modular.base.view.FailureView;

/**
 * @Describe 设置操作结果成功
 */

public interface ShopSuccessView extends FailureView {
    void onSuccessResult(String message);
}
