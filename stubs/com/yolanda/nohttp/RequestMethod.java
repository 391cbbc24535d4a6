/*
 * Replacement for NoHttp 1.1.0 (not served): the request methods the app uses.
 */
package com.yolanda.nohttp;

/**
 * 请求方法（应用只用 POST）。
 */
public enum RequestMethod {
    POST
}
