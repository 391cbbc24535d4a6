/*
 * Sends shop detail requests and shop action requests as login-requiring POSTs through the shared
 * HttpManager. Each method merges the common parameters from RequestParams into the caller's map
 * and attaches the map to an ApiRequest for its path. It then hands the request to
 * requestWithLogin along with a distinct integer request code and the caller's callback.
 */
package com.lantera.shopmanager.modular.shop.model;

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

public class ShopApi extends RequestParams {

    public ShopApi(Context context) {
        super(context);
    }

    public void requestShopDetail(Activity activity, Map<String, String> params, HttpCallback<JSONObject> callback){
        Request<JSONObject> request = new ApiRequest(AppPaths.URL_SHOP_DETAIL, RequestMethod.POST);
        // putAll writes into the caller's own map, and a common parameter replaces any caller
        // entry that has the same key.
        params.putAll(getParams());
        request.add(params);
        HttpManager.getInstance().requestWithLogin(activity, 4098, request, callback, true, true);
    }

    public void requestShopAction(Activity activity, Map<String, String> params, HttpCallback<JSONObject> callback){
        Request<JSONObject> request = new ApiRequest(AppPaths.URL_SHOP_ACTION, RequestMethod.POST);
        // Uses the same merge as the detail request, but with the action path and its own request
        // code.
        params.putAll(getParams());
        request.add(params);
        HttpManager.getInstance().requestWithLogin(activity, 65556, request, callback, true, true);
    }

}
