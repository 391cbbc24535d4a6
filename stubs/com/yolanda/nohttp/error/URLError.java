/*
 * Replacement for NoHttp 1.1.0 (not served): one of its request error types.
 */
package com.yolanda.nohttp.error;

/**
 * 请求错误：URL 格式错误。
 */
public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }
}
