/*
 * Callback a screen implements to receive a list of shop types to display.
 */
package com.lantera.shopmanager.modular.food.view;

import com.lantera.shopmanager.bean.ShopTypeBean;
import com.lantera.shopmanager.modular.base.view.FailureView;

import java.util.List;

public interface ShopTypeView extends FailureView {
    void showShopTypes(List<ShopTypeBean> shopTypes);

}
