/*
 * Serializable line item holding a name, an int count, goodsPrice, baoZhuang and unit text. The
 * sales summary prices a line as count × (goodsPrice + baoZhuang) and reuses this class for
 * per-name totals, where goodsCount is the summed count and goodsPrice the summed amount.
 */
package com.lantera.shopmanager.model;

import java.io.Serializable;

/**
 * 订单中的一项商品
 */
public class Order_Goods implements Serializable {
    private String goodsName;
    private int goodsCount;
    private double goodsPrice;
    private double baoZhuang;
    private String units;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public double getBaoZhuang() {
        return baoZhuang;
    }

    public void setBaoZhuang(double baoZhuang) {
        this.baoZhuang = baoZhuang;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}
