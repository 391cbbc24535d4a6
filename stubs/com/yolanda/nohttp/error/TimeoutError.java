/*
 * Replacement for NoHttp 1.1.0 (not served): one of its request error types.
 */
package com.yolanda.nohttp.error;

/**
 * 请求错误：连接或读取超时。
 */
public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
