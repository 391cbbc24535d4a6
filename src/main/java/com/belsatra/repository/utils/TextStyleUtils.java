/*
 * Wraps text in a font tag carrying the fixed highlight colour, and turns HTML into a styled
 * CharSequence through Html.fromHtml.
 */
package com.belsatra.repository.utils;

import android.text.Html;

/**
 * 文本样式工具：给文字加高亮色（HTML font 标签），再转成带样式的文本
 */
public class TextStyleUtils {

    /** 高亮颜色 */
    private static final String HIGHLIGHT_COLOR = "#FF6A00";

    public static String highlight(String text) {
        // Returns markup, not styled text; pass the result to toStyledText before display.
        return "<font color='" + HIGHLIGHT_COLOR + "'>" + text + "</font>";
    }

    public static CharSequence toStyledText(String html) {
        return Html.fromHtml(html);
    }
}
