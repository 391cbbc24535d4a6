package com.belsatra.repository.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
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
        String timestamp;

        if (TextUtils.isEmpty(millis)) {
            millis = String.valueOf(new Date().getTime());
        } else {
            if (millis.length() == 10) {
                millis += "000";
            }
        }

        timestamp = millis;
        return timestamp;
    }
    public static String formatDateTime(long timeMillis) {
        return formatTime(timeMillis, dateTimeFormat);
    }
}
