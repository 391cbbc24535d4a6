/*
 * Holds a product's details as strings: image path, category name, name, stock, price, packaging
 * fee and listing state. No value is converted or checked here, so stock, price and fee must be
 * parsed by the reader, and is_live is compared as text such as "1".
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;

/**
 * 商品详情（onegoods 的 goodsinfo）
 */
public class GoodsDetailBean extends BaseBean {
    // 图片相对路径
    private String img;
    // 分类名称
    private String typename;
    // 商品名称
    private String name;
    // 库存
    private String count;
    // 价格
    private String cost;
    // 包装费
    private String bagcost;
    // 上架状态 1:上架 0:下架
    private String is_live;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getBagcost() {
        return bagcost;
    }

    public void setBagcost(String bagcost) {
        this.bagcost = bagcost;
    }

    /**
     * Returns the raw code string, so a null or unexpected value passes through unchanged.
     */
    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }
}
