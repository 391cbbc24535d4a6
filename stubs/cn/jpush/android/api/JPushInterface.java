/*
 * Stand-in for the JPush SDK (not rebuilt; no connection to JPush's servers): init, the alias and
 * the stopped state are kept in memory; setting the alias answers its callback at once on the main
 * thread. deliverMessage sends a custom message to the app's receivers as the SDK would
 * (broadcast ACTION_MESSAGE_RECEIVED with EXTRA_MESSAGE and EXTRA_EXTRA to this package, under the
 * permission <package>.permission.JPUSH_MESSAGE).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * 极光推送接口：初始化、别名、停止推送。
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        // Only stored; this stub never reads it, while JPush's SDK turns on its debug logging with
        // it.
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        initialized = true;
        stopped = false;
    }

    /** 设置别名和标签；结果（0 成功）在主线程回调。 */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            // The callback always gets code 0 and the alias given, since nothing is checked or
            // sent; in JPush's SDK the result comes after a server round trip and can be an error
            // code.
            JPushInterface.alias = alias;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return !initialized || stopped;
    }

    /** 自定义消息到达：如 SDK 一样广播给本应用的接收者。 */
    public static void deliverMessage(Context context, String message, String extras) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.JPUSH_MESSAGE");
    }
}
