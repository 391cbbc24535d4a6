/*
 * Sends the authenticated POST requests for saving, listing, deleting and viewing goods. Each call
 * merges getParams into the caller's map in place, adds the map as form fields, and hands the
 * request to HttpManager with its own numeric code.
 */
package com.lantera.shopmanager.modular.food.api;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.modular.base.params.RequestParams;
import com.lantera.shopmanager.network.ApiRequest;
import com.lantera.shopmanager.network.HttpCallback;
import com.lantera.shopmanager.network.HttpManager;
import com.lantera.shopmanager.status.GoodsType;
import com.lantera.shopmanager.util.AppPaths;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.util.Map;

public class GoodsApi extends RequestParams {

    public GoodsApi(Context mContext) {
        super(mContext);
    }

    public void saveGoods(Activity activity, Map<String, String> mapData, File file, HttpCallback<JSONObject> httpCallback, boolean cache, GoodsType goodsType) {
        Request<JSONObject> request = new ApiRequest(AppPaths.URL_SAVE_GOODS, RequestMethod.POST);
        mapData.putAll(getParams());
        request.add(mapData);

        // A null goodsType throws here. addgoods always attaches the file under img, even a null
        // one. updategoods attaches it only when it is non-null, and any other type sends no
        // image.
        switch (goodsType) {
            case addgoods:
                request.add("img", file);
                break;
            case updategoods:
                if (file != null) {
                    request.add("img", file);
                }
                break;
            default:
                break;
        }

        // The caller's cache flag is passed through here, unlike requestGoodsDetail, which always
        // passes true.
        HttpManager.getInstance().requestWithLogin(activity, 65572, request, httpCallback, true, cache);
    }


    /**
     * The list and delete calls differ only in endpoint and code, and both take the cache flag
     * from the caller.
     */
    public void requestGoodsList(Activity activity, Map<String, String> mapData, HttpCallback<JSONObject> httpCallback, boolean cache) {
        Request<JSONObject> request = new ApiRequest(AppPaths.URL_GOODS_LIST, RequestMethod.POST);
        mapData.putAll(getParams());
        request.add(mapData);
        HttpManager.getInstance().requestWithLogin(activity, 4101, request, httpCallback, true, cache);
    }

    public void deleteGoods(Activity activity, Map<String, String> mapData, HttpCallback<JSONObject> httpCallback, boolean cache) {
        Request<JSONObject> request = new ApiRequest(AppPaths.URL_DELETE_GOODS, RequestMethod.POST);
        mapData.putAll(getParams());
        request.add(mapData);
        HttpManager.getInstance().requestWithLogin(activity, 4102, request, httpCallback, true, cache);
    }

    public void requestGoodsDetail(Activity activity, Map<String, String> mapData, HttpCallback<JSONObject> httpCallback) {
        Request<JSONObject> request = new ApiRequest(AppPaths.URL_GOODS_DETAIL, RequestMethod.POST);
        mapData.putAll(getParams());
        request.add(mapData);
        // Caching is fixed on for the detail request.
        HttpManager.getInstance().requestWithLogin(activity, 65555, request, httpCallback, true, true);
    }
}
