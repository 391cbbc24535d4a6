/*
 * Activity base that builds its presenter through createPresenter in onCreate. It attaches itself
 * as the view before the framework onCreate runs, so subclass code after super.onCreate sees an
 * attached presenter. onDestroy detaches only after the framework teardown has run.
 */
package com.belsatra.mvp.framework.support.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.mvp.framework.core.view.MvpView;

/**
 * MVP activity：onCreate 中先创建presenter并关联view，子类代码随后执行；onDestroy 中解除关联
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends FragmentActivity {

    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null result is allowed: attach and detach are then skipped and getPresenter returns
        // null. The cast is unchecked, so the subclass must implement V.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
