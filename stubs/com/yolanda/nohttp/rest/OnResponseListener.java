/*
 * Replacement for NoHttp 1.1.0 (not served): the callbacks of a queued request, all on the main
 * thread.
 */
package com.yolanda.nohttp.rest;

/**
 * 请求回调：开始、成功（收到任何响应码的响应）、失败（没有收到响应或无法解析）、结束。
 */
public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
