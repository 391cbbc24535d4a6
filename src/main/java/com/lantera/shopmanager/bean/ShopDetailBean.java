/*
 * Holds the shop's profile as strings for the shop management page: logo, name, open state,
 * opening hours, phone, address, minimum order price, notice and introduction. Nothing is parsed
 * here. is_open is the raw state and limitcost the raw price text, so checks against them are
 * string comparisons or need parsing by the reader.
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;

/**
 * 店铺详情：appshop 返回的 msg，店铺管理页显示
 */
public class ShopDetailBean extends BaseBean {
    // 店铺头像地址
    private String shoplogo;
    // 店铺名
    private String shopname;
    // 营业状态 "1": 营业中, 其他: 休息中
    private String is_open;
    // 营业时间
    private String opentime;
    // 订餐电话
    private String shopphone;
    // 店铺地址
    private String shopaddress;
    // 起送价格
    private String limitcost;
    // 店铺公告
    private String notice_info;
    // 店铺简介
    private String intr_info;

    public String getShoplogo() {
        return shoplogo;
    }

    public void setShoplogo(String shoplogo) {
        this.shoplogo = shoplogo;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    /**
     * Only the exact string "1" means open; "0", null or any other value means resting, so a check
     * should compare with "1" rather than test for "0".
     */
    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getShopphone() {
        return shopphone;
    }

    public void setShopphone(String shopphone) {
        this.shopphone = shopphone;
    }

    public String getShopaddress() {
        return shopaddress;
    }

    public void setShopaddress(String shopaddress) {
        this.shopaddress = shopaddress;
    }

    /**
     * Returned as text, so a null or non-numeric value reaches the reader unchanged.
     */
    public String getLimitcost() {
        return limitcost;
    }

    public void setLimitcost(String limitcost) {
        this.limitcost = limitcost;
    }

    public String getNotice_info() {
        return notice_info;
    }

    public void setNotice_info(String notice_info) {
        this.notice_info = notice_info;
    }

    public String getIntr_info() {
        return intr_info;
    }

    public void setIntr_info(String intr_info) {
        this.intr_info = intr_info;
    }
}
