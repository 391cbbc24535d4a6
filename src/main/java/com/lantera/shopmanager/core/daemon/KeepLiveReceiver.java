/*
 * Maps screen broadcasts onto KeepAliveManager: screen off opens the keep-live activity, while
 * screen on or unlock stops keep-alive.
 */
package com.lantera.shopmanager.core.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KeepLiveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the three handled below has no effect.
        switch (intent.getAction()) {
            case Intent.ACTION_USER_PRESENT:
                KeepAliveManager.getInstance().stopKeepAlive();
                break;
            case Intent.ACTION_SCREEN_ON:
                KeepAliveManager.getInstance().stopKeepAlive();
                break;
            case Intent.ACTION_SCREEN_OFF:
                KeepAliveManager.getInstance().launchKeepLiveActivity();
                break;
        }
    }
}
