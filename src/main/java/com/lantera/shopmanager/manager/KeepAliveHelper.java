/*
 * Lazily created singleton that starts or cancels the keep-alive alarm through AlarmScheduler,
 * aimed at KeepAlarmReceiver by an explicit Intent.
 */
package com.lantera.shopmanager.manager;

import android.content.Context;
import android.content.Intent;

import com.belsatra.repository.utils.AlarmScheduler;
import com.lantera.shopmanager.core.daemon.KeepAlarmReceiver;

/**
 * 守护闹钟：每 10 分钟向 KeepAlarmReceiver 发一次广播（用于不支持 JobScheduler 的系统）
 */
public class KeepAliveHelper {

    private static KeepAliveHelper instance;

    /**
     * The method is synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized KeepAliveHelper getInstance() {
        if (instance == null) {
            instance = new KeepAliveHelper();
        }
        return instance;
    }

    public void schedule(Context context) {
        AlarmScheduler.startAlarm(context, new Intent(context, KeepAlarmReceiver.class));
    }

    public void cancel() {
        AlarmScheduler.cancelAlarm();
    }
}
