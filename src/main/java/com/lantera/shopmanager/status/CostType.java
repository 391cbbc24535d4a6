/*
 * Balance record types with a code and a description; fromCode maps a code string back to its
 * constant.
 */
package com.lantera.shopmanager.status;

import android.text.TextUtils;

public enum CostType {
    propose("0", "提出"), Recharge("1", "充值"), WithdrawCash("2", "取消提现"), SettlementTransfer("3", "结算转入"),
    All("", "全部");


    private CostType(String code, String description) {
        this.code = code;
        this.description = description;
    }

    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    /**
     * Null or empty input and any unmatched code all give All, so "3" gives SettlementTransfer and
     * "7" gives All. All's own code is empty, so it is reached only through these fallbacks.
     */
    public static CostType fromCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            for (CostType type : CostType.values()) {
                if (type.getCode().equals(code)) {
                    return type;
                }
            }
        }else {
            return All;
        }
        return All;
    }

    @Override
    public String toString() {
        return "CostType{" +
                "value='" + description + '\'' +
                ", status='" + code + '\'' +
                '}';
    }
}
