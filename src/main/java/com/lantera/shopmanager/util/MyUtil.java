/*
 * Small static helpers with no shared state: dp to pixel conversion, an email format check, an
 * OK-only alert, the external storage root, width-based bitmap scaling and the debuggable flag.
 */
package com.lantera.shopmanager.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Environment;

import java.util.regex.Pattern;

/**
 * 常用工具：尺寸换算、邮箱校验、提示框、存储卡路径、缩放图片、是否调试包
 */
public class MyUtil {

    private MyUtil() {
    }

    public static int dip2px(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 1.5
        // is 4.5, plus 0.5 gives 5.0 and so 5, where a plain cast would give 4.
        return (int) (dipValue * scale + 0.5f);
    }

    public static boolean checkEmail(String email) {
        return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    public static void alert(String message, Context context) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * 存储卡根目录；未挂载时为 null
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return null;
    }

    /**
     * 按宽度等比缩放
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth) {
        // Uses integer arithmetic. For example, 400x300 scaled to width 200 gives 300*200/400 =
        // 150. The Math.max guards stop a zero width from dividing by zero and keep the height
        // from reaching 0.
        int newHeight = Math.max(1, bitmap.getHeight() * newWidth / Math.max(1, bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public static boolean isApkDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
