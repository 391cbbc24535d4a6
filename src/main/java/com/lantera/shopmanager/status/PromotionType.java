/*
 * Promotion kinds with a description and a code from "1" to "4", read through getCode; this enum
 * has no reverse lookup.
 */
package com.lantera.shopmanager.status;

/**
 * 活动类型
 */

public enum PromotionType {
    gifts("赠送", "1"), costReduction("满减", "2"), discount("折扣", "3"), reeDistribution("免费配送", "4");


    private String description;
    private String code;

    private PromotionType(String description, String code) {
        this.description = description;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
