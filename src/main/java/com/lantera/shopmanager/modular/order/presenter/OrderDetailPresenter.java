/*
 * Turns order-control and order-detail responses into calls on an OrderDetailView. Each method
 * hands its parameters to an OrderRequest, and in the callback, checkResponse from the base
 * presenter gates the body. A usable result goes to the view. An empty message or a null bean is
 * reported like a transport failure, through onFailedResult with the generic failure string.
 */
package com.lantera.shopmanager.modular.order.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.OrderDetailBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.order.api.OrderRequest;
import com.lantera.shopmanager.modular.order.view.OrderDetailView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.Map;

public class OrderDetailPresenter extends BaseResponsePresenter<OrderDetailView> {

    private OrderRequest orderRequest;

    public OrderDetailPresenter(Context context) {
        super(context);
        orderRequest = new OrderRequest(context);
    }

    public void controlOrder(final Activity activity, Map<String, String> params, boolean isShowLoading) {
        orderRequest.requestOrderControl(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                // When checkResponse returns false, this callback itself reports nothing to the
                // view.
                if (checkResponse(response)) {
                    JSONObject jsonObject = response.get();
                    String msg = jsonObject.getString("msg");
                    // The server's msg text is the outcome of the control action, shown as is; a
                    // null or empty msg counts as failure.
                    if (TextUtils.isEmpty(msg)) {
                        getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    } else {
                        getView().showMessage(msg);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // A transport failure gets the same generic text as an empty message, so the view
                // cannot tell the two apart.
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        }, isShowLoading);
    }

    public void loadOrderDetail(final Activity activity, Map<String, String> params, boolean isShowLoading) {
        orderRequest.requestOrderDetail(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (checkResponse(response)) {
                    JSONObject jsonObject = response.get();
                    // The detail request expects the order as JSON text inside the msg field; it
                    // is parsed into OrderDetailBean, and a null bean is reported as failure
                    // instead of reaching showOrderDetail.
                    String dataString = jsonObject.getString("msg");
                    OrderDetailBean orderDetailBean = JSON.parseObject(dataString, OrderDetailBean.class);
                    if (orderDetailBean == null) {
                        getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    } else {
                        getView().showOrderDetail(orderDetailBean);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        }, isShowLoading);
    }

}
