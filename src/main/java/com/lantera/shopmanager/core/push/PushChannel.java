/*
 * Common contract for the push vendors, so callers can drive GeTui and Xiaomi push through the
 * same lifecycle calls: alias, start, restart, client id, log-off and stop.
 */
package com.lantera.shopmanager.core.push;

import android.content.Context;

public interface PushChannel {

    void createAlias(Context context);

    void onApplicationCreate(Context context);

    void startPush(Context context);

    void restartPush(Context context);

    void onClientIdReceived(Context context, String clientId);

    void onLogOff(Context context);

    void stopPush(Context context);

    String getAlias(Context context);
}
