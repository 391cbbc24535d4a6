/*
 * Sends an evaluation submission as a POST to the message evaluation endpoint through
 * HttpManager.requestWithLogin.
 */
package com.lantera.shopmanager.modular.message.model;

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

public class MessageEvaluationApi extends RequestParams {

    public MessageEvaluationApi(Context context) {
        super(context);
    }

    public void postEvaluation(Activity activity, Map<String, String> params, HttpCallback<JSONObject> httpCallback,
                               boolean showTipDialog) {
        Request mRequest = new ApiRequest(AppPaths.MESSAGE_EVALUATION_URL, RequestMethod.POST);
        // Merges the shared base parameters into the caller's map, which is modified in place; a
        // base key overwrites a caller value of the same name.
        params.putAll(getParams());
        mRequest.add(params);
        // The constant 65561 goes with this request, differing from the 65560 used for the message
        // list.
        HttpManager.getInstance().requestWithLogin(activity, 65561, mRequest, httpCallback, true, showTipDialog);
    }
}
