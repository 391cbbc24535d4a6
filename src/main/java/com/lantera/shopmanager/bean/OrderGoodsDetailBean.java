/*
 * Holds one goods line of an order as text: name, quantity and price. OrderDetailBean.toOrder
 * parses goodscount as an int and goodscost as a double, so both must hold numbers in those forms
 * when an order is converted.
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;

/**
 * 订单明细里的一件商品
 */
public class OrderGoodsDetailBean extends BaseBean {
    // 商品名称
    private String goodsname;
    // 数量
    private String goodscount;
    // 价格
    private String goodscost;

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodscount() {
        return goodscount;
    }

    public void setGoodscount(String goodscount) {
        this.goodscount = goodscount;
    }

    public String getGoodscost() {
        return goodscost;
    }

    public void setGoodscost(String goodscost) {
        this.goodscost = goodscost;
    }
}
