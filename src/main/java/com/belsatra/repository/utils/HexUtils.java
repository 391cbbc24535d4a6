/*
 * Converts a byte array to lowercase hex, two characters per byte, high nibble first.
 */
package com.belsatra.repository.utils;

/**
 * 字节数组转十六进制字符串（小写）
 */
public class HexUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0x0f removes the sign extension of negative bytes. For example, byte
            // 0xAB shifts to 0xFFFFFFFA, masks to 0xA and gives 'a', then its low nibble gives
            // 'b'.
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
