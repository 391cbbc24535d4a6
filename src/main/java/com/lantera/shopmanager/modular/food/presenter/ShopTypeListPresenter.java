/*
 * Loads shop types for ShopTypeSuccessView through FoodApi's food list request, which always
 * caches, and passes the parsed ShopTypeBean list to onSuccessResult.
 */
package com.lantera.shopmanager.modular.food.presenter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.ShopTypeBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.food.api.FoodApi;
import com.lantera.shopmanager.modular.food.view.ShopTypeSuccessView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.List;
import java.util.Map;

public class ShopTypeListPresenter extends BaseResponsePresenter<ShopTypeSuccessView> {

    private FoodApi api;

    public ShopTypeListPresenter(Context mContext) {
        super(mContext);
        api = new FoodApi(mContext);
    }

    public void loadShopTypes(final Activity activity, Map<String, String> mapData) {

        api.requestFoodList(activity, mapData, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // A rejected reply ends with no view call. Otherwise msg must parse as a JSON
                // array of ShopTypeBean, an empty list is still delivered, and only a null result
                // is reported as a failure.
                if (checkResponse(response)) {
                    String msg = response.get().getString("msg");
                    List<ShopTypeBean> list = JSON.parseArray(msg, ShopTypeBean.class);
                    if (list != null) {
                        getView().onSuccessResult(list);
                    } else {
                        // The failure text comes from the presenter's own context; the activity
                        // passed in is used only to send the request.
                        getView().onFailedResult(getContext().getString(R.string.string_request_fail_msg));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                getView().onFailedResult(getContext().getString(R.string.string_request_fail_msg));
            }
        });
    }
}
