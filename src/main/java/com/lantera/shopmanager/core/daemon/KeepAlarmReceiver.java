/*
 * Broadcast receiver that restarts the push connection each time it fires, but only when a saved
 * user session can be restored. The vendor channel is chosen once per receiver instance and reused
 * on later calls to that same instance.
 */
package com.lantera.shopmanager.core.daemon;

import android.content.Context;
import android.content.Intent;

import com.lantera.shopmanager.SessionManager;
import com.lantera.shopmanager.core.push.PushChannel;
import com.lantera.shopmanager.core.push.channel.GeTuiPushChannel;
import com.lantera.shopmanager.core.push.channel.XiaomiPushChannel;
import com.lantera.shopmanager.core.receiver.BaseBroadcastReceiver;
import com.belsatra.repository.utils.AppUtils;

public class KeepAlarmReceiver extends BaseBroadcastReceiver {

    private PushChannel pushChannel;//推送通道

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Restarting is skipped when no stored user info can be restored, so logged-out devices
        // get no push restart.
        if (SessionManager.getInstance().restoreUserInfo()) {
            startKeepChannel(context);
        }
    }

    private void startKeepChannel(Context context) {
        // Picks the Xiaomi channel on Xiaomi devices and the GeTui channel on all others, and
        // keeps that choice for this instance.
        if (pushChannel == null) {
            if (AppUtils.isXiaomi()) {
                pushChannel = new XiaomiPushChannel();
            } else {
                pushChannel = new GeTuiPushChannel();
            }
        }
        pushChannel.restartPush(context);
    }
}
