package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;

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

    public List<OrderGoodsDetailBean> getDet() {
        return det;
    }

    public void setDet(List<OrderGoodsDetailBean> det) {
        this.det = det;
    }
}
