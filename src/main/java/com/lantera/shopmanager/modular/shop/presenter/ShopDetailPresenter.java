/*
 * Drives a ShopDetailView with two requests. loadShopDetail fetches a shop's details and parses
 * them from the response's "msg" field. submitShopAction posts to the same action endpoint that
 * ShopActionPresenter uses, but reports success through onUpdateSuccess. Both callbacks first
 * filter responses with checkResponse. Both request failures and unusable payloads report the
 * generic failure string, resolved from the calling activity.
 */
package com.lantera.shopmanager.modular.shop.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.ShopDetailBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.shop.model.ShopApi;
import com.lantera.shopmanager.modular.shop.view.ShopDetailView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.Map;

public class ShopDetailPresenter extends BaseResponsePresenter<ShopDetailView> {
    private ShopApi shopApi;

    public ShopDetailPresenter(Context context) {
        super(context);
        shopApi = new ShopApi(context);
    }
    /**
     * Same flow as ShopActionPresenter's submit: a non-empty "msg" is passed to onUpdateSuccess,
     * and an empty or missing one is reported as a failure.
     */
    public void submitShopAction(final Activity activity, Map<String, String> params){
        shopApi.requestShopAction(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if(checkResponse(response)){
                    JSONObject jsonObject = response.get();
                    String msg = jsonObject.getString("msg");
                    if (TextUtils.isEmpty(msg)) {
                        // The activity is declared final so the anonymous callback can use it to
                        // resolve the failure text.
                        getMvpView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    } else {
                        getMvpView().onUpdateSuccess(msg);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                getMvpView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        });
    }

    public void loadShopDetail(final Activity activity, Map<String, String> params){
        shopApi.requestShopDetail(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if(checkResponse(response)){
                    JSONObject jsonObject = response.get();
                    String msg = jsonObject.getString("msg");
                    // Here "msg" carries the detail as JSON text, which fastjson maps onto
                    // ShopDetailBean fields by name.
                    ShopDetailBean bean = JSON.parseObject(msg, ShopDetailBean.class);
                    // When parsing yields no bean, the view gets the failure message instead of a
                    // detail.
                    if (bean != null) {
                        getMvpView().showShopDetail(bean);
                    } else {
                        getMvpView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // A failed request gets the same generic message as an unparseable detail, so the
                // view cannot tell the two apart.
                getMvpView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        });
    }

}
