/*
 * Implemented by a view to receive the parsed order item list from OrderItemsPresenter; failure
 * messages come through FailureView.
 */
package com.lantera.shopmanager.modular.main.view;

import com.lantera.shopmanager.bean.OrderItemBean;
import com.lantera.shopmanager.modular.base.view.FailureView;

import java.util.List;

public interface OrderItemsView extends FailureView {

    /**
     * @param orderItemBeanList 查询到的订单内容
     */
    void showOrderItems(List<OrderItemBean> orderItemBeanList);
}
