/*
 * Hosts the order screen as three tabs, each a PendingTreatmentOrderMvpFragment set to one
 * OrderStatus: pending treatment, to be shipped and already shipped. The ViewPager and TabLayout
 * are linked. Whenever the screen resumes or a tab is selected, an update event naming that
 * fragment class is posted on the default EventBus. The presenter is an OrderListPresenter, and
 * failures it reports show as a toast.
 */
package com.lantera.shopmanager.modular.order.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.bean.MenuBean;
import com.lantera.shopmanager.bean.OrderItemBean;
import com.lantera.shopmanager.core.receiver.PushNotificationHelper;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivity;
import com.lantera.shopmanager.modular.order.presenter.OrderListPresenter;
import com.lantera.shopmanager.modular.order.view.OrderListView;
import com.lantera.shopmanager.modular.order.view.adapter.FragmentAdapter;
import com.lantera.shopmanager.modular.order.view.fragment.PendingTreatmentOrderMvpFragment;
import com.lantera.shopmanager.status.OrderStatus;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.utils.LogUtils;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单
 */
public class OrderActivity extends BaseMvpActivity implements OrderListView {

    @BindView(R.id.mOrderTabLayout)
    TabLayout mOrderTabLayout;
    @BindView(R.id.mOrderPager)
    ViewPager mOrderPager;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initParams() {

    }

    /**
     * The update event is posted on every resume, the first one included, and
     * PushNotificationHelper is asked to cancel notifications at the same time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        postUpdateEvent();
        PushNotificationHelper.getInstance().cancelNotifications();
    }

    /**
     * The event names the fragment class and carries the method name updateMethod; all three tabs
     * share that class, so the event does not single out one tab.
     */
    private void postUpdateEvent() {
        EventBusTypeBean busTypeBean = new EventBusTypeBean("PendingTreatmentOrderMvpFragment", "EventBus_UpdateEvent");
        busTypeBean.setMethod("updateMethod");
        EventBus.getDefault().post(busTypeBean);
    }

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.bind, which looks up mOrderTabLayout and
        // mOrderPager in it.
        setContentView(R.layout.activity_order_manager);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Tab order follows list order: index 0 is pending treatment, 1 is to be shipped and 2 is
        // already shipped, and each MenuBean pairs a fragment with its title string.
        List<MenuBean> fragmentList = new ArrayList<>();
        PendingTreatmentOrderMvpFragment fragment1 = new PendingTreatmentOrderMvpFragment();
        fragment1.setOrderMode(OrderStatus.PendingTreatment);
        PendingTreatmentOrderMvpFragment fragment2 = new PendingTreatmentOrderMvpFragment();
        fragment2.setOrderMode(OrderStatus.ToBeShipped);
        PendingTreatmentOrderMvpFragment fragment3 = new PendingTreatmentOrderMvpFragment();
        fragment3.setOrderMode(OrderStatus.AlreadyShipped);
        fragmentList.add(new MenuBean(fragment1, R.string.string_pending_treatment));
        fragmentList.add(new MenuBean(fragment2, R.string.string_to_be_shipped));
        fragmentList.add(new MenuBean(fragment3, R.string.string_already_shipped));

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, this);
        mOrderPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every tab's fragment attached instead of destroying
        // the off-screen ones.
        mOrderPager.setOffscreenPageLimit(3);
        mOrderTabLayout.setupWithViewPager(mOrderPager);
        // Selecting a different tab posts the update event and moves the pager to that tab's
        // position; reselecting the current tab does neither.
        mOrderTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                postUpdateEvent();
                LogUtils.d(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>选中的tab:" + tab.getText() + ">>>>>:" + tab.getPosition());
                mOrderPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


    }

    public OrderListPresenter newPresenter() {
        return new OrderListPresenter(this);
    }

    /**
     * Failures from the presenter appear as a toast with the given message.
     */
    @Override
    public void onFailedResult(String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void showOrderList(List<OrderItemBean> orderBeanList) {

    }

    @Override
    public void showMessage(String msg) {

    }

}
