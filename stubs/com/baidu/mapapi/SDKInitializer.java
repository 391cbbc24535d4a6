/*
 * Stand-in for the Baidu map SDK (not rebuilt; no map service): initialize only records that the
 * SDK was started.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean initialized;

    public static synchronized void initialize(Context context) {
        // Only sets a flag; Baidu's SDK loads its native libraries here.
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
