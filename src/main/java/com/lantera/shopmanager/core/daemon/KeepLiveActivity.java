/*
 * onCreate sizes the window to one pixel in the top-left corner. It then registers a listener on
 * the KeepAliveManager singleton whose stop callback finishes the activity.
 */
package com.lantera.shopmanager.core.daemon;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 一像素保活页面：灭屏时打开，亮屏或解锁时由 KeepAliveManager.stopKeepAlive 关闭
 */
public class KeepLiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 左上角 1x1 像素的窗口
        Window window = getWindow();
        // Without this gravity, x and y would be offsets from the window's default centred
        // position instead of from the corner.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);

        KeepAliveManager.getInstance().setListener(new KeepAliveManager.KeepAliveListener() {
            @Override
            public void onKeepAliveStop() {
                finish();
            }
        });
    }
}
