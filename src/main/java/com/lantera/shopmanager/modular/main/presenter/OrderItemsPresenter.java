/*
 * Loads order items for an OrderItemsView. loadOrderItems forwards the params and the cacheContent
 * flag to OrderItemsRequest. Once checkResponse accepts the reply, its callback parses the reply's
 * "msg" field as a JSON array of OrderItemBean. A null list, or any network failure, becomes the
 * generic request-failure message on the view.
 */
package com.lantera.shopmanager.modular.main.presenter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.OrderItemBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.main.request.OrderItemsRequest;
import com.lantera.shopmanager.modular.main.view.OrderItemsView;
import com.lantera.shopmanager.network.HttpCallback;
import com.yolanda.nohttp.rest.Response;

import java.util.List;
import java.util.Map;

/******************************************************************************
 * 订单内容Presenter
 *****************************************************************************/

public class OrderItemsPresenter extends BaseResponsePresenter<OrderItemsView> {
    private OrderItemsRequest orderItemsRequest;

    public OrderItemsPresenter(Context context) {
        super(context);
        orderItemsRequest = new OrderItemsRequest(context);
    }

    /**
     * cacheContent is not read here; it is passed straight through as the last argument of
     * queryOrderItems, after the callback.
     */
    public void loadOrderItems(final Activity activity, Map<String, String> params, boolean cacheContent) {
        orderItemsRequest.queryOrderItems(activity, params, new HttpCallback<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (checkResponse(response)) {
                    String msg = response.get().getString("msg");
                    List<OrderItemBean> orderItemBeanList = JSON.parseArray(msg, OrderItemBean.class);
                    // An empty JSON array gives an empty list, and that is still passed to
                    // showOrderItems; only a null parse result counts as a failure.
                    if (orderItemBeanList == null) {
                        getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
                    } else {
                        getView().showOrderItems(orderItemBeanList);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                getView().onFailedResult(activity.getString(R.string.string_request_fail_msg));
            }
        }, cacheContent);
    }

}
