/*
 * Holds one product row from the goods list as plain strings: id, name, image path, stock and
 * price. Nothing is converted here, so stock and cost must be parsed by whoever needs numbers, and
 * a value that was never set stays null.
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;

/**
 * 商品列表的一行（goodslist）
 */
public class GoodsBean extends BaseBean {
    // 商品id
    private String id;
    // 商品名称
    private String name;
    // 图片相对路径
    private String img;
    // 库存
    private String count;
    // 价格
    private String cost;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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
}
