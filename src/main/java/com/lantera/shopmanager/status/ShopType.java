/*
 * Shop kinds keyed by a code string, with Unknown using "-1"; getCode returns the code.
 */
package com.lantera.shopmanager.status;

/**
 * 店铺类型
 */

public enum ShopType {
    TakeOutFood("0"), SuperMarket("1"),Unknown("-1");

    private ShopType(String code) {
        this.code = code;
    }

    private String code;

    public String getCode() {
        return code;
    }
}
