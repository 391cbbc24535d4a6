/*
 * Posts the shop notice text to the setNotice endpoint with the current business user's token and
 * queues the request on CallServer. The caller's listener receives the raw reply.
 */
package com.lantera.shopmanager.pro.shop.model;

import android.content.Context;

import com.lantera.shopmanager.MyApplication;
import com.lantera.shopmanager.pro.base.model.BaseModel;
import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.util.UrlUtil;
import com.lantera.shopmanager.util.nohttp.CallServer;
import com.lantera.shopmanager.util.nohttp.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

public class StoreTipsModel extends BaseModel {
    public StoreTipsModel(Context context) {
        super(context);
    }

    /**
     * The tips text is sent under the parameter name "notice", and the business user must already
     * be set in MyApplication because its token is read here.
     */
    public void sendStoreTips(String tips, HttpListener<String> httpListener){
        String url = UrlUtil.getUrl("setNotice", "/shopservice/");
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("token", MyApplication.getInstence().getUser_business().getToken());
        request.add("notice", tips);
        LogUtils.log(">>>>>>>>>>>请求网络地址:" + url + ",参数:" + tips);
        CallServer.getRequestInstance().add(getContext(), 0, request, httpListener, true, true);
    }
}
