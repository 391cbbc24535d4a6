/*
 * Sends the logout call: requestLogout builds a POST to the logout URL, merges in the shared
 * RequestParams values and passes it to HttpManager with the caller's callback.
 */
package com.lantera.shopmanager.modular.setting.model;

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

public class SettingLogoutModel extends RequestParams {

    public SettingLogoutModel(Context context) {
        super(context);
    }

    public void requestLogout(Activity context, Map<String, String> params, HttpCallback<JSONObject>
            httpCallback) {
        Request request = new ApiRequest(AppPaths.URL_LOGOUT, RequestMethod.POST);
        // putAll writes the shared parameters into the caller's map, so the passed map is changed
        // and a key it shares with them is overwritten.
        params.putAll(getParams());
        request.add(params);
        HttpManager.getInstance().requestWithLogin(context, 65573, request, httpCallback, true, false);
    }
}
