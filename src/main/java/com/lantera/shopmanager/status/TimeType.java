/*
 * Start or end time marker carrying a description and an array of time strings.
 */
package com.lantera.shopmanager.status;

/**
 * 时间类型
 */

public enum TimeType {
    StartTime("起始时间"), EndTime("结束时间");
    /**
     * Stored on the enum constant itself, so setTimes replaces the array for every user in the
     * process; it is null until first set.
     */
    private String[] times;
    private String description;
    private TimeType(String value) {
        this.description = value;
    }

    /**
     * Null or unknown text falls through to StartTime.
     */
    public static TimeType fromDescription(String description) {
        for (TimeType type:TimeType.values()) {
            if (type.getDescription().equals(description)) {
                return type;
            }
        }
        return StartTime;
    }

    public String[] getTimes() {
        return times;
    }

    public void setTimes(String[] times) {
        this.times = times;
    }

    public String getDescription() {
        return description;
    }
}
