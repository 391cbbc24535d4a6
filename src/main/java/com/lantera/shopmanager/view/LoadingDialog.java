/*
 * Keeps one repository LoadingDialog in a static field, so older screens can show and close it
 * without holding a reference. At most one is open through this class at a time.
 */
package com.lantera.shopmanager.view;

import android.app.Activity;

/**
 * 旧版页面共用的一个等待框（其样式取仓库的 LoadingDialog）
 */
public class LoadingDialog {

    private static com.belsatra.repository.view.LoadingDialog dialog;

    private LoadingDialog() {
    }

    public static void showWindow(Activity activity) {
        showWindow(activity, null);
    }

    /**
     * 关闭正在显示的等待框，显示带提示文字的新等待框
     */
    public static void showWindow(Activity activity, String message) {
        // Closing first means a second call replaces the dialog instead of stacking two.
        dismiss();
        dialog = new com.belsatra.repository.view.LoadingDialog(activity);
        if (message != null) {
            dialog.setMessage(message);
        }
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when nothing was showing, so isShowing stays false until the next
        // showWindow.
        dialog = null;
    }
}
