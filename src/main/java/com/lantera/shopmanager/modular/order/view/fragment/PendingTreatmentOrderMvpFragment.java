/*
 * Shows a paged list of orders for one OrderStatus and sends order actions, both through
 * OrderListPresenter. setOrderMode must be called before the adapter is created or any load runs,
 * because the mode picks the request's gettype, the adapter's status and which action confirm
 * sends. initData and pull-to-refresh load page 1 and replace the rows, while load-more fetches
 * the next page and appends. refreshMode records which case is in progress so that showOrderList
 * can apply the result. showMessage posts an EventBus event that onEventMainThread answers by
 * reloading page 1.
 */
package com.lantera.shopmanager.modular.order.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.bean.OrderItemBean;
import com.lantera.shopmanager.modular.base.view.BaseRefreshFragment;
import com.lantera.shopmanager.modular.order.presenter.OrderListPresenter;
import com.lantera.shopmanager.modular.order.view.OrderListView;
import com.lantera.shopmanager.modular.order.view.activity.OrderDetailActivity;
import com.lantera.shopmanager.modular.order.view.adapter.PendingTreatmentAdapter;
import com.lantera.shopmanager.status.ListEventType;
import com.lantera.shopmanager.status.OrderStatus;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.utils.LogUtils;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PendingTreatmentOrderMvpFragment extends BaseRefreshFragment implements OrderListView {

    private PendingTreatmentAdapter orderAdapter;
    private List<OrderItemBean> orders;
    private OrderStatus orderMode;
    /**
     * OnRefresh makes showOrderList replace all rows; LoadMore makes it append. Every load sets
     * this field first.
     */
    private ListEventType refreshMode;

    /**
     * Assigned by the unbinder class and returned by getEmptyView as the list's empty view.
     */
    @BindView(R.id.mRecyclerEmptyViewTV)
    TextView mRecyclerEmptyViewTV;

    @Override
    public MvpPresenter createPresenter() {
        return newOrderPresenter();
    }

    public void setOrderMode(OrderStatus orderMode) {
        this.orderMode = orderMode;
    }

    public OrderListPresenter newOrderPresenter() {
        return new OrderListPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pending_treatment_order;
    }

    @Override
    protected View getEmptyView() {
        return mRecyclerEmptyViewTV;
    }

    // true: 下拉刷新，从第一页重新加载；false: 加载下一页
    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (refreshing) {
            getRefreshView().stopRefresh();
            pageIndex = 1;
            refreshMode = ListEventType.OnRefresh;
        } else {
            // The load-more footer is stopped after 1000 ms on a main-thread handler, whatever the
            // result of the request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRefreshView().stopLoadMore();
                }
            }, 1000);
            refreshMode = ListEventType.LoadMore;
            pageIndex++;
        }
        loadOrderList(false);
    }

    @Override
    public void initViews(View view) {
        // Binding before super.initViews assigns mRecyclerEmptyViewTV first, so getEmptyView
        // already returns the bound view if the base class asks for it there.
        ButterKnife.bind(this, view);
        super.initViews(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            LogUtils.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>isVisibleToUser:" + isVisibleToUser +
                    ">>>>>>>>>>>>>>>>>>" + orderMode);
        }
    }

    @Override
    public void initData() {
        super.initData();
        refreshMode = ListEventType.OnRefresh;
        loadOrderList(true);
    }

    /**
     * ToBeShipped sends "send" and PendingTreatment sends "domake". Any other mode, or a null
     * mode, sends nothing.
     */
    private void handleOrderAction(String orderId) {
        if (orderMode != null) {
            switch (orderMode) {
                case ToBeShipped:
                    postOrderControl("send", orderId);
                    break;
                case PendingTreatment:
                    postOrderControl("domake", orderId);
                    break;
            }
        }

    }

    /**
     * Always sends "unmake", whatever orderMode is set to.
     */
    private void revokeTreatment(String orderId) {
        postOrderControl("unmake", orderId);
    }

    /**
     * The cast is sound because createPresenter returns an OrderListPresenter. Control requests
     * always show a dialog.
     */
    private void postOrderControl(String dostring, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "ordercontrol");
        params.put("orderid", orderId);
        params.put("dostring", dostring);

        ((OrderListPresenter) getPresenter()).controlOrder(getActivity(), params, true);
    }

    /**
     * Sends the current pageIndex, so callers set pageIndex and refreshMode before calling this.
     */
    private void loadOrderList(boolean showDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "apporder");
        params.put("gettype", orderMode.getType());
        params.put("page", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(pageSize));

        ((OrderListPresenter) getPresenter()).loadOrderList(getActivity(), params, showDialog);
    }

    /**
     * A tap opens the detail screen with the bean under "orderBeanKey" and the mode under
     * "orderModeKey". The confirm buttons send the mode-dependent action or the revoke action for
     * the bean's id.
     */
    private PendingTreatmentAdapter.OrderItemClickListener itemListener = new PendingTreatmentAdapter.OrderItemClickListener() {
        @Override
        public void onItemClick(View view, int position, OrderItemBean bean) {
            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderBeanKey", bean);
            bundle.putSerializable("orderModeKey", orderMode);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onConfirmEffective(View view, int position, OrderItemBean bean) {
            handleOrderAction(bean.getId());
        }

        @Override
        public void onConfirmInvalid(View view, int position, OrderItemBean bean) {
            revokeTreatment(bean.getId());
        }
    };

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        orders = new ArrayList<>();
        orderAdapter = new PendingTreatmentAdapter(orders, getContext(), orderMode);
        orderAdapter.setListener(itemListener);
        return orderAdapter;
    }

    @Override
    public void onEventMainThread(EventBusTypeBean event) {
        super.onEventMainThread(event);
        if (event != null) {
            if (event.getTarget().equals("PendingTreatmentOrderMvpFragment")
                    && event.getEvent().equals("EventBus_UpdateEvent")
                    && event.getMethod().equals("updateMethod")) {
                LogUtils.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>PendingTreatmentOrderMvpFragment:" + orderMode);
                refreshMode = ListEventType.OnRefresh;
                pageIndex = 1;
                loadOrderList(true);
            }
        }
    }

    @Override
    public void onFailedResult(String result) {
        ToastHelper.showToast(result);
    }

    @Override
    public void showOrderList(List<OrderItemBean> orders) {
        if (orderAdapter == null || orders == null) {
            return;
        }
        switch (refreshMode) {
            case OnRefresh:
                orderAdapter.replaceItems(orders);
                break;
            case LoadMore:
                orderAdapter.appendItems(orders);
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        ToastHelper.showToast(message);

        //发送EventBus事件，通知订单列表刷新
        EventBusTypeBean event = new EventBusTypeBean("PendingTreatmentOrderMvpFragment",
                "EventBus_UpdateEvent");
        event.setMethod("updateMethod");
        EventBus.getDefault().post(event);
    }

}
