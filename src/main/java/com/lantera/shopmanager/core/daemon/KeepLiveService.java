/*
 * Registers KeepLiveReceiver for screen-off, screen-on and unlock broadcasts for as long as the
 * service exists, and removes it when the service is destroyed.
 */
package com.lantera.shopmanager.core.daemon;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * 守护服务：运行期间注册 KeepLiveReceiver 监听亮屏、灭屏和解锁（这些广播只能在代码中注册）
 */
public class KeepLiveService extends Service {

    private KeepLiveReceiver keepLiveReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        keepLiveReceiver = new KeepLiveReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(keepLiveReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then registers the receiver again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Pairs the registration in onCreate; leaving it out would leak the receiver after the
        // service is gone.
        unregisterReceiver(keepLiveReceiver);
        super.onDestroy();
    }
}
