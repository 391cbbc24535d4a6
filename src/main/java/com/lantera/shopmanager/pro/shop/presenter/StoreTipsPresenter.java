/*
 * Sends new shop notice text through StoreTipsModel and reports the outcome to a ShopView. After
 * sendBefore, the listener parses an HTTP 200 JSON reply for status, message and data. It calls
 * onSuccess or onError(message), then onResult(data), and on success it also stores the text on
 * the application's business user. Other codes and parse errors give the network error string, and
 * transport failures give the exception message.
 */
package com.lantera.shopmanager.pro.shop.presenter;

import android.content.Context;

import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.pro.base.presenter.BasePresenter;
import com.lantera.shopmanager.pro.shop.model.StoreTipsModel;
import com.lantera.shopmanager.pro.shop.view.ShopView;
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.nohttp.HttpListener;
import com.yolanda.nohttp.rest.Response;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreTipsPresenter extends BasePresenter{

    private StoreTipsModel storeTipsModel;
    public StoreTipsPresenter(Context context) {
        super(context);
        storeTipsModel = new StoreTipsModel(context);
    }

    /**
     * tips is final so the listener can store it on success. Only the view is checked for null, so
     * a null tips is passed on to the model.
     */
    public void sendStoreTips(final String tips,  final ShopView shopView){
        if (shopView==null){
            return;
        }
        shopView.sendBefore();
         storeTipsModel.sendStoreTips(tips, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    int responseCode = response.getHeaders().getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        JSONObject reply = new JSONObject(response.get());
                        boolean status = reply.getBoolean("status");
                        String message = reply.getString("message");
                        String data = reply.getString("data");
                        if (status) {// 提交成功
                            // The locally held tips change only when the server reports success,
                            // and before onSuccess, so a view that refreshes in onSuccess reads
                            // the new text.
                            MyApplication.getInstence().getUser_business().setTips(tips);
                            shopView.onSuccess();
                        } else {
                            shopView.onError(message);
                        }
                        // onResult follows both outcomes. Non-200 codes and unparseable bodies
                        // reach the view through onError.
                        shopView.onResult(data);
                        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>responseCode:" + responseCode + ",>>>>>>>>设置店铺提示:" + response.get());
                    } else {
                        shopView.onError(MyApplication.getInstence().getString(R.string.string_network_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    shopView.onError(MyApplication.getInstence().getString(R.string.string_network_error));
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A failed request leaves the stored tips unchanged.
                shopView.onError(exception.getMessage());
            }
        });
    }
}
