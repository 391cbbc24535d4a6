/*
 * Loads images into an ImageView with Glide, tied to the given Activity's lifecycle, and shows
 * default_image both while loading and when loading fails.
 */
package com.belsatra.repository.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsatra.repository.R;

import java.io.File;

public class ImageLoader {
    /**
     * 加载本地图片
     *
     * @param context
     * @param path
     * @param imageView
     */
    public static void loadLocalImage(Activity context, String path, ImageView imageView) {
        // Local files are wrapped as a file Uri and cached with ALL, which keeps both the source
        // and the transformed result on disk.
        Glide.with(context)
                .load(Uri.fromFile(new File(path)))
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadNetworkImage(Activity context, String url, ImageView imageView) {
        // RESULT keeps only the transformed image on disk, not the downloaded source.
        Glide.with(context).load(url).placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

}
