/*
 * Payment methods with a description and a status code, plus unknown for anything unrecognised.
 */
package com.lantera.shopmanager.status;

import android.text.TextUtils;

public enum PayType {
    CashOnDelivery("货到付款", "1"), OnlinePayment("在线支付", "2"), unknown("未知状态", "-1");
    private String description;
    private String status;

    private PayType(String description, String status) {
        this.description = description;
        this.status = status;
    }

    /**
     * Matches the status code exactly; null or empty input and unmatched codes return unknown, so
     * "2" gives OnlinePayment and "3" gives unknown. "-1" also gives unknown, by direct match.
     */
    public static PayType fromStatus(String status) {
        if (!TextUtils.isEmpty(status)) {
            for (PayType type : PayType.values()) {
                if (type.getStatus().equals(status)) {
                    return type;
                }
            }
        } else {
            return unknown;
        }
        return unknown;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "PayType{" +
                "value='" + description + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
