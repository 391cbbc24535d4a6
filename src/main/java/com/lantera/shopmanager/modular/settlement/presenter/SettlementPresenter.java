/*
 * Turns settlement responses into view calls. Each load method sends a request through
 * SettlementModel. On success, it parses the JSON text held in the response's msg field into beans
 * for the SettlementView. Responses rejected by checkResponse end the callback with no view call.
 * A null parse result and a request failure both reach onFailedResult with the same
 * request-failure string.
 */
package com.lantera.shopmanager.modular.settlement.presenter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.BalanceBean;
import com.lantera.shopmanager.bean.ShopCostLogBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.settlement.model.SettlementModel;
import com.lantera.shopmanager.modular.settlement.view.SettlementView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.List;
import java.util.Map;

public class SettlementPresenter extends BaseResponsePresenter<SettlementView> {

    private SettlementModel model;

    public SettlementPresenter(Context context) {
        super(context);
        model = new SettlementModel(context);
    }

    public void loadCostLogs(final Activity activity, Map<String, String> map, boolean showRefresh) {
        // The callbacks call getView() when the response arrives, not when the request is sent.
        model.requestCostLogs(activity, map, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (!checkResponse(response))
                    return;
                // The msg field carries JSON text, so it is parsed a second time, here into a list
                // of ShopCostLogBean.
                String msg = response.get().getString("msg");
                List<ShopCostLogBean> costLogs = JSON.parseArray(msg, ShopCostLogBean.class);
                // Only a null list counts as failure; an empty list is still passed to
                // showCostLogs.
                if (costLogs == null)
                    getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                else
                    getView().showCostLogs(costLogs);
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        }, showRefresh);
    }

    public void loadBalance(final Activity activity, Map<String, String> map) {
        model.requestBalance(activity, map, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (!checkResponse(response))
                    return;
                String msg = response.get().getString("msg");
                // Here msg is parsed as a single BalanceBean object rather than a list.
                BalanceBean balance = JSON.parseObject(msg, BalanceBean.class);
                if (balance == null)
                    getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                else
                    getView().showBalance(balance);
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        });
    }
}
