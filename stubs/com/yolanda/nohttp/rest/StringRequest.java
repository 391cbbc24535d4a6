/*
 * Replacement for NoHttp 1.1.0 (not served): the request whose result is the body as text.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 结果为字符串的请求；按响应头里的 charset 解码，没有时用 UTF-8。
 */
public class StringRequest extends RestRequest<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) {
        return parseResponseString(responseHeaders, responseBody);
    }

    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) {
            return "";
        }
        String charset = "UTF-8";
        String contentType = responseHeaders == null ? null : responseHeaders.getContentType();
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.ENGLISH).startsWith("charset=")) {
                    charset = part.substring("charset=".length()).replace("\"", "").trim();
                }
            }
        }
        try {
            return new String(responseBody, Charset.forName(charset));
        } catch (IllegalArgumentException e) {
            // 不认识的 charset
            return new String(responseBody, Charset.forName("UTF-8"));
        }
    }
}
