/*
 * Submits an evaluation through MessageEvaluationApi and turns the reply into one view callback. A
 * transport failure reports the generic failure string. A reply that passes checkResponse reports
 * its msg field as success, or the failure string when msg is empty.
 */
package com.lantera.shopmanager.modular.message.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.message.model.MessageEvaluationApi;
import com.lantera.shopmanager.modular.message.view.MessageEvaluationView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.Map;

public class MessageEvaluationPresenter extends BaseResponsePresenter<MessageEvaluationView> {

    private MessageEvaluationApi evaluationApi;

    public MessageEvaluationPresenter(Context context) {
        super(context);
        evaluationApi = new MessageEvaluationApi(context);
    }

    public void submitEvaluation(final Activity activity, Map<String, String> params, boolean showTipDialog) {
        evaluationApi.postEvaluation(activity, params, new HttpCallback<JSONObject>() {

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // The text comes from the presenter's context rather than the activity.
                getMvpView().onFailedResult(getContext().getString(R.string.string_request_fail_msg));
            }

            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // When checkResponse rejects the reply, this method notifies the view of nothing
                // itself.
                if (checkResponse(response)) {
                    JSONObject result = response.get();
                    String msg = result.getString("msg");
                    // Both null and empty msg count as failure, so onSuccessResult always gets
                    // non-empty text.
                    if (TextUtils.isEmpty(msg)) {
                        getMvpView().onFailedResult(getContext().getString(R.string.string_request_fail_msg));
                    } else {
                        getMvpView().onSuccessResult(msg);
                    }
                }
            }
        }, showTipDialog);
    }
}
