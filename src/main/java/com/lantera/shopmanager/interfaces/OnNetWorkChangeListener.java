/*
 * Callback that receives the new NetworkType when the app's network type changes.
 */
package com.lantera.shopmanager.interfaces;

import com.lantera.shopmanager.model.enumType.NetworkType;

/**
 * 网络类型变化（Global.setNetworkType 通知）
 */
public interface OnNetWorkChangeListener {
    void onNetWorkChange(NetworkType networkType);
}
