/*
 * Base receiver that keeps each delivered Context in a field; receivers extending it call
 * super.onReceive first.
 */
package com.lantera.shopmanager.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者基类
 */

public class BaseBroadcastReceiver extends BroadcastReceiver {

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
    }
}
