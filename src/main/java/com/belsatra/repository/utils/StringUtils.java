/*
 * Treats null, empty and whitespace-only strings as blank, using trim, which strips characters up
 * to U+0020.
 */
package com.belsatra.repository.utils;

public class StringUtils {
    /**
     * Checks if the string is null or blank.
     *
     * @param str the string to check.
     * @return true when the given string is null or blank,otherwise false.
     */
    public static boolean isBlank(String str) {
        return str == null || "".equals(str.trim());
    }
}
