/*
 * Settings screen showing the app version and five rows for rating, sharing, calling, feedback and
 * sign-out, all routed through one onClick switch. Signing out takes two steps. The row only shows
 * ExitMenuBottomPopup, and the request starts when a matching EventBus event reaches
 * onEventMainThread. logout sends an action parameter through SettingLogoutPresenter. On success
 * showLogoutResult ends the session through SessionManager, and failures show a toast.
 */
package com.lantera.shopmanager.modular.setting.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.SessionManager;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivity;
import com.lantera.shopmanager.modular.setting.presenter.SettingLogoutPresenter;
import com.lantera.shopmanager.modular.setting.view.SettingLogoutView;
import com.lantera.shopmanager.view.ExitMenuBottomPopup;
import com.lantera.shopmanager.view.ShareBottomPopup;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.utils.AppUtils;
import com.belsatra.repository.utils.MarketUtils;
import com.belsatra.repository.utils.PhoneUtils;
import com.belsatra.repository.view.SuperTextView;
import com.belsatra.repository.view.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseMvpActivity
        implements SettingLogoutView {

    @BindView(R.id.mSettingVersionTxt) TextView mSettingVersionTxt;
    @BindView(R.id.mSettingRatingEncouragementSTV) SuperTextView mSettingRatingEncouragementSTV;
    @BindView(R.id.mSettingShareRecommendationSTV) SuperTextView mSettingShareRecommendationSTV;
    @BindView(R.id.mSettingTelephoneNumbersSTV) SuperTextView mSettingTelephoneNumbersSTV;
    @BindView(R.id.mSettingProblemFeedbackSTV) SuperTextView mSettingProblemFeedbackSTV;
    @BindView(R.id.mSettingExitAccountSTV) SuperTextView mSettingExitAccountSTV;

    /**
     * Both popups are created in initData; the null checks in the show methods cover taps before
     * that.
     */
    private ExitMenuBottomPopup exitPopup;
    private ShareBottomPopup sharePopup;

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData() {
        exitPopup = new ExitMenuBottomPopup(this);
        sharePopup = new ShareBottomPopup(this);
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
        // Fills the version label by formatting the string resource with the version name from
        // AppUtils.
        mSettingVersionTxt.
                setText(getString(R.string.string_version_name, appInfo.getVersionName()));
    }

    public SettingLogoutPresenter buildPresenter() {
        return new SettingLogoutPresenter(this);
    }

    @OnClick({R.id.mSettingRatingEncouragementSTV, R.id.mSettingShareRecommendationSTV, R.id
            .mSettingTelephoneNumbersSTV
            , R.id.mSettingProblemFeedbackSTV, R.id.mSettingExitAccountSTV})
    public void onClick(View view) {
        // One handler serves the five row ids that SettingActivityBinding wires up.
        switch (view.getId()) {
            case R.id.mSettingRatingEncouragementSTV:
                rateApp();
                break;
            case R.id.mSettingShareRecommendationSTV:
                shareApp();
                break;
            case R.id.mSettingTelephoneNumbersSTV:
                callPhone();
                break;
            case R.id.mSettingProblemFeedbackSTV:
                openProblemFeedback();
                break;
            case R.id.mSettingExitAccountSTV:
                showExitPopup();
                break;
        }
    }

    /**
     * Description: 在应用宝中打开本应用
     */
    private void rateApp() {
        MarketUtils.getMarketPackages(this);
        // Only the market app whose package is named here is tried: if it is missing a toast says
        // so, otherwise that market opens this app's own package.
        if (!AppUtils.isAppInstalled(this, "com.tencent.android.qqdownloader")) {
            ToastHelper.showToast(R.string.string_setting_no_appstore);
        } else {
            MarketUtils.openAppMarket(this, AppUtils.getAppInfo(this).getPackageName(),
                    "com.tencent.android.qqdownloader");
        }
    }

    /**
     * Description: 分享应用
     */
    private void shareApp() {
        if (sharePopup != null) {
            sharePopup.show();
        }
    }

    /**
     * Description: 拨打应用操作的电话
     */
    private void callPhone() {
        PhoneUtils.dialPhone(this, "13800000000");
    }

    /**
     * Description: 打开问题反馈
     */
    private void openProblemFeedback() {
        Intent intent = new Intent(this, ProblemFeedActivity.class);
        // Passes the localized feedback title under the key MenuTitle.
        intent.putExtra("MenuTitle", getString(R.string.string_problem_feedback));
        startActivity(intent);
    }

    /**
     * Description: 显示退出弹窗
     */
    private void showExitPopup() {
        if (exitPopup != null) {
            exitPopup.show();
        }
    }

    @Override
    public void onEventMainThread(EventBusTypeBean bean) {
        // The base handling runs for every event before this activity checks for its own.
        super.onEventMainThread(bean);
        // The bean must name this activity, the update event and logoutMethod; since equals is
        // called on its values, each must be non-null whenever the bean is.
        if (bean != null && bean.getTarget().equals("SettingActivity") && bean.getEvent().equals
                ("EventBus_UpdateEvent") && bean.getMethod().equals("logoutMethod")) {
            logout();
        }
    }

    /**
     * Description: 退出登录
     */
    private void logout() {
        Map<String, String> params = new HashMap<>();
        // The action value is merged with the shared parameters in SettingLogoutModel before
        // sending.
        params.put("action", "apploginout");
        ((SettingLogoutPresenter) getPresenter()).logout(this, params);
    }

    @Override
    public void onFailedResult(String msg) {
        // Shows the generic failure text that SettingLogoutPresenter passes for a non-200 status
        // or a failed request.
        ToastHelper.showToast(msg);
    }

    @Override
    public void showLogoutResult(String result) {
        // Reached only after an HTTP 200, so the local session survives a failed logout request.
        SessionManager.getInstance().logout();
    }
}
