/*
 * Presenter for the history screen; it adds nothing to BaseResponsePresenter beyond fixing its
 * view type to RunningWaterView.
 */
package com.lantera.shopmanager.modular.settlement.presenter;

import android.content.Context;

import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.settlement.view.RunningWaterView;

public class HistoryRunningWaterPresenter extends BaseResponsePresenter<RunningWaterView> {


    public HistoryRunningWaterPresenter(Context context) {
        super(context);
    }
}
