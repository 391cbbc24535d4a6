/*
 * Order states, each with a description, a numeric status string and a type string that getType
 * returns.
 */
package com.lantera.shopmanager.status;

public enum OrderStatus {
    /**
     * Status codes do not follow declaration order: IsOver uses "4" and Abandoned "3", so
     * ordinal() and the status string differ for those two.
     */
    PendingTreatment("待处理", "0","wait"), ToBeShipped("代发货", "1","waitsend"), AlreadyShipped("已发货", "2","is_send"), IsOver("已完成", "4","is_over"),Abandoned("作废", "3","invalid");
    private String description;
    private String status;
    private String type;
    private OrderStatus(String description, String status, String type) {
        this.description = description;
        this.status = status;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "OrderModeType{" +
                "value='" + description + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
