/*
 * Builds the POST requests that list and delete promotions. Each method opens an ApiRequest on its
 * own URL, merges the caller's parameters with the shared ones from getParams, and hands the
 * request, the caller's callback and the loading flag to the HttpManager singleton.
 */
package com.lantera.shopmanager.modular.promotion.api;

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

/**
 * 促销优惠活动Api
 */
public class PromotionApi extends RequestParams {

    public PromotionApi(Context context) {
        super(context);
    }

    /** 加载促销信息 */
    public void loadPromotions(Activity activity, Map<String, String> params, HttpCallback<JSONObject> callback, boolean isLoading) {
        Request<JSONObject> request = new ApiRequest(AppPaths.URL_PROMOTION_LIST, RequestMethod.POST);
        // The caller's map is filled in place, and putAll overwrites, so a key present in both
        // maps ends up with the getParams value.
        params.putAll(getParams());
        request.add(params);
        HttpManager.getInstance().requestWithLogin(activity, 65568, request, callback, true, isLoading);
    }

    /** 删除促销活动 */
    public void deletePromotion(Activity activity, Map<String, String> params, HttpCallback<JSONObject> callback, boolean isLoading) {
        // This request is built the same way as the list request; only the URL and the integer
        // passed to requestWithLogin differ.
        Request<JSONObject> request = new ApiRequest(AppPaths.URL_PROMOTION_DELETE, RequestMethod.POST);
        params.putAll(getParams());
        request.add(params);
        HttpManager.getInstance().requestWithLogin(activity, 65569, request, callback, true, isLoading);
    }
}
