/*
 * Base activity that ties MVP screens into a shared lifecycle. onCreate registers the activity in
 * ActivityStack and on the EventBus, then runs initParams, initViews, bindViews and initData in
 * that order; onDestroy undoes both registrations. It also keeps one loading dialog built by
 * reflection, and a toolbar with three buttons whose title comes from the MenuTitle intent extra.
 */
package com.lantera.shopmanager.modular.base.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.manager.ActivityStack;
import com.lantera.shopmanager.modular.base.view.dialog.DialogController;
import com.umeng.analytics.MobclickAgent;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.mvp.framework.core.view.MvpView;
import com.belsatra.mvp.framework.support.view.MvpActivity;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends MvpActivity<V, P> {

    @BindView(R.id.mToolBarLeft)
    TextView mToolBarLeft;
    @BindView(R.id.mToolBarTitle)
    TextView mToolBarTitle;
    @BindView(R.id.mToolBarRight)
    TextView mToolBarRight;
    /**
     * Holds a single dialog at a time: each show call dismisses the current one before replacing
     * the reference.
     */
    private DialogController loadingDialog;

    public abstract void initViews();

    public abstract void initParams();

    public abstract void initData();

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds the dialog through cls's public (Context) constructor, passing this activity. If cls
     * has no such constructor or is not a DialogController, the exception is only printed and the
     * previous dialog stays dismissed.
     */
    protected void showDialog(Class<?> cls) {
        try {
            dismissDialog();
            Constructor<?> cc = cls.getConstructor(Context.class);
            loadingDialog = (DialogController) cc.newInstance(this);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showDialogWithParams(Class<?> cls, Map<String, String> params) {
        try {
            dismissDialog();
            Constructor<?> cc = cls.getConstructor(Context.class);
            loadingDialog = (DialogController) cc.newInstance(this);
            // The parameters reach the dialog before show() is called.
            loadingDialog.onResultParams(params);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers under a fixed label; onDestroy removes the same instance.
        ActivityStack.getInstance().add(this, "基类");
        EventBus.getDefault().register(this);
        MobclickAgent.openActivityDurationTrack(false);
        initParams();
        initViews();
        // bindViews runs after initViews, so the toolbar fields are looked up again here and the
        // intent title is applied just before initData.
        bindViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics are keyed by the concrete subclass's simple name, paired with onPageEnd
        // in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onKillProcess(this);
        // Balances the EventBus registration made in onCreate, so a destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().remove(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusTypeBean bean) {
    }

    private void bindViews() {
        mToolBarLeft = ButterKnife.findById(this, R.id.mToolBarLeft);
        mToolBarTitle = ButterKnife.findById(this, R.id.mToolBarTitle);
        mToolBarRight = ButterKnife.findById(this, R.id.mToolBarRight);
        // A missing MenuTitle extra gives null, which the TextView shows as empty text.
        setToolbarTitle(getIntent().getStringExtra("MenuTitle"));
    }

    /*---------------------toolbar----------------------*/

    @OnClick(R.id.mToolBarLeft)
    public void leftClick() {
        finish();
    }

    @OnClick(R.id.mToolBarRight)
    public void rightClick() {
        onRightClick();
    }

    /**
     * Called by the right toolbar button through rightClick(); does nothing unless overridden.
     */
    public void onRightClick() {

    }

    protected void setLeftVisibility(int visibility) {
        mToolBarLeft.setVisibility(visibility);
    }

    protected void setRightVisibility(int visibility) {
        mToolBarRight.setVisibility(visibility);
    }

    protected final void setToolbarTitle(String title) {
        if (mToolBarTitle != null) {
            mToolBarTitle.setText(title);
        }
    }

    protected final void setToolbarTitleRes(int resId) {
        // A zero resource id is ignored, as is a title view that was not found.
        if (mToolBarTitle != null && resId != 0) {
            mToolBarTitle.setText(getString(resId));
        }
    }

}
