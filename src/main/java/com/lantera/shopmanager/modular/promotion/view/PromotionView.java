/*
 * Callbacks the promotion presenter drives: a parsed list of promotions, or a message after a
 * successful delete.
 */
package com.lantera.shopmanager.modular.promotion.view;

import com.lantera.shopmanager.bean.PromotionBean;
import com.lantera.shopmanager.modular.base.view.FailureView;

import java.util.List;

public interface PromotionView extends FailureView {

    void showPromotions(List<PromotionBean> promotions);

    void showMessage(String msg);

}
