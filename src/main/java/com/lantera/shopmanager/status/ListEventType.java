/*
 * Tells what triggered a list data load: paging further, a pull-to-refresh, or any other event.
 */
package com.lantera.shopmanager.status;

public enum ListEventType {
    LoadMore("加载更多"), OnRefresh("下拉刷新"), Other("其他事件触发数据");
    private String description;

    private ListEventType(String description) {
        this.description = description;
    }
}
