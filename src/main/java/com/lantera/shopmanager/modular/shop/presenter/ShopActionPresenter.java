/*
 * Submits a shop action through ShopApi and reports the outcome to a ShopSuccessView. A response
 * that passes checkResponse reports its "msg" text as a success, or reports the generic failure
 * string when that text is empty. A failed request reports the generic failure string.
 */
package com.lantera.shopmanager.modular.shop.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.shop.model.ShopApi;
import com.lantera.shopmanager.modular.shop.model.ShopModel;
import com.lantera.shopmanager.modular.shop.view.ShopSuccessView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.Map;

public class ShopActionPresenter extends BaseResponsePresenter<ShopSuccessView> {
    private ShopModel shopModel;
    private ShopApi shopApi;

    public ShopActionPresenter(Context context) {
        super(context);
        shopModel = new ShopModel(context);
        shopApi = new ShopApi(context);
    }
    public void submitShopAction(final Activity activity, Map<String, String> params){
        shopApi.requestShopAction(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // Responses that fail checkResponse get no callback from this method itself.
                if(checkResponse(response)){
                    JSONObject jsonObject = response.get();
                    String msg = jsonObject.getString("msg");
                    // isEmpty treats null and "" alike, so a missing "msg" key also counts as a
                    // failure.
                    if (TextUtils.isEmpty(msg)) {
                        getMvpView().onFailedResult(getContext().getString(R.string.string_request_fail_msg));
                    } else {
                        getMvpView().onSuccessResult(msg);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // The failure text is resolved from the presenter's context, not from the
                // activity.
                getMvpView().onFailedResult(getContext().getString(R.string.string_request_fail_msg));
            }
        });
    }
}
