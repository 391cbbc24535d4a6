/*
 * Reads display size in pixels from the default display's metrics, and converts dp to pixels with
 * the resource density.
 */
package com.belsatra.repository.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    //获得屏幕宽度（像素）
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    //获得屏幕高度（像素）
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    //dp 换算为像素
    public static float dp2px(Context context, float dp) {
        // Density is a scale factor, so at 2.0, 16 dp becomes 32 px; the result is a float and is
        // not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
