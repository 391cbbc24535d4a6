/*
 * Holds one product category as strings: its id, its name and shuliang, the count of products in
 * it. The count stays text, so sorting or summing categories needs it parsed first.
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;

/**
 * 商品分类（goodstype）
 */
public class ShopTypeBean extends BaseBean {
    // 分类id
    private String id;
    // 分类名称
    private String name;
    // 分类下的商品数量
    private String shuliang;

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

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }
}
