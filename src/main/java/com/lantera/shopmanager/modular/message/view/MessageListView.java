/*
 * View callback that receives the parsed message list; failures arrive through FailureView's
 * onFailedResult.
 */
package com.lantera.shopmanager.modular.message.view;

import com.lantera.shopmanager.bean.MessageBean;
import com.lantera.shopmanager.modular.base.view.FailureView;

import java.util.List;

public interface MessageListView extends FailureView {
    void showMessageList(List<MessageBean> msg);
}
