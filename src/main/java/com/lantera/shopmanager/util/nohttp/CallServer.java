/*
 * Wraps a single NoHttp request queue behind a lazily created singleton and adapts its four-step
 * listener to HttpListener. add can build a LoadingDialog that shows when the request starts and
 * is dismissed when it finishes, whether it succeeded or failed. Cancelling that dialog with Back
 * also cancels the request. Failures are unpacked into HttpListener.onFailed with the request URL,
 * a null tag, the exception, the response code and the network time.
 */
package com.lantera.shopmanager.util.nohttp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.belsatra.repository.view.LoadingDialog;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

/**
 * NoHttp 请求队列：请求期间可显示等待框（可取消时按返回键取消请求），结果交给 HttpListener
 */
public class CallServer {

    private static CallServer instance;

    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * Synchronized so that two first callers cannot create two queues.
     */
    public static synchronized CallServer getRequestInstance() {
        if (instance == null) {
            instance = new CallServer();
        }
        return instance;
    }

    /**
     * @param canCancel 等待框能否用返回键取消（同时取消请求）
     * @param isLoading 是否显示等待框（context 为 Activity 时）
     */
    public <T> void add(Context context, int what, final Request<T> request, final HttpListener<T> callback,
                        boolean canCancel, boolean isLoading) {
        LoadingDialog dialog = null;
        // A dialog needs an Activity window. With any other context the request runs without a
        // dialog, even when isLoading is true.
        if (isLoading && context instanceof Activity) {
            dialog = new LoadingDialog(context);
            dialog.setCancelable(canCancel);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    request.cancel();
                }
            });
        }
        // The anonymous listener needs a final variable, and dialog is assigned inside a branch.
        final LoadingDialog loadingDialog = dialog;
        requestQueue.add(what, request, new OnResponseListener<T>() {
            @Override
            public void onStart(int what) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onSucceed(int what, Response<T> response) {
                callback.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                callback.onFailed(what, request.url(), null, response.getException(),
                        response.responseCode(), response.getNetworkMillis());
            }

            @Override
            public void onFinish(int what) {
                // onFinish follows both success and failure. The isShowing check covers a dialog
                // the user already cancelled or one that never appeared.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
