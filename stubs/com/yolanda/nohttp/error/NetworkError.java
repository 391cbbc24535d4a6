/*
 * Replacement for NoHttp 1.1.0 (not served): one of its request error types.
 */
package com.yolanda.nohttp.error;

/**
 * 请求错误：网络不可用、连接失败或读写中断。
 */
public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }
}
