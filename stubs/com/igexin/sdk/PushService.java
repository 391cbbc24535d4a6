/*
 * Stand-in for the GeTui push SDK (not rebuilt): the service that holds the SDK's connection.
 * Here it holds none; the app's subclass is what PushManager.initialize starts.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务。
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
