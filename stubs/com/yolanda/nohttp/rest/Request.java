/*
 * Replacement for NoHttp 1.1.0 (not served): the request interface, with the members the app
 * calls. RestRequest is its implementation.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

import java.io.File;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 一个请求：参数、文件、Https 设置、取消，以及响应的解析。
 */
public interface Request<T> {

    /** 请求地址。 */
    String url();

    /** 添加一个表单参数。 */
    void add(String key, String value);

    /** 添加多个表单参数。 */
    void add(Map<String, String> params);

    /** 添加一个文件，请求会以 multipart/form-data 发送。 */
    void add(String key, File file);

    void setSSLSocketFactory(SSLSocketFactory socketFactory);

    void setHostnameVerifier(HostnameVerifier hostnameVerifier);

    /**
     * Only stored; this queue lacks NoHttp's cancelBySign, which cancels requests carrying the
     * sign.
     */
    void setCancelSign(Object sign);

    /** 取消请求：之后不再回调任何结果。 */
    void cancel();

    boolean isCanceled();

    /** 在子线程中、连接之前调用。 */
    void onPreExecute();

    /** 在子线程中把响应解析成结果。 */
    T parseResponse(Headers responseHeaders, byte[] responseBody);
}
