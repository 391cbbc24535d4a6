/*
 * Lazily created singleton that shows Toasts with the application Context stored by init. Calls
 * made off the main thread are posted to the main looper. init must run before any showToast,
 * since every path reads that context. The static overloads always use the short duration.
 */
package com.belsatra.repository.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 单例：用 init 传入的 Context 显示，非主线程调用时转到主线程显示
 */
public class ToastHelper {

    private static ToastHelper instance;

    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    public static synchronized ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Stores the application Context, not the caller's, so passing an Activity does not keep
        // that Activity referenced.
        this.context = context.getApplicationContext();
    }

    public void showToast(final String text, final int duration) {
        // On the main thread the toast is shown at once. On other threads, the text and duration
        // are captured and the toast is shown later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }

    public void showToast(int resId, int duration) {
        showToast(context.getString(resId), duration);
    }

    /**
     * Shortcut that shows the text for the short duration.
     */
    public static void showToast(String text) {
        ToastHelper.getInstance().showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Same, but takes a string resource id.
     */
    public static void showToast(int resId) {
        ToastHelper.getInstance().showToast(resId, Toast.LENGTH_SHORT);
    }
}
