/*
 * Message object posted on EventBus: target and event are fixed when it is built, and method and
 * data are set afterwards if needed. UpdateService, for example, posts target "MainActivity",
 * event "EventBus_UpdateEvent", method "showAlertDialog" and a map of strings as data.
 */
package com.lantera.shopmanager.bean;

/**
 * EventBus 事件：target 为接收的页面名，event 为事件名，method 和 data 为可选的操作与数据
 */
public class EventBusTypeBean {
    // 接收事件的页面
    private String target;
    // 事件名
    private String event;
    // 操作名，可为空
    private String method;
    // 附带的数据
    private Object data;
    // 附带的第二份数据
    private Object data_1;

    public EventBusTypeBean(String target, String event) {
        this.target = target;
        this.event = event;
    }

    public String getTarget() {
        return target;
    }

    public String getEvent() {
        return event;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setData_1(Object data_1) {
        this.data_1 = data_1;
    }
}
