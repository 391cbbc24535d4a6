/*
 * Loads shop types for ShopTypeView through ShopTypeApi in two variants that share the same reply
 * handling. Both parse msg as a JSON array of ShopTypeBean and hand it to showShopTypes. They
 * differ only in endpoint and caching: loadShopTypes always caches, while loadShopTypesCached
 * forwards the caller's flag to the opt endpoint.
 */
package com.lantera.shopmanager.modular.food.presenter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.ShopTypeBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.food.api.ShopTypeApi;
import com.lantera.shopmanager.modular.food.view.ShopTypeView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.List;
import java.util.Map;

public class ShopTypePresenter extends BaseResponsePresenter<ShopTypeView> {

    private ShopTypeApi api;

    public ShopTypePresenter(Context mContext) {
        super(mContext);
        api = new ShopTypeApi(mContext);
    }

    public void loadShopTypes(final Activity activity, Map<String, String> mapData) {
        api.requestShopTypes(activity, mapData, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // A rejected reply ends with no view call, and an empty list is still shown. Only
                // a null parse result becomes onFailedResult with the activity's request-failure
                // text.
                if (checkResponse(response)) {
                    String msg = response.get().getString("msg");
                    List<ShopTypeBean> list = JSON.parseArray(msg, ShopTypeBean.class);
                    if (list != null) {
                        getView().showShopTypes(list);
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

    /**
     * The success and failure handlers repeat those of loadShopTypes line for line, so the two
     * must be kept in step if the reply format changes.
     */
    public void loadShopTypesCached(final Activity activity, Map<String, String> mapData, boolean cached) {
        api.requestShopTypesOpt(activity, mapData, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (checkResponse(response)) {
                    String msg = response.get().getString("msg");
                    List<ShopTypeBean> list = JSON.parseArray(msg, ShopTypeBean.class);
                    if (list != null) {
                        getView().showShopTypes(list);
                    } else {
                        getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // As in loadShopTypes, the response content is ignored and only the generic
                // failure text is sent.
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        }, cached);
    }

}
