/*
 * Callback interface that receives a network type from NetworkUtils as its result.
 */
package com.lantera.shopmanager.core.callback;

import com.belsatra.repository.utils.NetworkUtils;

public interface ResultCallback {
    void onResult(NetworkUtils.NetworkType networkType);
}
