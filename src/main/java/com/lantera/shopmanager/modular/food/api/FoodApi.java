/*
 * Builds and sends the authenticated POST request for the food list endpoint.
 */
package com.lantera.shopmanager.modular.food.api;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.modular.base.params.RequestParams;
import com.lantera.shopmanager.network.ApiRequest;
import com.lantera.shopmanager.network.HttpCallback;
import com.lantera.shopmanager.network.HttpManager;
import com.lantera.shopmanager.util.AppPaths;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.Map;

public class FoodApi extends RequestParams {

    public FoodApi(Context mContext) {
        super(mContext);
    }

    public void requestFoodList(Activity activity, Map<String, String> mapData, HttpCallback httpCallback) {
        Request<JSONObject> request = new ApiRequest(AppPaths.URL_FOOD_LIST, RequestMethod.POST);
        // The caller's map is changed in place. The getParams entries are merged into it and
        // replace any caller value under the same key, and a null map throws.
        mapData.putAll(getParams());
        request.add(mapData);
        // Unlike GoodsApi's list call, caching is always on here.
        HttpManager.getInstance().requestWithLogin(activity, 4100, request, httpCallback, true, true);
    }
}
