/*
 * Reports whether primary external storage is mounted and returns its root directory only in that
 * case, returning null otherwise.
 */
package com.belsatra.repository.utils;

import android.os.Environment;

import java.io.File;

public class SdCardUtils {
    public static String getExternalStorageState() {
        return Environment.getExternalStorageState();
    }

    /**
     * Check external storage state.
     *
     * @return true if the external storage state is "MEDIA_MOUNTED".
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; MEDIA_MOUNTED_READ_ONLY and all other states return false.
        return getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Get the path of external storage.
     * <p>
     * If external storage not mounted,return null.
     * </p>
     *
     * @return local sdCard Dir
     */
    public static File getExternalStorageDir() {
        return isExternalStorageMounted()
                ? Environment.getExternalStorageDirectory() : null;
    }
}
