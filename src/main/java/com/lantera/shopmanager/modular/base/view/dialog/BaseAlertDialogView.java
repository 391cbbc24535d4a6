/*
 * Base for MVP dialogs built on a CommonDialog. At construction it inflates the subclass's layout
 * and wraps it in a dialog that closes on an outside touch. It then finds the confirm and cancel
 * buttons by fixed ids and routes their clicks to the subclass. show and dismiss notify the MVP
 * delegate, then open or close the wrapped dialog; onResultParams from DialogController is left to
 * subclasses.
 */
package com.lantera.shopmanager.modular.base.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.mvp.framework.core.view.MvpView;
import com.belsatra.mvp.framework.support.view.MvpDialog;
import com.belsatra.repository.view.CommonDialog;

public abstract class BaseAlertDialogView<V extends MvpView, P extends MvpPresenter<V>> extends MvpDialog<V, P> implements DialogController {
    protected Context mContext;
    private CommonDialog mAlertDialog;
    private Button mDialogConfirmBtn;
    private Button mDialogCancelBtn;

    public Button getDialogConfirmBtn() {
        return mDialogConfirmBtn;
    }

    public Button getDialogCancelBtn() {
        return mDialogCancelBtn;
    }

    public BaseAlertDialogView(Context mContext) {
        this.mContext = mContext;
        // Runs from the constructor, so getAlertDialogView and contentView are called before a
        // subclass's own field initializers and constructor body; overrides must not depend on
        // subclass fields.
        baseAlertDialog();
    }

    /**
     * 基本dialog 功能封装
     */
    private void baseAlertDialog() {
        View mView = LayoutInflater.from(mContext).inflate(getAlertDialogView(), null);

        CommonDialog.Builder builder = new CommonDialog.Builder(mContext);
        builder.setContentView(mView);
        builder.setCanceledOnTouchOutside(true);
        mAlertDialog = builder.create();

        // Either button is null when the layout has no view with that id, and a null button gets
        // no click listener.
        mDialogConfirmBtn = ButterKnife.findById(mView, R.id.mDialogConfirmBtn);
        mDialogCancelBtn = ButterKnife.findById(mView, R.id.mDialogCancelBtn);

        //显示主要内容 工作
        contentView(mView);

        //取消和确定点击事件
        if (mDialogConfirmBtn != null) {
            mDialogConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmClickView(view);
                }
            });
        }
        if (mDialogCancelBtn != null) {
            mDialogCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelClickView(view);
                }
            });
        }
    }

    public CommonDialog getAlertDialog() {
        return mAlertDialog;
    }

    /**
     * dialog 视图
     */
    abstract public int getAlertDialogView();

    /**
     * dialog 内容显示工作
     */
    abstract public void contentView(View view);

    /**
     * 取消点击事件
     */
    abstract public void cancelClickView(View view);

    /**
     * 确定点击事件
     */
    abstract public void confirmClickView(View view);

    @Override
    public void show() {
        // The delegate hears onShow on every call, even when the dialog is already showing; only
        // the dialog's own show is skipped then. dismiss follows the same pattern.
        getDialogMvpDelegate().onShow();
        if (!getAlertDialog().isShowing()) {
            getAlertDialog().show();
        }
    }

    @Override
    public void dismiss() {
        getDialogMvpDelegate().onDismiss();
        if (getAlertDialog().isShowing()) {
            getAlertDialog().dismiss();
        }
    }
}
