/*
 * Sends the authenticated POST requests for the two shop-type endpoints, merging getParams into
 * the caller's map in place before adding it as form fields.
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

public class ShopTypeApi extends RequestParams {
    public ShopTypeApi(Context mContext) {
        super(mContext);
    }

    /**
     * The opt endpoint takes its cache flag from the caller; ShopTypePresenter.loadShopTypesCached
     * forwards its flag here.
     */
    public void requestShopTypesOpt(Activity activity, Map<String, String> mapData, HttpCallback<JSONObject> httpCallback, boolean cache) {
        Request<JSONObject> request = new ApiRequest(AppPaths.URL_SHOP_TYPES_OPT, RequestMethod.POST);
        mapData.putAll(getParams());
        request.add(mapData);
        HttpManager.getInstance().requestWithLogin(activity, 4097, request, httpCallback, true, cache);
    }

    /**
     * Always passes true for caching, and differs from the opt call only in endpoint and code.
     */
    public void requestShopTypes(Activity activity, Map<String, String> mapData, HttpCallback<JSONObject> httpCallback) {
        Request<JSONObject> request = new ApiRequest(AppPaths.URL_SHOP_TYPES, RequestMethod.POST);
        mapData.putAll(getParams());
        request.add(mapData);
        HttpManager.getInstance().requestWithLogin(activity, 4099, request, httpCallback, true, true);
    }
}
