/*
 * Every operation picks a function name and calls send, which builds a POST to
 * UrlUtil.getUrl(function, Service_Shop), copies the map into form fields, logs the request and
 * queues it with CallServer; the HttpListener gets the response. Keys pass through unchanged, so
 * callers build the map with the server's field names.
 */
package com.lantera.shopmanager.pro.product.model;

import android.content.Context;

import com.belsatra.repository.utils.LogUtils;
import com.lantera.shopmanager.pro.base.model.BaseModel;
import com.lantera.shopmanager.util.UrlUtil;
import com.lantera.shopmanager.util.nohttp.CallServer;
import com.lantera.shopmanager.util.nohttp.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.util.Map;

/**
 * Network calls for products and product types. The map's entries are posted as they are; the
 * local picture path under "avatar" is uploaded as a file.
 */
public class ProductModel extends BaseModel {

    public ProductModel(Context context) {
        super(context);
    }

    public void addProduct(Map<String, Object> map, HttpListener<String> httpListener) {
        send(UrlUtil.uploaGoodUrl, map, httpListener);
    }

    /**
     * With a new picture the product goes with it (edit_good), otherwise without (edit_good_nopic).
     */
    public void editProduct(Map<String, Object> map, HttpListener<String> httpListener) {
        // Only whether avatar is non-null matters here; send skips null values, so the no-picture
        // request carries no avatar field.
        send(map.get("avatar") != null ? UrlUtil.editGoodUrl : UrlUtil.editGoodNopicUrl, map, httpListener);
    }

    /**
     * Renames (isdelete 0) or deletes (isdelete 1) a product type.
     */
    public void deleteProductType(Map<String, Object> map, HttpListener<String> httpListener) {
        send(UrlUtil.modifyClassNameUrl, map, httpListener);
    }

    private void send(String function, Map<String, Object> map, HttpListener<String> httpListener) {
        String url = UrlUtil.getUrl(function, UrlUtil.Service_Shop);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Null values are skipped rather than sent, since String.valueOf would otherwise send
            // the text "null".
            if (entry.getValue() == null) {
                continue;
            }
            if ("avatar".equals(entry.getKey())) {
                // The value is read as a local path and added as a file, which NoHttp sends as a
                // file part of the form.
                request.add("avatar", new File(String.valueOf(entry.getValue())));
            } else {
                request.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // only parameter names are logged, the map holds the token
        LogUtils.log(">>>>>>>>>>>请求网络地址:" + url + ",参数:" + map.keySet());
        CallServer.getRequestInstance().add(getContext(), 0, request, httpListener, true, true);
    }
}
