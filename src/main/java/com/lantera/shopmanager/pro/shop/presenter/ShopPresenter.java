/*
 * Turns a map of full-minus rules into a JSON string, posts it through ShopModel and reports the
 * outcome to a ShopView. The view always gets sendBefore first. A reply with status 200 then gives
 * onSuccess or onError, followed by onResult with the reply's data field. Only when the reply's
 * status flag is true is the same string written into the application's user_business record, so
 * the local copy changes only after the server has accepted it.
 */
package com.lantera.shopmanager.pro.shop.presenter;

import android.content.Context;

import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.pro.base.presenter.BasePresenter;
import com.lantera.shopmanager.pro.shop.model.ShopModel;
import com.lantera.shopmanager.pro.shop.view.ShopView;
import com.lantera.shopmanager.util.StringUtils;
import com.lantera.shopmanager.util.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Response;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter that sends the shop's full-minus rules ([{full, minus}]) and keeps the local user copy
 * in step with the server.
 */
public class ShopPresenter extends BasePresenter {

    /**
     * Built once per presenter from the same context, and every send goes through it.
     */
    private ShopModel shopModel;

    public ShopPresenter(Context context) {
        super(context);
        shopModel = new ShopModel(context);
    }

    public void sendFullMinus(Map<String, String> map, final ShopView shopView) {
        // With no view there is nobody to report to, so nothing is sent at all.
        if (shopView == null) {
            return;
        }
        // Kept final so the success branch stores exactly the string that was sent, not a new
        // conversion of a map the caller may have changed since.
        final String fullMinus = StringUtils.fullMapToJson(map).toString();
        shopView.sendBefore();
        shopModel.sendFullMinus(fullMinus, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    int responseCode = response.getHeaders().getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        JSONObject reply = new JSONObject(response.get());
                        if (reply.getBoolean("status")) {// 提交成功
                            MyApplication.getInstence().getUser_business().setFull_Minus(fullMinus);
                            shopView.onSuccess();
                        } else {
                            shopView.onError(reply.getString("message"));
                        }
                        // Runs after both the success and the error branch. If the reply has no
                        // data field, getString throws and the catch reports a network error after
                        // onSuccess or onError has already fired.
                        shopView.onResult(reply.getString("data"));
                        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>responseCode:" + responseCode + ",>>>>>>>>设置满减:" + response.get());
                    } else {
                        // Any status other than 200 is shown as the generic network error text,
                        // whatever the body says.
                        shopView.onError(MyApplication.getInstence().getString(R.string.string_network_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    shopView.onError(MyApplication.getInstence().getString(R.string.string_network_error));
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                shopView.onError(exception.getMessage());
            }
        });
    }
}
