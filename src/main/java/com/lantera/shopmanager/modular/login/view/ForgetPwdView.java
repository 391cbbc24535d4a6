/*
 * Marker view for the password-reset screen. Only FailureView's callback is required.
 */
package com.lantera.shopmanager.modular.login.view;

import com.lantera.shopmanager.modular.base.view.FailureView;

public interface ForgetPwdView extends FailureView {

}
