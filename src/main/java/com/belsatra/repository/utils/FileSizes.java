/*
 * Defines the units that FileUtils.convertSize can convert a byte count into.
 */
package com.belsatra.repository.utils;

public class FileSizes {
    public enum SizeUnit {
        BYTE, KB, MB, GB
    }
}
