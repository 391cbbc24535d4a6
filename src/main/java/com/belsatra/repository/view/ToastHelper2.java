package com.belsatra.repository.view;

import android.widget.Toast;

public class ToastHelper2 {
    /**
     * Shortcut that shows the text for the short duration.
     */
    public static void showToast(String str) {
        ToastHelper.getInstance().showToast(str, Toast.LENGTH_SHORT);
    }

    /**
     * Same, but takes a string resource id.
     */
    public static void showToast(int resId) {
        ToastHelper.getInstance().showToast(resId, Toast.LENGTH_SHORT);
    }
}
