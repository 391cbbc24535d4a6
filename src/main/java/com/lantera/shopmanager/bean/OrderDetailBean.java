/*
 * Holds one order's details as strings, plus its list of goods lines, and turns them into the
 * older Order model used for receipt printing. toOrder is the only method with logic. It copies
 * the shop number, payment flag, creation time, note, buyer address, delivery fee and each goods
 * line, parsing text into numbers and a date as it goes.
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;
import com.belsatra.repository.utils.DateUtils;
import com.lantera.shopmanager.model.Address;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.model.Order_Goods;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单明细（appone）
 */
public class OrderDetailBean extends BaseBean {
    // 订单号
    private String id;
    // 下单时间
    private String addtime;
    // 支付状态 0:未支付 1:已支付
    private String paystatus;
    // 店铺名称
    private String shopname;
    // 购买人
    private String buyername;
    // 购买人电话
    private String buyerphone;
    // 收货地址
    private String buyeraddress;
    // 配送费
    private String sendcost;
    // 配送时间
    private String posttime;
    // 店铺编号
    private String dno;
    // 店铺类型
    private String shoptype;
    // 备注
    private String content;
    // 订单商品
    private List<OrderGoodsDetailBean> det;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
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

    public String getBuyeraddress() {
        return buyeraddress;
    }

    public void setBuyeraddress(String buyeraddress) {
        this.buyeraddress = buyeraddress;
    }

    public String getSendcost() {
        return sendcost;
    }

    public void setSendcost(String sendcost) {
        this.sendcost = sendcost;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getDno() {
        return dno;
    }

    public void setDno(String dno) {
        this.dno = dno;
    }

    public String getShoptype() {
        return shoptype;
    }

    public void setShoptype(String shoptype) {
        this.shoptype = shoptype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, and toOrder walks this same list, so it must be set before
     * conversion.
     */
    public List<OrderGoodsDetailBean> getDet() {
        return det;
    }

    public void setDet(List<OrderGoodsDetailBean> det) {
        this.det = det;
    }

    /**
     * 旧版订单（model.Order）：PrintUtil 打印的小票用这张明细所有的内容
     */
    public Order toOrder() {
        // The order number is taken from dno. id, shopname, posttime and shoptype are not copied
        // to the Order.
        Order order = new Order();
        order.setOrderNumber(dno);
        // "1".equals is null-safe: paystatus "1" gives 1, while "0", null or any other text gives
        // 0.
        order.setFKzt("1".equals(paystatus) ? 1 : 0);
        // Parsing starts at index 0 of addtime with the shared dateTimeFormat from DateUtils, so
        // the text must follow that format.
        order.setCreateTime(DateUtils.dateTimeFormat.parse(addtime, new ParsePosition(0)));
        order.setOrdercontent(content);
        Address address = new Address();
        address.setRealName(buyername);
        address.setMobile(buyerphone);
        address.setAddress(buyeraddress);
        order.setAddress(address);
        // parseDouble throws NullPointerException for null and NumberFormatException for
        // non-numeric text, either of which ends the conversion; "5.5" gives 5.5.
        order.setGoodsYf(Double.parseDouble(sendcost));
        List<Order_Goods> ordergoods = new ArrayList<>();
        // det must not be null. An empty list gives an order with no goods lines.
        for (OrderGoodsDetailBean item : det) {
            Order_Goods goods = new Order_Goods();
            goods.setGoodsName(item.getGoodsname());
            // goodscount must be a whole number: "2" gives 2, while "2.0" throws
            // NumberFormatException and stops the conversion.
            goods.setGoodsCount(Integer.parseInt(item.getGoodscount()));
            goods.setGoodsPrice(Double.parseDouble(item.getGoodscost()));
            ordergoods.add(goods);
        }
        order.setOrdergoods(ordergoods);
        return order;
    }
}
