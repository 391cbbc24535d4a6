/*
 * Schedules a repeating wake-up broadcast of the caller's intent every ALARM_INTERVAL ms, first
 * firing one interval after the call, and keeps the PendingIntent and AlarmManager in static
 * fields so cancelAlarm can stop it later; cancelAlarm does nothing until startAlarm has run.
 */
package com.belsatra.repository.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {
    // 每10分钟重复一次
    private static final long ALARM_INTERVAL = 600000L;

    private static PendingIntent pendingIntent;
    private static AlarmManager alarmManager;

    public static AlarmManager startAlarm(Context context, Intent alarmReceiverIntent) {
        pendingIntent = PendingIntent.getBroadcast(context, 0, alarmReceiverIntent, 0);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARM_INTERVAL
                , ALARM_INTERVAL, pendingIntent);
        return alarmManager;
    }

    public static void cancelAlarm() {
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

}
