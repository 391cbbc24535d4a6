/*
 * Sends the order-items query as a POST to AppPaths.orderItemsUrl. Before adding the params to the
 * request, it merges the shared params from RequestParams into the caller's map.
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

public class OrderItemsRequest extends RequestParams {

    public OrderItemsRequest(Context context) {
        super(context);
    }

    /**
     * 查询订单内容
     */
    public void queryOrderItems(Activity activity, Map<String, String> params, HttpCallback<JSONObject> httpCallback, boolean cacheContent) {
        Request<JSONObject> request = new ApiRequest(AppPaths.orderItemsUrl, RequestMethod.POST);
        params.putAll(getParams());
        request.add(params);
        // Unlike the home-screen requests, the final requestWithLogin argument comes from the
        // caller's cacheContent flag instead of a fixed false.
        HttpManager.getInstance().requestWithLogin(activity, 65574, request, httpCallback, true, cacheContent);
    }

}
