/*
 * A single callback that delivers a list of shop types, alongside the failure callback inherited
 * from FailureView.
 */
package com.lantera.shopmanager.modular.food.view;

import com.lantera.shopmanager.bean.ShopTypeBean;
import com.lantera.shopmanager.modular.base.view.FailureView;

import java.util.List;

/**
 * 店铺类型
 *
 */

public interface ShopTypeSuccessView extends FailureView {
    void onSuccessResult(List<ShopTypeBean> shopTypeBeans);
}
