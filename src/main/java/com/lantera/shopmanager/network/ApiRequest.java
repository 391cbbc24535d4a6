/*
 * RestRequest whose responses are decoded into a fastjson JSONObject: the constructor asks for
 * application/json through the Accept header, and parseResponse converts the body to a string with
 * StringRequest.parseResponseString before JSON.parseObject.
 */
package com.lantera.shopmanager.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.RestRequest;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * Api请求通用类
 *
 */
public class ApiRequest extends RestRequest {
    /**
     * Left empty, so nothing runs before the request executes.
     */
    @Override
    public void onPreExecute() {
    }

    @Override
    public Object parseResponse(Headers responseHeaders, byte[] responseBody) {
        return parseJson(responseHeaders, responseBody);
    }

    /**
     * 接受JSON格式的返回
     *
     * @param url
     * @param requestMethod
     */
    public ApiRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
        setAccept("application/json");
    }

    /**
     * JSON转换
     *
     * @param responseHeaders
     * @param responseBody
     * @return
     */
    public JSONObject parseJson(Headers responseHeaders, byte[] responseBody) {
        // Throws from fastjson if the body text is not valid JSON.
        return JSON.parseObject(StringRequest.parseResponseString(responseHeaders, responseBody));
    }
}
