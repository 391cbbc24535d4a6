/*
 * Presenter for goods screens that sends each request through one GoodsApi and turns the replies
 * into GoodsView calls. Every success handler first checks the reply with checkResponse and stops
 * there when the check fails. Otherwise it reads the msg string and parses it with fastjson,
 * either as an object holding a nested value or as an array of beans. Every onFailed ends in
 * onFailedResult with the shared request-failure text from the activity. Some empty or incomplete
 * replies, however, end with no view call at all.
 */
package com.lantera.shopmanager.modular.food.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.GoodsBean;
import com.lantera.shopmanager.bean.GoodsDetailBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.food.api.GoodsApi;
import com.lantera.shopmanager.modular.food.view.GoodsView;
import com.lantera.shopmanager.network.HttpCallback;
import com.lantera.shopmanager.status.GoodsType;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.List;
import java.util.Map;

public class GoodsPresenter extends BaseResponsePresenter<GoodsView> {

    private GoodsApi api;

    public GoodsPresenter(Context mContext) {
        super(mContext);
        // The API object is made once from the presenter's context and reused by all four calls.
        api = new GoodsApi(mContext);
    }

    /**
     * Always sends with caching on. Success feedback reaches the view through showResult, carrying
     * the server's "result" text.
     */
    public void saveGoods(final Activity activity, Map<String, String> mapData, File file, GoodsType goodsType) {
        api.saveGoods(activity, mapData, file, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // When checkResponse rejects the reply, this handler makes no view call.
                if (checkResponse(response)) {
                    String msg = response.get().getString("msg");
                    // An empty msg counts as failure. A non-empty msg must be a JSON object, and
                    // without a result key the view is told nothing.
                    if (TextUtils.isEmpty(msg)) {
                        getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    } else {
                        JSONObject object = JSON.parseObject(msg);
                        if (object != null && object.containsKey("result")) {
                            getView().showResult(object.getString("result"));
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // onFailed ignores the response and always sends the generic failure text.
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        }, true, goodsType);
    }

    public void loadGoodsDetail(final Activity activity, Map<String, String> mapData) {
        api.requestGoodsDetail(activity, mapData, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // A rejected reply, an empty msg or a missing goodsinfo key all end without a view
                // call. Only a goodsinfo that parses to null is reported as a failure.
                if (checkResponse(response)) {
                    String msg = response.get().getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        JSONObject object = JSON.parseObject(msg);
                        if (object != null && object.containsKey("goodsinfo")) {
                            // goodsinfo is read back as a string and parsed a second time into
                            // GoodsDetailBean.
                            String goodsDetail = object.getString("goodsinfo");
                            GoodsDetailBean bean = JSON.parseObject(goodsDetail, GoodsDetailBean.class);
                            if (bean == null) {
                                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                            } else {
                                getView().showGoodsDetail(bean);
                            }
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

    /**
     * The cached flag is forwarded unchanged to GoodsApi.deleteGoods.
     */
    public void deleteGoods(final Activity activity, Map<String, String> mapData, boolean cached) {
        api.deleteGoods(activity, mapData, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (checkResponse(response)) {
                    String msg = response.get().getString("msg");
                    // Any non-empty "msg" is treated as a successful delete and shown through
                    // showResult. An empty one produces no callback.
                    if (!TextUtils.isEmpty(msg)) {
                        getView().showResult(activity.getString(R.string.string_delete_success));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        }, cached);
    }

    public void loadGoodsList(final Activity activity, Map<String, String> mapData, boolean cached) {
        api.requestGoodsList(activity, mapData, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (checkResponse(response)) {
                    String msg = response.get().getString("msg");
                    // msg is parsed as a JSON array of GoodsBean. An empty list still goes to
                    // showGoods, and only a null result is reported as a failure.
                    List<GoodsBean> list = JSON.parseArray(msg, GoodsBean.class);
                    if (list != null) {
                        getView().showGoods(list);
                    } else {
                        getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        }, cached);
    }
}
