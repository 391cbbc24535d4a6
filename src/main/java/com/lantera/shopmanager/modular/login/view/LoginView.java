/*
 * Callbacks through which LoginPresenter hands a parsed login result or update-check result back
 * to the screen. Failures arrive through FailureView's callback instead.
 */
package com.lantera.shopmanager.modular.login.view;

import com.lantera.shopmanager.bean.UpdateBean;
import com.lantera.shopmanager.bean.UserInfoBean;
import com.lantera.shopmanager.modular.base.view.FailureView;

public interface LoginView extends FailureView {

	void onLoginSuccess(UserInfoBean result);

	void onUpdateChecked(UpdateBean updateBean);

}
