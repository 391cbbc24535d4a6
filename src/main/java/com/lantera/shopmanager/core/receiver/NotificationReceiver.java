/*
 * Only records the Context through the base class and takes no other action on the intent.
 */
package com.lantera.shopmanager.core.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * 通知广播接收者
 */

public class NotificationReceiver extends BaseBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
