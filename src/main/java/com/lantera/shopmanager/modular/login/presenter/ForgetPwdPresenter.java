/*
 * Presenter for the password-reset screen. It only ties BaseResponsePresenter to ForgetPwdView and
 * sends no requests itself.
 */
package com.lantera.shopmanager.modular.login.presenter;

import android.content.Context;

import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.login.view.ForgetPwdView;

public class ForgetPwdPresenter extends BaseResponsePresenter<ForgetPwdView> {

    public ForgetPwdPresenter(Context context) {
        super(context);
    }

}
