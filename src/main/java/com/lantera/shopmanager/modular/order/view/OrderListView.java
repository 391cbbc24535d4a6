/*
 * Callbacks for the order list screen: a parsed list of order items and the status text after an
 * order action, with failures arriving through onFailedResult from FailureView.
 */
package com.lantera.shopmanager.modular.order.view;

import com.lantera.shopmanager.bean.OrderItemBean;
import com.lantera.shopmanager.modular.base.view.FailureView;

import java.util.List;

public interface OrderListView extends FailureView {

    /**
     * 显示订单列表
     *
     * @param orderBeanList 订单列表
     */
    void showOrderList(List<OrderItemBean> orderBeanList);

    /**
     * 操作订单返回状态信息
     *
     * @param msg 状态消息
     */
    void showMessage(String msg);

}
