/*
 * Formats epoch milliseconds and Dates as strings through shared SimpleDateFormat instances, and
 * does day arithmetic with Calendar; every formatting helper passes one of the static formats to
 * formatTime.
 */
package com.belsatra.repository.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String formatTime(long time, SimpleDateFormat simpleDateFormat) {
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * 若 { @code millis } 为空则返回当前时间戳，长度为10位时补"000"转为毫秒
     *
     * @param millis
     * @return
     */
    public static String normalizeTimestamp(String millis) {
        // Empty or null input becomes the current time in milliseconds. A 10-digit value is taken
        // as seconds and gets "000" appended, so "1234567890" becomes "1234567890000". Other
        // lengths pass through unchanged, and nothing checks that the text is numeric.
        if (TextUtils.isEmpty(millis)) {
            millis = String.valueOf(new Date().getTime());
        } else {
            if (millis.length() == 10) {
                millis += "000";
            }
        }

        return millis;
    }
    public static String formatDateTime(long timeMillis) {
        return formatTime(timeMillis, dateTimeFormat);
    }

    /**
     * 当前日期，yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return formatDate(new Date());
    }

    /**
     * 日期格式化为 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        return formatTime(date.getTime(), dateFormat);
    }

    /**
     * 时间戳格式化为 yyyy-MM-dd
     */
    public static String format(long timeMillis) {
        return formatTime(timeMillis, dateFormat);
    }

    /**
     * 返回 date 之前 days 天的日期
     */
    public static Date daysBefore(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Subtracting from DAY_OF_MONTH lets Calendar roll across month and year boundaries: day 1
        // minus 1 gives the last day of the previous month. A negative days moves the date
        // forward, and the time of day is kept.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    /**
     * 往前推 days 天的时间戳（开始日期）
     */
    public static long offsetDate(Date date, int days) {
        return daysBefore(date, days).getTime();
    }

}
