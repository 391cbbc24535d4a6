/*
 * Serializable record for one product with getters and setters only: a numeric goodsId, title,
 * goodsMinPic, goodsMarkPrice and bZF as doubles, orderindex, isOnline as an int flag, and
 * property and units as text. Unset fields keep Java's defaults of 0, 0.0 or null.
 */
package com.lantera.shopmanager.model;

import java.io.Serializable;

/**
 * 商品（旧接口 getGoodByClass 等返回的 data）
 */
public class Goods implements Serializable {
    private int goodsId;
    private String title;
    private String goodsMinPic;
    private double goodsMarkPrice;
    private double bZF;
    private int orderindex;
    /**
     * isOnline is an int, not a boolean, and its values pass through as received.
     */
    private int isOnline;
    private String property;
    private String units;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoodsMinPic() {
        return goodsMinPic;
    }

    public void setGoodsMinPic(String goodsMinPic) {
        this.goodsMinPic = goodsMinPic;
    }

    public double getGoodsMarkPrice() {
        return goodsMarkPrice;
    }

    public void setGoodsMarkPrice(double goodsMarkPrice) {
        this.goodsMarkPrice = goodsMarkPrice;
    }

    /**
     * Under JavaBeans naming, getBZF and setBZF describe a property called BZF, because a name
     * whose first two letters are capitals is not lower-cased.
     */
    public double getBZF() {
        return bZF;
    }

    public void setBZF(double bZF) {
        this.bZF = bZF;
    }

    public int getOrderindex() {
        return orderindex;
    }

    public void setOrderindex(int orderindex) {
        this.orderindex = orderindex;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}
