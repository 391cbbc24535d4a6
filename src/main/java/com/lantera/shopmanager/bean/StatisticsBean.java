/*
 * Holds sales statistics as strings, as pairs of turnover amount and order count for yesterday,
 * the current day, the last week and the last month. Values are kept exactly as given. Nothing
 * here parses or checks them or derives one from another, so an empty or non-numeric string passes
 * through unchanged.
 */
package com.lantera.shopmanager.bean;

import com.belsatra.repository.bean.BaseBean;

// 金额统计实体
public class StatisticsBean extends BaseBean {
    // 昨日成交额
    private String ondaycost;
    // 昨日成交量
    private String ondaycount;
    // 成交额
    private String daycost;
    // 成交量
    private String daycount;
    // 一周成交额
    private String weekcost;
    // 一周成交量
    private String weekcount;
    // 一个月成交额
    private String monthcost;
    // 一个月成交量
    private String monthcount;

    /**
     * Leaves every field null, so each getter returns null until its setter or a deserialiser
     * fills it.
     */
    public StatisticsBean() {
    }

    public String getOndaycost() {
        return ondaycost;
    }

    public void setOndaycost(String ondaycost) {
        this.ondaycost = ondaycost;
    }

    public String getOndaycount() {
        return ondaycount;
    }

    public void setOndaycount(String ondaycount) {
        this.ondaycount = ondaycount;
    }

    public String getDaycost() {
        return daycost;
    }

    public void setDaycost(String daycost) {
        this.daycost = daycost;
    }

    public String getDaycount() {
        return daycount;
    }

    public void setDaycount(String daycount) {
        this.daycount = daycount;
    }

    public String getWeekcost() {
        return weekcost;
    }

    public void setWeekcost(String weekcost) {
        this.weekcost = weekcost;
    }

    public String getWeekcount() {
        return weekcount;
    }

    public void setWeekcount(String weekcount) {
        this.weekcount = weekcount;
    }

    public String getMonthcost() {
        return monthcost;
    }

    public void setMonthcost(String monthcost) {
        this.monthcost = monthcost;
    }

    public String getMonthcount() {
        return monthcount;
    }

    public void setMonthcount(String monthcount) {
        this.monthcount = monthcount;
    }

    /**
     * Covers the daycost through monthcount pairs; ondaycost and ondaycount do not appear in this
     * text, so check their getters directly when debugging yesterday's figures.
     */
    @Override
    public String toString() {
        return "StatisticsBean{" +
                "daycost='" + daycost + '\'' +
                ", daycount='" + daycount + '\'' +
                ", weekcost='" + weekcost + '\'' +
                ", weekcount='" + weekcount + '\'' +
                ", monthcost='" + monthcost + '\'' +
                ", monthcount='" + monthcount + '\'' +
                '}';
    }
}
