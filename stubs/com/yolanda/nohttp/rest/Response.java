/*
 * Replacement for NoHttp 1.1.0 (not served): the response interface the listeners receive.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

/**
 * 请求的结果：解析后的数据、响应头、耗时或错误。
 */
public interface Response<T> {

    Request<T> request();

    /** 响应码；没有收到响应时为 0。 */
    int responseCode();

    boolean isFromCache();

    Headers getHeaders();

    T get();

    /** 失败的原因；成功时为 null。 */
    Exception getException();

    long getNetworkMillis();
}
