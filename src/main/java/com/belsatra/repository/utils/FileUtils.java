/*
 * File helpers that accept null: existence checks, creating a directory or an empty file along
 * with its parent directories, and converting a byte length into KB, MB or GB using 1024-based
 * units.
 */
package com.belsatra.repository.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * 判断当前路径下的文件是否存在
     *
     * @param file
     * @return
     */
    public static boolean exists(final File file) {
        return file != null && file.exists();
    }

    /**
     * 判断当前路径是否为文件
     *
     * @param file
     * @return
     */
    public static boolean isExistingFile(final File file) {
        return exists(file) && file.isFile();
    }

    /**
     * 确保目录存在，不存在时创建目录
     *
     * @param dir
     * @return
     */
    public static boolean ensureDirectory(final File dir) {
        if (dir != null) {
            if (dir.exists()) {
                // An existing path that is a regular file counts as failure, since it cannot serve
                // as a directory.
                return dir.isDirectory();
            } else {
                return dir.mkdirs();
            }
        }

        return false;
    }

    public static boolean createFile(final File file) {
        if (file != null) {
            if (file.exists()) {
                return file.isFile();
            } else {
                // A file with no parent path passes null to ensureDirectory and so returns false
                // without creating anything. An IOException during creation also ends in false.
                if (ensureDirectory(file.getParentFile())) {
                    try {
                        return file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return false;
    }

    /**
     * 计算文件大小
     *
     * @param dataSize
     * @param unit
     * @return
     */
    public static double convertSize(final long dataSize, final FileSizes.SizeUnit unit) {
        double finalSize;

        // Divides by powers of 1024 in double arithmetic, so 1536 bytes in KB is 1.5. unit must
        // not be null, because switching on a null enum throws NullPointerException.
        switch (unit) {
            case BYTE:
                finalSize = dataSize / 1d;
                break;
            case KB:
                finalSize = dataSize / 1024d;
                break;
            case MB:
                finalSize = dataSize / (1024d * 1024d);
                break;
            case GB:
                finalSize = dataSize / (1024d * 1024d * 1024d);
                break;
            default:
                finalSize = dataSize / 1d;
                break;
        }

        return finalSize;
    }

    /**
     * 获取文件大小
     *
     * @param file
     * @param unit
     * @return
     */
    public static double getFileSize(final File file, final FileSizes.SizeUnit unit) {
        if (!exists(file)) {
            // -1 marks a missing or null file and stays distinct from a real size of 0.
            return -1d;
        }

        return convertSize(file.length(), unit);
    }

}
