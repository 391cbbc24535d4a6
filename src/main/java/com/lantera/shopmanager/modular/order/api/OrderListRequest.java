/*
 * Sends the order-list request as a POST to AppPaths.orderListUrl. The caller's parameters are
 * merged with the common ones from RequestParams, sent through HttpManager.requestWithLogin, and
 * the result goes to the given callback.
 */
package com.lantera.shopmanager.modular.order.api;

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

public class OrderListRequest extends RequestParams {

    public OrderListRequest(Context context) {
        super(context);
    }

    public void requestOrderList(Activity activity, Map<String, String> params, HttpCallback<JSONObject> callback, boolean isShowLoading) {
        Request request = new ApiRequest(AppPaths.orderListUrl, RequestMethod.POST);
        // The caller's map is changed in place, and on a key present in both maps the value from
        // getParams replaces the caller's.
        params.putAll(getParams());
        request.add(params);
        HttpManager.getInstance().requestWithLogin(activity, 0x1008, request, callback, true, isShowLoading);
    }

}
