/*
 * Two static helpers for picture files. One creates the image cache directory on external storage.
 * The other reads a JPEG's EXIF orientation and rewrites the file with its pixels turned upright.
 */
package com.lantera.shopmanager.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.lantera.shopmanager.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具：图片缓存目录、按拍照方向摆正图片
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 建立存储卡上的图片缓存目录（MyApplication.IMAGE_CACHE_PATH）
     */
    public static void initCacheImage() {
        String sdPath = MyUtil.getSDPath();
        // With no mounted storage, getSDPath gives null and no directory is made; mkdirs also
        // creates any missing parent directories.
        if (sdPath != null) {
            new File(sdPath, MyApplication.IMAGE_CACHE_PATH).mkdirs();
        }
    }

    /**
     * 按 EXIF 方向旋转图片文件并写回原处
     */
    public static void rotatePic(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped. Flipped and unknown orientations count as
            // 0 and leave the file untouched.
            int degree = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degree == 0) {
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The rotated pixels overwrite the source path as JPEG at quality 100. compress writes
            // no EXIF data, so the file loses its orientation tag, and a second call reads NORMAL
            // and does nothing.
            try (FileOutputStream out = new FileOutputStream(path)) {
                rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
