/*
 * Static logger that writes under one fixed tag. log goes to Log.i while logEnabled is set; debug
 * and its alias d go to Log.d while debugEnabled is set. Both flags are public and start true.
 */
package com.belsatra.repository.utils;

import android.util.Log;

/**
 * 日志工具：log 受 logEnabled 控制，debug/d 受 debugEnabled 控制，经 android.util.Log 输出
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    /** 是否输出普通日志 */
    public static boolean logEnabled = true;
    /** 是否输出调试日志 */
    public static boolean debugEnabled = true;

    /**
     * 恢复默认：两种日志都输出
     */
    public static void init() {
        // Restores both flags, undoing any earlier assignment to the public fields.
        logEnabled = true;
        debugEnabled = true;
    }

    public static void log(String msg) {
        if (logEnabled)
            Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        if (debugEnabled)
            Log.d(TAG, msg);
    }

    public static void d(String msg) {
        debug(msg);
    }
}
