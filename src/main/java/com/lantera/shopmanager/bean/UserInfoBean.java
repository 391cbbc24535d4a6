/*
 * Holds the logged-in merchant's session data as strings: access token, shop id and name, notice,
 * spend-reduction rules, shop type, turnover, balance and order count. All values are stored and
 * returned as plain text with no checks, the token included, so a request that needs it copies it
 * from here as it is.
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;

/**
 * 登录用户（商户）信息：applogin 和 nomalinfo 返回的 msg，由 SessionManager 保存
 */
public class UserInfoBean extends BaseBean {
    // 登录令牌，登录后的请求都带上
    private String accesstoken;
    // 店铺编号、店名
    private String shopid;
    private String shopname;
    // 店铺公告、满减规则（[{full, minus}]）
    private String notice_info;
    private String full_minus;
    // 店铺类型
    private String shoptype;
    // 营业额
    private String shopcost;
    // 账户余额
    private String cost;
    // 订单数
    private String ordertotal;

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getNotice_info() {
        return notice_info;
    }

    public void setNotice_info(String notice_info) {
        this.notice_info = notice_info;
    }

    /**
     * Returns the rules as an unparsed string. Nothing here checks that it is a valid JSON array,
     * so a reader must handle parse failures and null.
     */
    public String getFull_minus() {
        return full_minus;
    }

    public void setFull_minus(String full_minus) {
        this.full_minus = full_minus;
    }

    public String getShoptype() {
        return shoptype;
    }

    public void setShoptype(String shoptype) {
        this.shoptype = shoptype;
    }

    public String getShopcost() {
        return shopcost;
    }

    public void setShopcost(String shopcost) {
        this.shopcost = shopcost;
    }

    /**
     * cost is the account balance and shopcost the turnover, and the two names are easy to swap by
     * mistake.
     */
    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getOrdertotal() {
        return ordertotal;
    }

    public void setOrdertotal(String ordertotal) {
        this.ordertotal = ordertotal;
    }
}
