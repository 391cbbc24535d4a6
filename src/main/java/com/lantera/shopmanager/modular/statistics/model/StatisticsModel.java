/*
 * Builds and sends the store-statistics POST. The caller's fields are merged with the shared
 * parameters from RequestParams, attached to a request for STATISTICS_URL, and handed to
 * HttpManager's login-aware request method with the caller's callback.
 */
package com.lantera.shopmanager.modular.statistics.model;

import android.app.Activity;
import android.content.Context;

import com.lantera.shopmanager.util.AppPaths;
import com.lantera.shopmanager.modular.base.params.RequestParams;
import com.lantera.shopmanager.network.ApiRequest;
import com.lantera.shopmanager.network.HttpCallback;
import com.lantera.shopmanager.network.HttpManager;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.util.Map;

public class StatisticsModel extends RequestParams {

    public StatisticsModel(Context context) {
        super(context);
    }

    public void requestStatistics(Activity activity, Map<String, String> params, HttpCallback callback) {

        Request request = new ApiRequest(AppPaths.STATISTICS_URL, RequestMethod.POST);
        // putAll writes into the caller's own map. A shared parameter replaces a caller key with
        // the same name.
        params.putAll(getParams());
        request.add(params);

        HttpManager.getInstance().requestWithLogin(activity, 4103, request, callback, true, true);
    }
}
