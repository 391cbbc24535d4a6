package com.lantera.shopmanager.network;

import android.app.Activity;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;

import javax.net.ssl.SSLContext;

/**
 * 网络请求类
 *
 */
public class HttpManager {
    //请求队列
    private RequestQueue requestQueue;
    //单例
    private static HttpManager instance;
    //下载队列
    private static DownloadQueue downloadQueue;

    /**
     * A single request queue is shared by every caller of the singleton.
     */
    private HttpManager() {
        //nohttp请求队列
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * 获取下载队列
     *
     * @return
     */
    public static DownloadQueue getDownloadQueue() {
        if (downloadQueue == null) {
            // Created on first use; at most 2 downloads run at once.
            downloadQueue = NoHttp.newDownloadQueue(2);
        }
        return downloadQueue;
    }

    /**
     * 添加请求
     *
     * @param activity      当前Activity
     * @param what          标识
     * @param request       请求
     * @param callback      回调
     * @param canCancel     是否可以取消
     * @param showDialog    是否显示对话框
     * @param needSessionId 是否需要判断用户处于登录状态
     */
    private <T> void add(Activity activity, int what, Request<T> request, HttpCallback<T> callback, boolean canCancel, boolean showDialog, boolean needSessionId) {
        // The listener is built here, before queueing. Its constructor may cancel the request or
        // add the access token before the queue runs it.
        requestQueue.add(what, request, new HttpResponseListener<>(activity, request, callback, canCancel, showDialog, needSessionId));
    }

    /**
     * 添加请求，在用户处于登录态下使用
     *
     * @param activity  当前Activity
     * @param what      标识
     * @param request   请求
     * @param callback  回调
     * @param canCancel 是否可以取消
     * @param showDialog
     */
    public <T> void requestWithLogin(Activity activity, int what, Request<T> request, HttpCallback<T> callback, boolean canCancel, boolean showDialog) {
        //Https
        SSLContext sslContext = SslHelper.createSslContext();
        // If TLS context creation failed, the request keeps its default socket factory.
        if (sslContext != null) {
            request.setSSLSocketFactory(sslContext.getSocketFactory());
        }
        // Hostname checks go to the platform's default verifier.
        request.setHostnameVerifier(SslHelper.hostnameVerifier);
        //设置sign，设置了Sign的请求按照Sign取消
        request.setCancelSign(this);
        //加入请求列表
        HttpManager.getInstance().add(activity, what, request, callback, canCancel, showDialog, true);
    }

    /**
     * 添加请求，在用户处于未登录态下使用
     *
     * @param activity  当前Activity
     * @param what      标识
     * @param request   请求
     * @param callback  回调
     * @param canCancel 是否可以取消
     * @param showDialog
     */
    public <T> void requestWithoutLogin(Activity activity, int what, Request<T> request, HttpCallback<T> callback, boolean canCancel, boolean showDialog) {
        //Https
        SSLContext sslContext = SslHelper.createSslContext();
        // Same setup as requestWithLogin, except needSessionId is false, so there is no login
        // check and no accesstoken parameter.
        if (sslContext != null) {
            request.setSSLSocketFactory(sslContext.getSocketFactory());
        }
        request.setHostnameVerifier(SslHelper.hostnameVerifier);
        //sign
        request.setCancelSign(this);
        //加入请求列表
        HttpManager.getInstance().add(activity, what, request, callback, canCancel, showDialog, false);
    }

    /**
     * 取消请求
     */
    public void cancelAll() {
        // Cancels every request in the queue, not only those signed with this manager.
        requestQueue.cancelAll();
    }
}
