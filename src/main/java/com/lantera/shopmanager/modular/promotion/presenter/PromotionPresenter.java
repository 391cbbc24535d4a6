/*
 * Turns the list and delete responses into calls on the attached PromotionView. Each method
 * forwards to PromotionApi with an anonymous callback. When a response passes checkResponse, its
 * "msg" field is read. A transport failure or an unusable payload is reported through
 * onFailedResult with the same localized failure string.
 */
package com.lantera.shopmanager.modular.promotion.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.PromotionBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.promotion.api.PromotionApi;
import com.lantera.shopmanager.modular.promotion.view.PromotionView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.List;
import java.util.Map;

/**
 * 所有促销活动
 */
public class PromotionPresenter extends BaseResponsePresenter<PromotionView> {
    /**
     * Created once in the constructor from the same context, and both requests go through it.
     */
    private PromotionApi api;

    public PromotionPresenter(Context context) {
        super(context);
        api = new PromotionApi(context);
    }

    /** 删除促销活动 */
    public void deletePromotion(final Activity activity, Map<String, String> params, boolean isLoading) {
        api.deletePromotion(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int responseCode, Response<JSONObject> response) {
                // When checkResponse rejects the response, this callback sends nothing to the
                // view.
                if (checkResponse(response)) {
                    String msg = response.get().getString("msg");
                    // A non-empty msg counts as a successful delete and is passed to showMessage;
                    // a null or empty one is reported as a failure.
                    if (!TextUtils.isEmpty(msg)) {
                        getView().showMessage(msg);
                    } else {
                        getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    }
                }
            }

            @Override
            public void onFailed(int responseCode, Response<JSONObject> response) {
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        }, isLoading);
    }

    /** 加载促销活动 */
    public void loadPromotions(final Activity activity, Map<String, String> params, boolean isLoading) {
        api.loadPromotions(activity, params, new HttpCallback<JSONObject>() {

            @Override
            public void onSucceed(int responseCode, Response<JSONObject> response) {
                if (checkResponse(response)) {
                    String msg = response.get().getString("msg");
                    // Here "msg" holds the list itself as a JSON array string, which is parsed
                    // into PromotionBean objects. A null result goes to the failure branch, while
                    // an empty list still reaches showPromotions.
                    List<PromotionBean> promotions = JSON.parseArray(msg, PromotionBean.class);
                    if (promotions == null) {
                        getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    } else {
                        getView().showPromotions(promotions);
                    }
                }
            }

            @Override
            public void onFailed(int responseCode, Response<JSONObject> response) {
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        }, isLoading);
    }
}
