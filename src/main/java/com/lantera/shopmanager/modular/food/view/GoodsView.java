/*
 * Callbacks for a goods screen: a list of goods to show, a result message after an action, and one
 * item's detail.
 */
package com.lantera.shopmanager.modular.food.view;

import com.lantera.shopmanager.bean.GoodsBean;
import com.lantera.shopmanager.bean.GoodsDetailBean;
import com.lantera.shopmanager.modular.base.view.FailureView;

import java.util.List;

public interface GoodsView extends FailureView {
    void showGoods(List<GoodsBean> goodsList);

    void showResult(String message);

    void showGoodsDetail(GoodsDetailBean goodsDetail);
}
