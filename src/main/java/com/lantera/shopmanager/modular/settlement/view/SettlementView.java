/*
 * Contract the settlement screen implements so that SettlementPresenter can push to it the
 * balance, the cost logs and, through FailureView, failure messages.
 */
package com.lantera.shopmanager.modular.settlement.view;

import com.lantera.shopmanager.bean.BalanceBean;
import com.lantera.shopmanager.bean.ShopCostLogBean;
import com.lantera.shopmanager.modular.base.view.FailureView;

import java.util.List;

public interface SettlementView extends FailureView {

    /**
     * 展示当前余额
     */
    void showBalance(BalanceBean balance);

    /**
     * 展示交易记录
     */
    void showCostLogs(List<ShopCostLogBean> costLogs);
}
