/*
 * Shows a list of already-shipped orders inside a base MVP fragment. initViews fills a
 * PendingTreatmentAdapter with five default-constructed OrderItemBean objects, attaches a
 * load-more footer and the row listener, and hands the adapter to a vertical RecyclerView. An
 * OrderListPresenter is created for the fragment, but no presenter method is called here. The row
 * callbacks only show toasts or open OrderDetailActivity.
 */
package com.lantera.shopmanager.modular.order.view.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshViewFooter;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.OrderItemBean;
import com.lantera.shopmanager.modular.base.view.BaseMvpFragment;
import com.lantera.shopmanager.modular.order.presenter.OrderListPresenter;
import com.lantera.shopmanager.modular.order.view.OrderListView;
import com.lantera.shopmanager.modular.order.view.activity.OrderDetailActivity;
import com.lantera.shopmanager.modular.order.view.adapter.PendingTreatmentAdapter;
import com.lantera.shopmanager.status.OrderStatus;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class AlreadyShippedMvpFragment extends BaseMvpFragment implements OrderListView {

    private PendingTreatmentAdapter adapter;

    /**
     * The base fragment gets its presenter from here; newOrderPresenter builds an
     * OrderListPresenter bound to the current context.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newOrderPresenter();
    }

    public OrderListPresenter newOrderPresenter() {
        return new OrderListPresenter(getContext());
    }

    /**
     * Shares the pending-treatment layout, so the R.id.mShopManagerRecyclerView lookup in
     * initViews depends on that layout's ids.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_pending_treatment_order;
    }

    @Override
    public void initViews(View view) {
        ButterKnife.bind(this, view);
        // The adapter starts with exactly five rows of beans built with the no-argument
        // constructor, because nothing in this fragment loads orders.
        List<OrderItemBean> orders = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            orders.add(new OrderItemBean());
        }
        // OrderStatus.AlreadyShipped is passed as the adapter's status, so this list and the
        // to-be-shipped list use the same adapter class with different modes.
        adapter = new PendingTreatmentAdapter(orders, getContext(), OrderStatus.AlreadyShipped);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getContext()));
        adapter.setListener(itemListener);
        // The layout's list shows the adapter's rows.
        RecyclerView recyclerView = ButterKnife.findById(view, R.id.mShopManagerRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A tap opens OrderDetailActivity with no extras, and both confirm buttons only show a toast,
     * so no order request is sent from this list.
     */
    private PendingTreatmentAdapter.OrderItemClickListener itemListener = new PendingTreatmentAdapter.OrderItemClickListener() {
        @Override
        public void onItemClick(View view, int position, OrderItemBean bean) {
            ToastHelper.showToast("列表点击");
            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
            startActivity(intent);
        }

        @Override
        public void onConfirmEffective(View view, int position, OrderItemBean bean) {
            ToastHelper.showToast("确认有效");
        }

        @Override
        public void onConfirmInvalid(View view, int position, OrderItemBean bean) {
            ToastHelper.showToast("确认无效");
        }
    };

    @Override
    public void showOrderList(List<OrderItemBean> orders) {
        
    }

    @Override
    public void onFailedResult(String result) {

    }

    @Override
    public void showMessage(String message) {

    }
}
