/*
 * Replacement for ImagePicker's ImageLoader interface (com.lzy.imagepicker, not served): how the
 * picker and its users draw a local image into an ImageView.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 图片加载器。
 */
public interface ImageLoader {

    /**
     * @param path   本地图片路径
     * @param width  期望的宽，0 表示不限
     * @param height 期望的高，0 表示不限
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
