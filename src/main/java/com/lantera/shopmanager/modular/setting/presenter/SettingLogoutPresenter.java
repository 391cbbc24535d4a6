/*
 * Runs logout for SettingLogoutView. logout passes the parameters to SettingLogoutModel and turns
 * the HTTP callback into either showLogoutResult or onFailedResult on the view.
 */
package com.lantera.shopmanager.modular.setting.presenter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.setting.model.SettingLogoutModel;
import com.lantera.shopmanager.modular.setting.view.SettingLogoutView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.Map;

public class SettingLogoutPresenter extends BaseResponsePresenter<SettingLogoutView> {
    private SettingLogoutModel model;

    public SettingLogoutPresenter(Context context) {
        super(context);
        model = new SettingLogoutModel(context);
    }

    public void logout(final Activity activity, Map<String, String> params) {
        model.requestLogout(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // A delivered response still counts as a failure unless its status is exactly 200;
                // for example 302 or 500 both show the generic failure text, and the body is not
                // read.
                if (response.getHeaders().getResponseCode() != 200) {
                    getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                } else {
                    // An empty string is passed because the response body plays no part in the
                    // outcome.
                    getView().showLogoutResult("");
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // Request failures get the same text as non-200 responses, so the view cannot tell
                // the two apart.
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        });
    }
}
