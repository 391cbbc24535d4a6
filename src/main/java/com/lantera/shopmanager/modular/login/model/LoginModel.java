/*
 * Builds POST requests for the login and update-check calls and hands them to the shared
 * HttpManager, which sends them without a logged-in session and reports back through the caller's
 * HttpCallback. Both methods copy the caller's parameter map into the request unchanged, so the
 * caller must supply every field the server expects.
 */
package com.lantera.shopmanager.modular.login.model;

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

public class LoginModel extends RequestParams {

    public LoginModel(Context context) {
        super(context);
    }

    /**
     * Posts to AppPaths.apiUrl. The map already holds the hashed password and all other login
     * fields built by the activity.
     */
    public void login(Activity activity, Map<String, String> params, HttpCallback callback) {
        Request<JSONObject> request = new ApiRequest(AppPaths.apiUrl, RequestMethod.POST);
        request.add(params);
        HttpManager.getInstance().requestWithoutLogin(activity, 4096, request, callback, true, true);
    }
    
    public void checkUpdate(Activity activity,Map<String, String> params,HttpCallback<JSONObject> callback){
    	// 服务地址：默认正式地址，设置 shopmanager.service 可指向其他服务器（如本机的替代服务器）
    	Request<JSONObject> request = new ApiRequest(System.getProperty("shopmanager.service",
    			"https://service.example/index.php"), RequestMethod.POST);
    	request.add(params);
    	// The dispatch is the same as login apart from the what value. LoginPresenter's callbacks
    	// never read that value.
    	HttpManager.getInstance().requestWithoutLogin(activity, 65575, request, callback, true, true);
    }
}
