/*
 * Callbacks that the order detail presenter drives: the parsed order for display and the status
 * text after an order action, with failures arriving through onFailedResult from FailureView.
 */
package com.lantera.shopmanager.modular.order.view;

import com.lantera.shopmanager.bean.OrderDetailBean;
import com.lantera.shopmanager.modular.base.view.FailureView;

public interface OrderDetailView extends FailureView {

    /**
     * 订单明细
     *
     * @param orderDetailBean bean
     */
    void showOrderDetail(OrderDetailBean orderDetailBean);

    /**
     * 操作订单返回状态信息
     *
     * @param msg 状态消息
     */
    void showMessage(String msg);

}
