/*
 * Fund record types with a description and a code; all uses an empty code, and this enum has no
 * lookup from code back to constant.
 */
package com.lantera.shopmanager.status;

public enum FundType {

    propose("提出", "0"), Recharge("充值", "1"), WithdrawCash("取消提现", "2"), SettlementTransfer("结算转入", "3"),all("全部", "");


    private FundType(String description, String code) {
        this.description = description;
        this.code = code;
    }

    private String description;
    private String code;

    public String getCode() {
        return code;
    }
}
