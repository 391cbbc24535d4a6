/*
 * Receives a CallServer request's outcome: the whole NoHttp response on success, or the failure's
 * details as separate arguments.
 */
package com.lantera.shopmanager.util.nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * CallServer 请求的结果（主线程）：收到响应，或请求失败
 */
public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);
}
