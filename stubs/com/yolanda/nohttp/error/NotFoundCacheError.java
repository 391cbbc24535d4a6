/*
 * Replacement for NoHttp 1.1.0 (not served): one of its request error types.
 */
package com.yolanda.nohttp.error;

/**
 * 请求错误：只读缓存时没有找到缓存。
 */
public class NotFoundCacheError extends Exception {

    public NotFoundCacheError(String message) {
        super(message);
    }
}
