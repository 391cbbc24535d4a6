/*
 * Sends form POSTs and GETs through one Volley queue shared by every instance. Each reply body is
 * read as UTF-8, parsed into a JSONObject and handed to a MyHttpCallBack. A body that is not valid
 * JSON reaches onErrorResponse the same way a network error does. Constructing any instance
 * creates and starts the queue the first time, so an instance must exist before Http_post or
 * Http_get is used. postOnThread bypasses the queue and runs the request on the calling thread.
 */
package com.lantera.shopmanager.util;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.belsatra.repository.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * volley 请求：表单 POST 或 GET，回复按 UTF-8 解析为 JSONObject，在主线程回调
 */
public class MyHttp {

    /**
     * For each queued request exactly one of these two methods runs.
     */
    public interface MyHttpCallBack {
        void onResponse(JSONObject response);

        void onErrorResponse(VolleyError error);
    }

    /**
     * Static so every MyHttp instance feeds the same running queue; it is created once and never
     * stopped.
     */
    private static RequestQueue queue;

    public MyHttp(Context context) {
        synchronized (MyHttp.class) {
            if (queue == null) {
                // Volley.newRequestQueue's queue on API 9 and later: HurlStack; replies are never cached
                queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
                queue.start();
            }
        }
    }

    public void Http_post(String url, Map<String, String> params, MyHttpCallBack callBack) {
        // Logs only the parameter names, never their values.
        LogUtils.log(">>>>>>>>>>>请求网络地址:" + url + ",参数:" + params.keySet());
        queue.add(new JsonReplyRequest(Request.Method.POST, url, params, callBack));
    }

    public void Http_get(String url, MyHttpCallBack callBack) {
        queue.add(new JsonReplyRequest(Request.Method.GET, url, null, callBack));
    }

    /**
     * 在当前（非主）线程同步 POST，返回回复正文；网络出错时为 null
     */
    public static String postOnThread(String url, Map<String, String> params) {
        try {
            NetworkResponse response = new BasicNetwork(new HurlStack())
                    .performRequest(new JsonReplyRequest(Request.Method.POST, url, params, null));
            // The body is decoded as UTF-8 whatever charset the reply declares. BasicNetwork
            // throws VolleyError on connection failures and error statuses, so those cases return
            // null as well.
            return new String(response.data, "UTF-8");
        } catch (VolleyError | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Holds its own form parameters for getParams; GET requests carry null.
     */
    private static class JsonReplyRequest extends StringRequest {
        private final Map<String, String> params;

        JsonReplyRequest(int method, String url, Map<String, String> params, final MyHttpCallBack callBack) {
            super(method, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // A body that is not a JSON object is turned into a VolleyError, so the
                        // caller handles a single error path.
                        callBack.onResponse(new JSONObject(response));
                    } catch (JSONException e) {
                        callBack.onErrorResponse(new VolleyError(e));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callBack.onErrorResponse(error);
                }
            });
            this.params = params;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return params;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // A null cache entry means nothing is stored, in line with the NoCache queue.
                return Response.success(new String(response.data, "UTF-8"), null);
            } catch (UnsupportedEncodingException e) {
                return Response.error(new VolleyError(e));
            }
        }
    }
}
