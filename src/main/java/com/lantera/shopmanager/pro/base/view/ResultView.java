/*
 * Callbacks a screen implements to follow one request; T is the result type.
 */
package com.lantera.shopmanager.pro.base.view;

/**
 * 一次请求在页面上的各个阶段：发送前、成功、结果数据、出错
 */
public interface ResultView<T> {

    void sendBefore();

    void onSuccess();

    void onResult(T result);

    void onError(String message);
}
