package com.lantera.shopmanager.modular.main.view;

import com.lantera.shopmanager.modular.base.view.FailureView;

/******************************************************************************
 * 商家App主页界面
 *****************************************************************************/

public interface MainView extends FailureView {
}
