/*
 * Replacement for NoHttp 1.1.0 (not served): its log switch, written to android.util.Log.
 */
package com.yolanda.nohttp;

import android.util.Log;

/**
 * NoHttp 的日志：只在调试模式下输出。
 */
public class Logger {

    private static String sTag = "NoHttp";
    private static boolean sDebug;

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void e(Object msg) {
        if (sDebug) {
            Log.e(sTag, String.valueOf(msg));
        }
    }
}
