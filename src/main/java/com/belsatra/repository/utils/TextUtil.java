/*
 * Small text helpers: HTML to styled text through Html.fromHtml, and a formatter that shows null
 * or empty values as "0".
 */
package com.belsatra.repository.utils;

import android.text.Html;
import android.text.TextUtils;

/**
 * 文本工具：HTML 文本转换、数值显示
 */
public class TextUtil {

    public static CharSequence fromHtml(String html) {
        return Html.fromHtml(html);
    }

    /**
     * 空值显示为 "0"，其余原样返回
     */
    public static String formatValue(String value) {
        // TextUtils.isEmpty treats both null and "" as empty; a whitespace-only string is returned
        // unchanged.
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        return value;
    }
}
