/*
 * Replacement for NoHttp 1.1.0 (not served): one of its request error types.
 */
package com.yolanda.nohttp.error;

/**
 * 请求错误：响应无法解析。
 */
public class ParseError extends Exception {

    public ParseError(String message) {
        super(message);
    }
}
