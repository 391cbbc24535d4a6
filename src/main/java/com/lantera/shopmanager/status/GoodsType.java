/*
 * Distinguishes adding a goods item (status "0") from updating one (status "1"). getStatus exposes
 * that code, and toString prints both value and status.
 */
package com.lantera.shopmanager.status;

public enum  GoodsType {
    addgoods("添加商品", "0"), updategoods("更新商品", "1");
    private String value;
    private String status;

    private GoodsType(String value, String status) {
        this.value = value;
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "GoodsType{" +
                "value='" + value + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
