/*
 * Fragment base that builds its presenter through createPresenter in onCreate, when the fragment
 * is already attached and getContext is usable by the factory. It attaches itself as the view
 * before super.onCreate, and onDestroy detaches after the framework teardown.
 */
package com.belsatra.mvp.framework.support.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.mvp.framework.core.view.MvpView;

/**
 * MVP fragment：onCreate 中创建presenter并关联view（此时getContext()可用），onDestroy 中解除关联
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment {

    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Null is allowed and skips attach and detach; the cast is unchecked, so the subclass must
        // implement V.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
