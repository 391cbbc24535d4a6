/*
 * Requests statistics through StatisticsModel and turns the reply into view calls. A reply
 * accepted by checkResponse has its msg field parsed as a StatisticsBean, which goes to
 * showStatistics. A null bean or a failed request reports the string_request_fail_msg text through
 * onFailedResult.
 */
package com.lantera.shopmanager.modular.statistics.presenter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.StatisticsBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.statistics.model.StatisticsModel;
import com.lantera.shopmanager.modular.statistics.view.StatisticsView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.Map;

public class StatisticsPresenter extends BaseResponsePresenter<StatisticsView> {

    /**
     * Created once in the constructor with the same context and reused for every load.
     */
    private StatisticsModel model;

    public StatisticsPresenter(Context context) {
        super(context);
        this.model = new StatisticsModel(context);
    }

    public void loadStatistics(final Activity activity, Map<String, String> params) {
        this.model.requestStatistics(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // If checkResponse rejects the reply, this callback makes no view call.
                if (checkResponse(response)) {
                    // msg holds JSON text. fastjson returns null for null text, and that case goes
                    // to the failure branch.
                    StatisticsBean bean = JSON.parseObject(response.get().getString("msg"), StatisticsBean.class);
                    if (bean != null) {
                        getView().showStatistics(bean);
                    } else {
                        getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        });
    }
}
