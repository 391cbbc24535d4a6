package com.lantera.shopmanager.network;

import com.yolanda.nohttp.rest.Response;

/**
 * 网络请求的回调接口
 *
 * @param <T>
 */
public interface HttpCallback<T> {
    /**
     * @param what     标识请求的类别，比如添加、获取、注册等
     * @param response
     */
    void onSucceed(int what, Response<T> response);

    /**
     * @param what     标识请求的类别，比如添加、获取、注册等
     * @param response
     */
    void onFailed(int what, Response<T> response);
}
