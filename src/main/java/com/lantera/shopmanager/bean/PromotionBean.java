/*
 * Holds one promotion as strings: id, name, rule text, start and end time, and an on/off status.
 * The status is kept as the raw value but handed out as a SwitchState, while the times stay as
 * unparsed text.
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;
import com.lantera.shopmanager.status.SwitchState;

/**
 * 促销活动（shopcxlist）
 */
public class PromotionBean extends BaseBean {
    // 活动id
    private String id;
    // 活动名称
    private String name;
    // 活动规则说明
    private String content_c;
    // 开始时间
    private String starttime;
    // 结束时间
    private String endtime;
    // 活动状态 1:启用 0:未启用
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent_c() {
        return content_c;
    }

    public void setContent_c(String content_c) {
        this.content_c = content_c;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * Maps through SwitchState.fromValue on every call, so the result always follows the latest
     * setStatus. fromValue decides how unknown values map.
     */
    public SwitchState getStatus() {
        return SwitchState.fromValue(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
