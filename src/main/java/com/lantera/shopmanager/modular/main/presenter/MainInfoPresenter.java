/*
 * Turns the home screen's update check and shop info query into calls on a MainInfoView. Each
 * method hands its params to MainInfoRequest with a callback. Once checkResponse accepts the
 * reply, the callback reads the JSON "msg" field and parses it with fastjson into a bean for the
 * view. Parse failures and network failures both go to onFailedResult, with a string taken from
 * the given activity. When checkResponse rejects a reply, the callbacks do nothing further
 * themselves.
 */
package com.lantera.shopmanager.modular.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.UpdateBean;
import com.lantera.shopmanager.bean.UserInfoBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.main.request.MainInfoRequest;
import com.lantera.shopmanager.modular.main.view.MainInfoView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.Map;

/******************************************************************************
 * 主页Presenter
 *****************************************************************************/

public class MainInfoPresenter extends BaseResponsePresenter<MainInfoView> {
    /**
     * Created in the constructor from the same context as the presenter, so it is set before any
     * load method can run.
     */
    private MainInfoRequest infoRequest;

    public MainInfoPresenter(Context context) {
        super(context);
        infoRequest = new MainInfoRequest(context);
    }

    /**
     * The caller's params map is also changed, since MainInfoRequest merges the shared request
     * params into it.
     */
    public void checkUpdate(final Activity activity, Map<String, String> params) {
        infoRequest.checkUpdate(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (checkResponse(response)) {
                    String msg = response.get().getString("msg");
                    // An empty or missing msg is reported as a request failure before parsing is
                    // tried.
                    if (TextUtils.isEmpty(msg)) {
                        getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    } else {
                        UpdateBean updateBean = JSON.parseObject(msg, UpdateBean.class);
                        // A null bean from parsing is treated the same as an empty msg, with the
                        // generic request-failure string.
                        if (updateBean != null) {
                            getView().showUpdate(updateBean);
                        } else {
                            getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        });
    }

    public void loadUserInfo(final Activity activity, Map<String, String> params) {
        infoRequest.queryUserInfo(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // Unlike checkUpdate, msg goes to the parser without an emptiness check. A null
                // bean and a network failure both use the login-failure string rather than the
                // generic one.
                if (checkResponse(response)) {
                    String msg = response.get().getString("msg");
                    UserInfoBean userInfoBean = JSON.parseObject(msg, UserInfoBean.class);
                    if (userInfoBean != null) {
                        getView().showUserInfo(userInfoBean);
                    } else {
                        getView().onFailedResult(activity.getString(R.string.string_login_fail_msg));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                getView().onFailedResult(activity.getString(R.string.string_login_fail_msg));
            }
        });
    }

}
