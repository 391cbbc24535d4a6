/*
 * Holds one row of the order list as strings: order number, delivery time, buyer name, phone and
 * address, item count, payment result and total. Nothing is parsed or validated here. orderNum and
 * allcost are still text, payresult is kept as given, and any field never set is null.
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;

/**
 * 订单列表的一行（apporder）
 */
public class OrderItemBean extends BaseBean {
    // 订单号
    private String id;
    // 配送时间
    private String posttime;
    // 收货地址
    private String buyeraddress;
    // 购买人
    private String buyername;
    // 购买人电话
    private String buyerphone;
    // 商品件数
    private String orderNum;
    // 支付结果
    private String payresult;
    // 订单总额
    private String allcost;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getBuyeraddress() {
        return buyeraddress;
    }

    public void setBuyeraddress(String buyeraddress) {
        this.buyeraddress = buyeraddress;
    }

    public String getBuyername() {
        return buyername;
    }

    public void setBuyername(String buyername) {
        this.buyername = buyername;
    }

    public String getBuyerphone() {
        return buyerphone;
    }

    public void setBuyerphone(String buyerphone) {
        this.buyerphone = buyerphone;
    }

    /**
     * Returns the item count as text, so readers that need a number must parse it and handle null.
     */
    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getPayresult() {
        return payresult;
    }

    public void setPayresult(String payresult) {
        this.payresult = payresult;
    }

    /**
     * Returns the order total as the raw string; nothing here checks it against any goods lines.
     */
    public String getAllcost() {
        return allcost;
    }

    public void setAllcost(String allcost) {
        this.allcost = allcost;
    }
}
