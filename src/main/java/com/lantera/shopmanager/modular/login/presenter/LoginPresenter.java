/*
 * Turns the JSON replies of LoginModel's two calls into LoginView callbacks. Each reply is first
 * passed to checkResponse, and only when that returns true is its "msg" field parsed by fastjson
 * into a bean for onUpdateChecked or onLoginSuccess. An empty msg, a null bean or a transport
 * failure ends in onFailedResult with a fixed localized message. One model is created per
 * presenter and shared by both calls.
 */
package com.lantera.shopmanager.modular.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.UpdateBean;
import com.lantera.shopmanager.bean.UserInfoBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.login.model.LoginModel;
import com.lantera.shopmanager.modular.login.view.LoginView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.Map;

public class LoginPresenter extends BaseResponsePresenter<LoginView> {

    /**
     * Created in the constructor, so it exists before either request method can be called.
     */
    private LoginModel model;

    public LoginPresenter(Context context) {
        super(context);
        model = new LoginModel(context);

    }
    
    public void checkUpdate(final Activity activity,Map<String, String> params){
    	model.checkUpdate(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // When checkResponse returns false, this callback sends nothing further to the
                // view.
                if (checkResponse(response)) {
                	String msg = response.get().getString("msg");
                	// An absent or empty msg counts as a failure rather than as an empty update
                	// result.
                	if(TextUtils.isEmpty(msg)){
                		getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                	}else{
                		UpdateBean result = JSON.parseObject(msg,UpdateBean.class);
                		if (result != null) {
                            getView().onUpdateChecked(result);
                		}else{
                			getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                		}
                	}
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
            	// Any transport failure gets the generic request-failure text, whatever the what
            	// code.
            	getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
    	});
    }

    public void login(final Activity activity, Map<String, String> params) {
        model.login(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (checkResponse(response)) {
                    // Unlike checkUpdate, there is no emptiness check on msg here; it goes
                    // straight to the parser, and a null bean takes the failure branch.
                    UserInfoBean result = JSON.parseObject(response.get().getString("msg"), UserInfoBean.class);
                    if (result != null) {
                    	getView().onLoginSuccess(result);
                    } else {
                        getView().onFailedResult(activity.getString(R.string.string_login_fail_msg));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // Login failures use the login-specific text rather than the generic
                // request-failure one.
                getView().onFailedResult(activity.getString(R.string.string_login_fail_msg));
            }
        });
    }
}
