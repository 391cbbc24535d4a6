/*
 * View contract through which presenters report a failure message for display.
 */
package com.lantera.shopmanager.modular.base.view;

import com.belsatra.mvp.framework.core.view.MvpView;

public interface FailureView extends MvpView {

    void onFailedResult(String resultMsg);
}
