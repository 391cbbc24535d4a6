/*
 * Presenter base whose checkResponse() decides whether a NoHttp JSON response is usable. Failures
 * go either to the view's onFailedResult() or, for status 501, to a forced logout.
 */
package com.lantera.shopmanager.modular.base.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.AppContext;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.SessionManager;
import com.lantera.shopmanager.modular.base.view.FailureView;
import com.belsatra.mvp.framework.core.presenter.base.MvpBasePresenter;
import com.belsatra.repository.view.ToastHelper;
import com.yolanda.nohttp.rest.Response;

public class BaseResponsePresenter<V extends FailureView> extends MvpBasePresenter<V> {

    public BaseResponsePresenter(Context context) {
        super(context);
    }

    /**
     * Returns true only when the HTTP code is 200 and the body signals success, meaning the body
     * lacks msg or status, or its status is 200. Example: a body with error true and status 403
     * passes its msg to onFailedResult() and returns false. The same body with status 501 shows a
     * toast and logs the session out without notifying the view.
     */
    protected boolean checkResponse(Response<JSONObject> response) {
        if (response.getHeaders().getResponseCode() != 200) {
            getView().onFailedResult(getContext().getString(R.string.string_request_fail_msg));
            return false;
        }
        final JSONObject body = response.get();
        if (body == null) {
            return false;
        }
        // The error branch needs all three conditions: an error key, a true value for it, and a
        // status key. Any other body falls through to the plain status check below.
        if (body.containsKey("error") && body.getBooleanValue("error") && body.containsKey("status")) {
            int status = body.getInteger("status");
            String msg = body.getString("msg");
            if (status == 501) {
                final String message = AppContext.getInstance().
                        getString(R.string.string_current_other_logout);
                ToastHelper.showToast(message);
                SessionManager.getInstance().logout();
            } else {
                getView().onFailedResult(msg);
            }
        } else {
            if (body.containsKey("msg") && body.containsKey("status")) {
                if (body.getInteger("status") != 200) {
                    String msg = body.getString("msg");
                    // A non-200 status with an empty or missing msg fails silently, without
                    // calling the view.
                    if (!TextUtils.isEmpty(msg)) {
                        getView().onFailedResult(msg);
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }
}
