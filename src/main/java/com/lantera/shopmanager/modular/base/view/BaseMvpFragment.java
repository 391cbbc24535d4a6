/*
 * Base fragment that inflates its layout once and reuses that root view when the view is
 * recreated. initViews runs only on the first inflation and initData only on the first
 * onViewCreated. The fragment stays registered on the EventBus from onCreate until onDestroy.
 */
package com.lantera.shopmanager.modular.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.belsatra.mvp.framework.core.presenter.base.MvpBasePresenter;
import com.belsatra.mvp.framework.core.view.MvpView;
import com.belsatra.mvp.framework.support.view.MvpFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpBasePresenter<V>>
        extends MvpFragment<V, P> {

    /**
     * Guards initData so it runs once per fragment instance, even when the view is created again.
     */
    private boolean initialized;

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusTypeBean bean) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initViews(rootView);
        }
        // A cached root can still be attached to its old container. Detaching it here avoids the
        // IllegalStateException Android raises when a view that already has a parent is added
        // again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initialized) {
            initialized = true;
            initData();
        }
    }

    public void initData() {

    }

    public abstract void initViews(View rootView);

}
