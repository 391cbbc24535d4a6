/*
 * Carries a shop's balance (shopcost), total income (zsr) and commission (yj) as plain strings.
 * Nothing here parses them or does arithmetic, so callers must convert the text before comparing
 * or adding amounts.
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;

public class BalanceBean extends BaseBean {
    // 店铺余额
    private String shopcost;
    // 总收入
    private String zsr;
    // 佣金
    private String yj;

    public String getShopcost() {
        return shopcost;
    }

    public void setShopcost(String shopcost) {
        this.shopcost = shopcost;
    }

    public String getZsr() {
        return zsr;
    }

    public void setZsr(String zsr) {
        this.zsr = zsr;
    }

    public String getYj() {
        return yj;
    }

    public void setYj(String yj) {
        this.yj = yj;
    }

    /**
     * Prints all three fields in declaration order; a null field shows as the text null.
     */
    @Override
    public String toString() {
        return "BalanceBean{" +
                "shopcost='" + shopcost + '\'' +
                ", zsr='" + zsr + '\'' +
                ", yj='" + yj + '\'' +
                '}';
    }
}
