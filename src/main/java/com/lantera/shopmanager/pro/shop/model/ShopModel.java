/*
 * Builds NoHttp POST requests for shop operations and queues each one on the shared CallServer
 * instance with this model's context. printOrder copies four fields from the given map and adapts
 * the NoHttp callbacks to MyHttp.MyHttpCallBack, turning both unreadable replies and failures into
 * a VolleyError. sendFullMinus posts the session token with the given value and passes the
 * caller's listener straight through.
 */
package com.lantera.shopmanager.pro.shop.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.pro.base.model.BaseModel;
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.UrlUtil;
import com.lantera.shopmanager.util.nohttp.CallServer;
import com.lantera.shopmanager.util.nohttp.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopModel extends BaseModel {

    public ShopModel(Context context) {
        super(context);
    }

    /**
     * The target url comes from the caller. A key missing from the map yields null from map.get,
     * and that null is added to the request as it is.
     */
    public void printOrder(String url, Map<String, String> map, final MyHttp.MyHttpCallBack mycallback) {
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("sn", map.get("sn"));
        request.add("key", map.get("key"));
        request.add("printContent", map.get("printContent"));
        request.add("times", map.get("times"));
        // only parameter names are logged, the map holds the printer key
        LogUtils.log(">>>>>>>>>>>请求网络地址:" + url + ",参数:" + map.keySet());
        HttpListener<String> httpListener = new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                String jsonstr = response.get();
                try {
                    // A reply that is not a JSON object reaches mycallback as a VolleyError, as a
                    // failure does.
                    mycallback.onResponse(new JSONObject(jsonstr));
                } catch (JSONException e) {
                    e.printStackTrace();
                    mycallback.onErrorResponse(new VolleyError(e.getMessage()));
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                mycallback.onErrorResponse(new VolleyError(exception.getMessage()));
            }
        };
        CallServer.getRequestInstance().add(getContext(), 0, request, httpListener, true, true);
    }

    public void sendFullMinus(String full_minus, HttpListener<String> httpListener) {
        // The url is built by UrlUtil from the method name and service path. getToken is called
        // directly on the business user, so MyApplication must hold one when this runs.
        String url = UrlUtil.getUrl("setFull_Minus", "/shopservice/");
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("token", MyApplication.getInstence().getUser_business().getToken());
        request.add("full_minus", full_minus);
        // Unlike printOrder, this log includes the full value being sent.
        LogUtils.log(">>>>>>>>>>>请求网络地址:" + url + ",参数:" + full_minus);
        CallServer.getRequestInstance().add(getContext(), 0, request, httpListener, true, true);
    }
}
