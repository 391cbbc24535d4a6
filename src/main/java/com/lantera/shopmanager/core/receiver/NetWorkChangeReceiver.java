/*
 * On each network-change broadcast, reads the current network type through NetworkUtils and passes
 * it to SessionManager.onNetworkChanged; the intent contents are not read.
 */
package com.lantera.shopmanager.core.receiver;

import android.content.Context;
import android.content.Intent;

import com.lantera.shopmanager.SessionManager;
import com.belsatra.repository.utils.NetworkUtils;

/**
 * 网络改变广播接收者
 */

public class NetWorkChangeReceiver extends BaseBroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context);
        SessionManager.getInstance().onNetworkChanged(networkType);
    }
}
