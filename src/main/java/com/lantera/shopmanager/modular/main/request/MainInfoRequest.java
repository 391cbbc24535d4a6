/*
 * Builds the two home-screen POST requests. Each method wraps its endpoint from AppPaths in an
 * ApiRequest, then adds the caller's params merged with the shared params from
 * RequestParams.getParams. It sends the request through the HttpManager singleton's
 * requestWithLogin.
 */
package com.lantera.shopmanager.modular.main.request;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.util.AppPaths;
import com.lantera.shopmanager.modular.base.params.RequestParams;
import com.lantera.shopmanager.network.ApiRequest;
import com.lantera.shopmanager.network.HttpCallback;
import com.lantera.shopmanager.network.HttpManager;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.Map;

/******************************************************************************
 * 主页
 *****************************************************************************/

public class MainInfoRequest extends RequestParams {

    public MainInfoRequest(Context context) {
        super(context);
    }

    /**
     * 获取店铺信息
     */
    public void queryUserInfo(Activity activity, Map<String, String> params, HttpCallback<JSONObject> httpCallback) {
        Request<JSONObject> request = new ApiRequest(AppPaths.userInfoUrl, RequestMethod.POST);
        // putAll writes the shared params into the caller's own map. A key present in both ends up
        // with the shared value, and the caller sees the added entries afterwards.
        params.putAll(getParams());
        request.add(params);
        // The final argument is the slot that OrderItemsRequest fills from its cacheContent flag;
        // both calls here fix it to false.
        HttpManager.getInstance().requestWithLogin(activity, 65559, request, httpCallback, true, false);
    }

    /**
     * 检查软件更新
     */
    public void checkUpdate(Activity activity, Map<String, String> params, HttpCallback<JSONObject> httpCallback) {
        Request<JSONObject> request = new ApiRequest(AppPaths.updateUrl, RequestMethod.POST);
        params.putAll(getParams());
        request.add(params);
        HttpManager.getInstance().requestWithLogin(activity, 65570, request, httpCallback, true, false);
    }

}
