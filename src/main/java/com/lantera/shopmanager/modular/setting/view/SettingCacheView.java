/*
 * View contract for the cache presenter: show the completion message, with failure reporting from
 * FailureView.
 */
package com.lantera.shopmanager.modular.setting.view;

import com.lantera.shopmanager.modular.base.view.FailureView;

public interface SettingCacheView extends FailureView {

    void showCacheMessage(String message);
}
