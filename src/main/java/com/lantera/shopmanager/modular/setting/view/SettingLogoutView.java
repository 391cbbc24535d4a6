/*
 * View contract for logout: a success callback, with failure messages from FailureView.
 */
package com.lantera.shopmanager.modular.setting.view;

import com.lantera.shopmanager.modular.base.view.FailureView;

public interface SettingLogoutView extends FailureView {

    void showLogoutResult(String result);
}
