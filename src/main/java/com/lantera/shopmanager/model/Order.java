/*
 * Serializable record for one order: id and orderNumber, two int status codes, a list of OrderDeal
 * records, fKzt, the creation and success times, the delivery Address, the item list ordergoods,
 * double amounts, and ordercontent, refund_tags and attache as text. It only stores values and
 * computes nothing. The sales summary sums the ordergoods items and reads none of the order-level
 * amounts, so goodsYf, baoZhuang, payMoney and ticket_Coast never enter its revenue.
 */
package com.lantera.shopmanager.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 订单（旧接口返回的 data）
 */
public class Order implements Serializable {
    private int id;
    private String orderNumber;
    /**
     * status_express and status_user are independent codes; when unset, each reads as 0.
     */
    private int status_express;
    private int status_user;
    /**
     * This field is null on a new Order until it is set; no empty list is created here.
     */
    private List<OrderDeal> order_deal;
    private int fKzt;
    private Date createTime;
    private Address address;
    /**
     * This field is also null until set. Fragment_Business_Analyse_current iterates it without a
     * check, so every order given to that screen needs a list, even an empty one.
     */
    private List<Order_Goods> ordergoods;
    private Date successtime;
    private double goodsYf;
    /**
     * The order-level baoZhuang is separate from each item's baoZhuang; the sales summary
     * multiplies only the item's value by the count.
     */
    private double baoZhuang;
    private String ordercontent;
    private double payMoney;
    private double ticket_Coast;
    private String refund_tags;
    private String attache;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getStatus_express() {
        return status_express;
    }

    public void setStatus_express(int status_express) {
        this.status_express = status_express;
    }

    public int getStatus_user() {
        return status_user;
    }

    public void setStatus_user(int status_user) {
        this.status_user = status_user;
    }

    public List<OrderDeal> getOrder_deal() {
        return order_deal;
    }

    public void setOrder_deal(List<OrderDeal> order_deal) {
        this.order_deal = order_deal;
    }

    /**
     * As with Goods.getBZF, JavaBeans naming makes this property FKzt, not fKzt.
     */
    public int getFKzt() {
        return fKzt;
    }

    public void setFKzt(int fKzt) {
        this.fKzt = fKzt;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<Order_Goods> getOrdergoods() {
        return ordergoods;
    }

    public void setOrdergoods(List<Order_Goods> ordergoods) {
        this.ordergoods = ordergoods;
    }

    public Date getSuccesstime() {
        return successtime;
    }

    public void setSuccesstime(Date successtime) {
        this.successtime = successtime;
    }

    public double getGoodsYf() {
        return goodsYf;
    }

    public void setGoodsYf(double goodsYf) {
        this.goodsYf = goodsYf;
    }

    public double getBaoZhuang() {
        return baoZhuang;
    }

    public void setBaoZhuang(double baoZhuang) {
        this.baoZhuang = baoZhuang;
    }

    public String getOrdercontent() {
        return ordercontent;
    }

    public void setOrdercontent(String ordercontent) {
        this.ordercontent = ordercontent;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getTicket_Coast() {
        return ticket_Coast;
    }

    public void setTicket_Coast(double ticket_Coast) {
        this.ticket_Coast = ticket_Coast;
    }

    public String getRefund_tags() {
        return refund_tags;
    }

    public void setRefund_tags(String refund_tags) {
        this.refund_tags = refund_tags;
    }

    public String getAttache() {
        return attache;
    }

    public void setAttache(String attache) {
        this.attache = attache;
    }
}
