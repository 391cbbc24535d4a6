/*
 * Builds the two POST requests of the settlement screen, one for the balance and one for a page of
 * cost logs. Each is handed to the shared HttpManager to be sent with login, and results come back
 * through the caller's HttpCallback.
 */
package com.lantera.shopmanager.modular.settlement.model;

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

public class SettlementModel extends RequestParams {


    public SettlementModel(Context context) {
        super(context);
    }

    public void requestBalance(Activity activity, Map<String, String> map, HttpCallback<JSONObject> callback) {
        Request request = new ApiRequest(AppPaths.BALANCE_URL, RequestMethod.POST);
        // Merges the base parameters into the caller's map, overwriting keys of the same name, so
        // the caller's map is changed.
        map.putAll(getParams());
        request.add(map);
        HttpManager.getInstance().requestWithLogin(activity, 65557, request, callback, true, true);
    }

    public void requestCostLogs(Activity activity, Map<String, String> map, HttpCallback<JSONObject> callback,
                                boolean showRefresh) {
        Request request = new ApiRequest(AppPaths.COST_LOG_URL, RequestMethod.POST);
        map.putAll(getParams());
        request.add(map);
        // Same as the balance request except for the URL, the what code and the last flag, which
        // the caller chooses.
        HttpManager.getInstance().requestWithLogin(activity, 65558, request, callback, true, showRefresh);
    }

}
