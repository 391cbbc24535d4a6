/*
 * Presenter base that keeps the Context given at construction and the view passed to attachView.
 * detachView clears that view. getView and getMvpView read the same field, so both return null
 * before attach and after detach.
 */
package com.belsatra.mvp.framework.core.presenter.base;

import android.content.Context;

import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.mvp.framework.core.view.MvpView;

/**
 * presenter 基类：持有上下文和关联的view
 *
 * @param <V> 关联的view
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private Context context;

    private V view;

    public MvpBasePresenter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void attachView(V mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    public V getMvpView() {
        return view;
    }
}
