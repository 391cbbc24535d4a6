package com.lantera.shopmanager.modular.main.view;

import com.lantera.shopmanager.bean.UpdateBean;
import com.lantera.shopmanager.bean.UserInfoBean;
import com.lantera.shopmanager.modular.base.view.FailureView;

/******************************************************************************
 * 主页
 *****************************************************************************/

public interface MainInfoView extends FailureView {

    /**
     * @param updateBean 软件更新信息
     */
    void showUpdate(UpdateBean updateBean);

    /**
     * @param userInfoBean 用户信息
     */
    void showUserInfo(UserInfoBean userInfoBean);
}
