/*
 * Serializable holder for one handling record of an order; it carries only shopid, which is 0 when
 * unset.
 */
package com.lantera.shopmanager.model;

import java.io.Serializable;

/**
 * 订单的一次处理（updateOrderAttache 返回的 data）
 */
public class OrderDeal implements Serializable {
    private int shopid;

    public int getShopid() {
        return shopid;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }
}
