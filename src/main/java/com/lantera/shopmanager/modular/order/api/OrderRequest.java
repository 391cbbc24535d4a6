/*
 * Builds and sends the two single-order POST calls, order control and order detail, each to its
 * own AppPaths URL. Both take the same steps: merge the common RequestParams values into the
 * caller's map, attach the map to an ApiRequest, and hand it to HttpManager.requestWithLogin with
 * the caller's callback and loading flag.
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

public class OrderRequest extends RequestParams {

    public OrderRequest(Context context) {
        super(context);
    }

    public void requestOrderControl(Activity activity, Map<String, String> params, HttpCallback<JSONObject> callback, boolean isShowLoading) {
        Request request = new ApiRequest(AppPaths.orderControlUrl, RequestMethod.POST);
        // This mutates the caller's map, and getParams values overwrite any caller entry with the
        // same key, so a caller cannot override the common fields.
        params.putAll(getParams());
        request.add(params);
        HttpManager.getInstance().requestWithLogin(activity, 65554, request, callback, true, isShowLoading);
    }

    /**
     * Differs from requestOrderControl only in the URL and the numeric constant passed to
     * requestWithLogin.
     */
    public void requestOrderDetail(Activity activity, Map<String, String> params, HttpCallback<JSONObject> callback, boolean isShowLoading) {
        Request request = new ApiRequest(AppPaths.orderDetailUrl, RequestMethod.POST);
        params.putAll(getParams());
        request.add(params);
        HttpManager.getInstance().requestWithLogin(activity, 65553, request, callback, true, isShowLoading);
    }

}
