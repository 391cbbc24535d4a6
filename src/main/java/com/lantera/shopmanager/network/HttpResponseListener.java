/*
 * Bridges NoHttp's OnResponseListener to the app's HttpCallback, adding a loading dialog and an
 * optional login check. The constructor only builds the dialog; onStart shows it and onFinish
 * dismisses it, both through SessionManager so that only one loading dialog is shown at a time.
 * With needSessionId, the constructor cancels the request when ensureLoggedIn fails and otherwise
 * adds the user's accesstoken parameter. onSucceed passes on only responses with code 200 or 304
 * and turns every other code into a failure carrying a ParseError. onFailed logs the exception
 * message and forwards the failure unchanged.
 */
package com.lantera.shopmanager.network;

import android.app.Activity;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.SessionManager;
import com.belsatra.repository.view.LoadingDialog;
import com.belsatra.repository.view.LoadingListener;
import com.belsatra.repository.view.ToastHelper;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.RestResponse;

import java.net.HttpURLConnection;
import java.net.ProtocolException;

/**
 * 内部回调的监听接口
 */
public class HttpResponseListener<T> implements OnResponseListener<T> {
    private Activity activity;
    private Request<T> request;
    private HttpCallback<T> callback;
    /**
     * Stays null unless an activity was given and a dialog was requested; showDialog and
     * dismissDialog check for null.
     */
    private LoadingDialog loadingDialog;

    /**
     * 显示dialog
     *
     * @param message  dialog的信息
     * @param activity 当前的av对象
     */
    public void showLoading(String message, Activity activity) {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(false);
        // When the timeout ends the dialog, the listener below shows the request-timeout toast.
        loadingDialog.setTimeout(20);
        // Square dialog whose side is SessionManager's dialog width, a quarter of the screen
        // width.
        loadingDialog.setSize(SessionManager.getInstance()
                .getDialogWidth(), SessionManager.getInstance()
                .getDialogWidth());
        loadingDialog.setListener(new LoadingListener() {
            @Override
            public void onFinished(boolean isTimeout) {
                if (isTimeout)
                    ToastHelper.showToast(R.string.string_request_timeout);
            }
        });
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // dismissDialogs also drops this dialog from SessionManager's list before it is closed
            // here.
            SessionManager.getInstance().dismissDialogs();
            loadingDialog.dismiss();
        }
    }

    public void showDialog() {
        // Skips showing when the activity is finishing or the dialog is already visible.
        if (loadingDialog != null && !activity.isFinishing() && !loadingDialog.isShowing()) {
            // Registering first dismisses any other loading dialog still showing.
            SessionManager.getInstance().addDialog(loadingDialog);
            loadingDialog.show();
        }
    }

    /**
     * 构造函数
     *
     * @param activity   activity对象，用于创建dialog
     * @param request    请求对象
     * @param callback   调用者的回调
     * @param canCancel  是否响应返回键取消dialog
     * @param needDialog dialog是否显示
     */
    public HttpResponseListener(Activity activity, Request<T> request, HttpCallback<T> callback, boolean canCancel, boolean needDialog, boolean needSessionId) {
        this.activity = activity;
        this.request = request;
        if (activity != null && needDialog) {
            // The dialog is only built here, with an empty message; it appears when onStart runs.
            showLoading("", activity);
        }
        this.callback = callback;
        //构造时就判断是否需要sessionId
        if (needSessionId) {
            // ensureLoggedIn may itself call logout and open the login screen; the request is
            // cancelled in that case.
            if (!SessionManager.getInstance().ensureLoggedIn()) {
                request.cancel();// 未检测到登录，直接取消请求
            } else {
                // getUserInfo() is non-null here because ensureLoggedIn returns true only after
                // restoreUserInfo found a user.
                request.add("accesstoken", SessionManager.getInstance().getUserInfo().getAccesstoken());
            }
        }
    }

    @Override
    public void onStart(int what) {
        showDialog();
    }

    @Override
    public void onFinish(int what) {
        dismissDialog();
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        // With no callback nothing happens, even for error status codes.
        if (callback != null) {
            int responseCode = response.responseCode();
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_NOT_MODIFIED:
                    callback.onSucceed(what, response);
                    break;
                default:
                    // Example: a 500 response reaches callback.onFailed with a null result and
                    // ParseError("数据错误"), keeping the request, cache flag, headers and network
                    // time.
                    onFailed(what, new RestResponse<T>(response.request(), response.isFromCache(), response.getHeaders(), null, response.getNetworkMillis(), new ParseError("数据错误")));
                    break;
            }
        }
    }

    @Override
    public void onFailed(int what, Response<T> response) {
        // Every branch below is empty, so each exception type is logged and forwarded the same
        // way.
        Exception exception = response.getException();
        if (exception instanceof NetworkError) {// 网络不好
        } else if (exception instanceof TimeoutError) {// 请求超时
        } else if (exception instanceof UnKnownHostError) {// 找不到服务器
        } else if (exception instanceof URLError) {// URL是错的
        } else if (exception instanceof NotFoundCacheError) {
            // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
        } else if (exception instanceof ProtocolException) {
            // 系统不支持的请求方法或者响应码不在（>=100&&<1000）之间时，会出这个异常
        } else if (exception instanceof ParseError) {
        }
        Logger.e("错误：" + exception.getMessage());
        if (callback != null) {
            callback.onFailed(what, response);
        }
    }
}
