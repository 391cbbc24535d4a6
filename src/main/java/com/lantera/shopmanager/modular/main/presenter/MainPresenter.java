/*
 * Pairs a MainView with a MainRequest built from the same context. It declares no request methods
 * yet, so it only sets up that request object next to the base presenter.
 */
package com.lantera.shopmanager.modular.main.presenter;

import android.content.Context;

import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.main.request.MainRequest;
import com.lantera.shopmanager.modular.main.view.MainView;

/******************************************************************************
 * 商家App主页界面
 *****************************************************************************/

public class MainPresenter extends BaseResponsePresenter<MainView> {
    private MainRequest mainRequest;

    public MainPresenter(Context context) {
        super(context);
        mainRequest = new MainRequest(context);
    }

}
