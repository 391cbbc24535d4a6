/*
 * Plain class, not an Android Dialog, that builds its presenter on the first getPresenter call and
 * attaches itself as the view. The owner must forward show and dismiss through DialogMvpDelegate:
 * onShow attaches again and onDismiss detaches.
 */
package com.belsatra.mvp.framework.support.view;

import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.mvp.framework.core.view.MvpView;

/**
 * MVP dialog：presenter 在第一次使用时创建，显示时关联view，关闭时解除关联
 */
public abstract class MvpDialog<V extends MvpView, P extends MvpPresenter<V>> {

    private P presenter;

    private final DialogMvpDelegate delegate = new DialogMvpDelegate();

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        // Created only once, so the presenter that onDismiss detaches is the same one that onShow
        // attaches again.
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attachView((V) this);
        }
        return presenter;
    }

    public DialogMvpDelegate getDialogMvpDelegate() {
        return delegate;
    }

    public class DialogMvpDelegate {

        @SuppressWarnings("unchecked")
        public void onShow() {
            getPresenter().attachView((V) MvpDialog.this);
        }

        public void onDismiss() {
            // Detach is skipped if no presenter was ever built, so dismissing never creates one.
            if (presenter != null) {
                presenter.detachView();
            }
        }
    }
}
