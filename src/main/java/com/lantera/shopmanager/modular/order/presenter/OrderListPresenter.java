/*
 * Backs the order list screen. loadOrderList fetches a list through OrderListRequest, and
 * controlOrder sends an order action through OrderRequest; both report to an OrderListView. Each
 * callback runs its body only when checkResponse accepts the response. A null list, an empty
 * message or a transport failure each reaches the view as onFailedResult with the generic failure
 * string.
 */
package com.lantera.shopmanager.modular.order.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.OrderItemBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.order.api.OrderListRequest;
import com.lantera.shopmanager.modular.order.api.OrderRequest;
import com.lantera.shopmanager.modular.order.view.OrderListView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */
public class OrderListPresenter extends BaseResponsePresenter<OrderListView> {

    /**
     * Two request helpers are kept because listing and single-order actions go through different
     * request classes and URLs.
     */
    private OrderRequest orderRequest;
    private OrderListRequest orderListRequest;

    public OrderListPresenter(Context context) {
        super(context);
        orderListRequest = new OrderListRequest(context);
        orderRequest = new OrderRequest(context);
    }

    public void loadOrderList(final Activity activity, Map<String, String> params, boolean isShowLoading) {
        orderListRequest.requestOrderList(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (checkResponse(response)) {
                    JSONObject jsonObject = response.get();
                    String dataString = jsonObject.getString("msg");
                    // The msg field holds a JSON array, and parseArray maps each element to an
                    // OrderItemBean; only a null list is reported as failure, and any non-null
                    // list, even an empty one, goes to showOrderList.
                    List<OrderItemBean> itemBeanList = JSON.parseArray(dataString, OrderItemBean.class);
                    if (itemBeanList == null) {
                        getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    } else {
                        getView().showOrderList(itemBeanList);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        }, isShowLoading);
    }

    /**
     * Same handling as OrderDetailPresenter.controlOrder: a non-empty msg goes to showMessage, and
     * an empty one counts as failure.
     */
    public void controlOrder(final Activity activity, Map<String, String> params, boolean isShowLoading) {
        orderRequest.requestOrderControl(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (checkResponse(response)) {
                    JSONObject jsonObject = response.get();
                    String msg = jsonObject.getString("msg");
                    if (TextUtils.isEmpty(msg)) {
                        getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    } else {
                        getView().showMessage(msg);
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
