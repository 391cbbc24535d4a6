/*
 * Home screen of the shop app. It shows a banner of turnover, balance and order count taken from
 * SessionManager, and a menu grid that opens the management screens. initData builds the menu,
 * starts push and network listening, and initializes KeepAliveManager. Every onResume requests an
 * update check and fresh shop info, and MainInfoPresenter answers through showUpdate, showUserInfo
 * or onFailedResult. An update goes through a local apk check and handleUpdateByNetwork to either
 * UpdateService or DialogAppUpdate. The dialog's values can also arrive through EventBus. Back
 * must be pressed twice within two seconds to send the app to the background.
 */
package com.lantera.shopmanager.modular.main.view.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.SessionManager;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.bean.MenuBean;
import com.lantera.shopmanager.bean.UpdateBean;
import com.lantera.shopmanager.bean.UserInfoBean;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.lantera.shopmanager.core.callback.ResultCallback;
import com.lantera.shopmanager.core.daemon.KeepAliveManager;
import com.lantera.shopmanager.core.push.PushChannel;
import com.lantera.shopmanager.core.push.channel.GeTuiPushChannel;
import com.lantera.shopmanager.core.push.channel.XiaomiPushChannel;
import com.lantera.shopmanager.core.service.UpdateService;
import com.lantera.shopmanager.manager.UpdateManager;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivity;
import com.lantera.shopmanager.modular.food.view.activity.FoodManagerActivity;
import com.lantera.shopmanager.modular.main.presenter.MainInfoPresenter;
import com.lantera.shopmanager.modular.main.view.MainInfoView;
import com.lantera.shopmanager.modular.main.view.adapter.DividerGridItemDecoration;
import com.lantera.shopmanager.modular.main.view.adapter.MenuAdapter;
import com.lantera.shopmanager.modular.main.view.dialog.DialogAppUpdate;
import com.lantera.shopmanager.modular.message.view.activity.MessageEvaluationActivity;
import com.lantera.shopmanager.modular.order.view.activity.OrderActivity;
import com.lantera.shopmanager.modular.promotion.view.activity.PromotionManagerActivity;
import com.lantera.shopmanager.modular.setting.view.activity.SettingActivity;
import com.lantera.shopmanager.modular.settlement.view.activity.ImmediateSettlementActivity;
import com.lantera.shopmanager.modular.shop.view.activity.ShopManagerActivity;
import com.lantera.shopmanager.modular.statistics.view.activity.StoreStatisticsActivity;
import com.lantera.shopmanager.network.HttpManager;
import com.lantera.shopmanager.status.DownloadStatus;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.utils.AppUtils;
import com.belsatra.repository.utils.FileSizes;
import com.belsatra.repository.utils.FileUtils;
import com.belsatra.repository.utils.MoneyUtils;
import com.belsatra.repository.utils.NetworkUtils;
import com.belsatra.repository.utils.SdCardUtils;
import com.belsatra.repository.view.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/******************************************************************************
 * App主页
 *****************************************************************************/

public class MainActivity extends BaseMvpActivity implements MainInfoView {
    private MenuAdapter menuAdapter;//菜单Adapter
    /**
     * Has no value until startPushChannel runs from initData; initPushChannel picks the
     * implementation by device type.
     */
    private PushChannel pushChannel;//Push Channel

    @BindView(R.id.mBannerOrderNumTV)
    TextView mBannerOrderNumTV;

    @BindView(R.id.mBannerTurnoverTV)
    TextView mBannerTurnoverTV;

    @BindView(R.id.mImmediateSettlementBtn)
    Button mImmediateSettlementBtn;

    @BindView(R.id.mAccountBalanceTV)
    TextView mAccountBalanceTV;//商家账户余额

    @BindView(R.id.mRecyclerViewMenu)
    RecyclerView mRecyclerViewMenu;//菜单展示面版

    /**
     * Cancelled in onDestroy through cancelTimer.
     */
    private Timer timer = new Timer();//定时器

    /**
     * 监听网络变化
     */
    private ResultCallback networkListener = new ResultCallback() {
        @Override
        public void onResult(NetworkUtils.NetworkType result) {
            // Registered with SessionManager in initData and removed in onDestroy. A null type and
            // NETWORK_UNKNOWN show no toast; connected types name the network through getLabel.
            if (result != null) {
                switch (result) {
                    case NETWORK_WIFI:
                    case NETWORK_4G:
                    case NETWORK_3G:
                    case NETWORK_2G:
                        ToastHelper.showToast("当前已连接" + result.getLabel());
                        break;
                    case NETWORK_NO:
                        ToastHelper.showToast("网络已经断开");
                        break;
                }
            }
        }
    };

    /**
     * 菜单选择监听
     */
    private MenuAdapter.OnMenuItemClickListener menuClickListener = new MenuAdapter.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(View view, int position, MenuBean menu) {
            // Dispatches on the menu's string resource id, so only the six ids added in initData
            // open a screen, and any other id is ignored.
            switch (menu.getTextId()) {
                case R.string.string_order_manager:
                    openOrderManager(menu);
                    break;
                case R.string.string_food_manager:
                    openFoodManager(menu);
                    break;
                case R.string.string_shop_manager:
                    openShopManager(menu);
                    break;
                case R.string.string_promotion_manager:
                    openPromotionManager(menu);
                    break;
                case R.string.string_statistics:
                    openStatistics(menu);
                    break;
                case R.string.string_message_evaluation:
                    openMessageEvaluation(menu);
                    break;
            }
        }
    };

    @Override
    public MvpPresenter createPresenter() {
        // requestUserInfo and requestUpdateCheck cast getPresenter() to MainInfoPresenter; that
        // cast holds only because this is the presenter created here.
        return createInfoPresenter();
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_main);
        // Must follow setContentView, so the @BindView fields find their views in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        List<MenuBean> menuBeanList = new ArrayList<>();
        menuBeanList.add(new MenuBean(R.string.string_order_manager, R.mipmap.ic_main_order_manager));
        menuBeanList.add(new MenuBean(R.string.string_food_manager, R.mipmap.ic_main_food_manager));
        menuBeanList.add(new MenuBean(R.string.string_shop_manager, R.mipmap.ic_main_shop_manager));
        menuBeanList.add(new MenuBean(R.string.string_promotion_manager, R.mipmap.ic_main_promotion));
        menuBeanList.add(new MenuBean(R.string.string_statistics, R.mipmap.ic_main_statistics));
        menuBeanList.add(new MenuBean(R.string.string_message_evaluation, R.mipmap.ic_main_message_evaluation));

        menuAdapter = new MenuAdapter(getApplicationContext(), menuBeanList);
        // Three columns for the six menu items gives a grid of two full rows.
        mRecyclerViewMenu.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
        mRecyclerViewMenu.setHasFixedSize(true);
        mRecyclerViewMenu.setAdapter(menuAdapter);
        mRecyclerViewMenu.addItemDecoration(new DividerGridItemDecoration(MainActivity.this));
        mRecyclerViewMenu.setItemAnimator(new DefaultItemAnimator());

        setLeftVisibility(View.GONE);
        setRightVisibility(View.VISIBLE);
        menuAdapter.setOnMenuItemClickListener(menuClickListener);

        //初始化Push Channel
        startPushChannel();
        //监听网络变化
        registerNetworkListener();
        //启动守护线程
        KeepAliveManager.getInstance().init(MainActivity.this);
    }

    @Override
    protected void onResume() {
        // All three steps run on every resume, including a return from another screen.
        // refreshBanner first shows whatever user info SessionManager already holds, and
        // showUserInfo repaints the banner when the fresh data arrives.
        super.onResume();
        //检查软件更新
        requestUpdateCheck();
        //Banner
        refreshBanner();
        //UserInfo
        requestUserInfo();
    }

    @Override
    protected void onDestroy() {
        // The network listener is removed and pending requests are cancelled through
        // HttpManager.cancelAll before super.onDestroy. KeepAliveManager.startKeepAlive also runs
        // as the activity goes away.
        unregisterNetworkListener();
        HttpManager.getInstance().cancelAll();
        cancelTimer();
        KeepAliveManager.getInstance().startKeepAlive();
        super.onDestroy();
    }

    /**
     * 获取店铺信息
     */
    private void requestUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "nomalinfo");
        ((MainInfoPresenter) getPresenter()).loadUserInfo(MainActivity.this, params);
    }

    /**
     * APP升级
     */
    private void requestUpdateCheck() {
        Map<String, String> params = new HashMap<>();
        params.put("apptype", "seller");
        params.put("action", "checkupdate");
        ((MainInfoPresenter) getPresenter()).checkUpdate(MainActivity.this, params);
    }

    /**
     * 刷新Banner信息
     */
    private void refreshBanner() {
        // Fills the banner only when ensureLoggedIn returns true. All three values come from the
        // UserInfoBean cached in SessionManager. Turnover and balance pass through
        // MoneyUtils.formatMoney, while the order total goes into its format string as it is.
        if (SessionManager.getInstance().ensureLoggedIn()) {
            mBannerTurnoverTV.setText(getString(R.string.string_turnover, MoneyUtils.formatMoney(SessionManager.getInstance().getUserInfo().getShopcost())));
            mAccountBalanceTV.setText(getString(R.string.string_account_balance, MoneyUtils.formatMoney(SessionManager.getInstance().getUserInfo().getCost())));
            mBannerOrderNumTV.setText(getString(R.string.string_order_num, SessionManager.getInstance().getUserInfo().getOrdertotal()));
        }
    }

    /**
     * 初始化推送Channel
     */
    private void initPushChannel() {
        // Xiaomi devices get the Xiaomi channel; every other device gets GeTui.
        if (AppUtils.isXiaomi()) {
            pushChannel = new XiaomiPushChannel();
        } else {
            pushChannel = new GeTuiPushChannel();
        }
    }

    /**
     * 初始化并启动推送Channel
     */
    private void startPushChannel() {
        // initPushChannel must come first, since pushChannel has no value before it.
        initPushChannel();
        pushChannel.startPush(MainActivity.this);
    }

    /**
     * 取消定时
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 设置
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        // Settings opens with the same MenuTitle extra that the menu screens get, here taken from
        // string_setting.
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("MenuTitle", getString(R.string.string_setting));
        startActivity(intent);
    }

    /**
     * 监听网络变化
     */
    private void registerNetworkListener() {
        // unregisterNetworkListener removes this same instance, so the field must keep the same
        // object between the two calls.
        SessionManager.getInstance().addRequestListener(networkListener);
    }

    private void unregisterNetworkListener() {
        SessionManager.getInstance().removeRequestListener(networkListener);
    }

    /**
     * 订单管理
     */
    private void openOrderManager(MenuBean menu) {
        openActivity(menu, OrderActivity.class);
    }

    /**
     * 商品管理
     */
    private void openFoodManager(MenuBean menu) {
        openActivity(menu, FoodManagerActivity.class);
    }

    /**
     * 店铺管理
     */
    private void openShopManager(MenuBean menu) {
        openActivity(menu, ShopManagerActivity.class);
    }

    /**
     * 营销中心
     */
    private void openPromotionManager(MenuBean menu) {
        openActivity(menu, PromotionManagerActivity.class);
    }

    /**
     * 店面数据
     */
    private void openStatistics(MenuBean menu) {
        openActivity(menu, StoreStatisticsActivity.class);
    }

    /**
     * 消息评价
     */
    private void openMessageEvaluation(MenuBean menu) {
        openActivity(menu, MessageEvaluationActivity.class);
    }

    private void openActivity(MenuBean menu, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // Each screen receives its title as the MenuTitle extra, read from the tapped menu's
        // string resource.
        intent.putExtra("MenuTitle", getString(menu.getTextId()));
        startActivity(intent);
    }

    @OnClick({R.id.mBannerOrderNumTV, R.id.mImmediateSettlementBtn})
    public void onClick(View view) {
        // Only the order-count text and the settlement button are bound to this handler through
        // @OnClick.
        switch (view.getId()) {
            case R.id.mBannerOrderNumTV:
                openOrderNumber();
                break;
            case R.id.mImmediateSettlementBtn:
                openImmediateSettlement();
                break;
        }
    }

    /**
     * 今日订单
     */
    private void openOrderNumber() {
        Intent intent = new Intent(this, OrderNumberActivity.class);
        intent.putExtra("MenuTitle", getString(R.string.string_order_number));
        startActivity(intent);
    }

    /**
     * 立即结算
     */
    private void openImmediateSettlement() {
        Intent intent = new Intent(this, ImmediateSettlementActivity.class);
        intent.putExtra("MenuTitle", getString(R.string.string_balance_running_water));
        startActivity(intent);
    }


    public MainInfoPresenter createInfoPresenter() {
        // Returns a new presenter on every call; createPresenter delegates here.
        return new MainInfoPresenter(this);
    }

    @Override
    public void onFailedResult(String msg) {
        // Failed update checks and failed shop info loads both end up as a toast here.
        ToastHelper.showToast(msg);
    }

    /**
     * The bean is stored in SessionManager before refreshBanner, because refreshBanner reads the
     * user info from there rather than from the argument.
     */
    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        //用户信息获取成功
        SessionManager.getInstance().setUserInfo(userInfoBean);
        //刷新UI
        refreshBanner();
    }

    @Override
    public void showUpdate(UpdateBean updateBean) {
        // The "newVersionKey" preference defaults to the installed version code, so when it is
        // unset or equal to that code, nothing more is shown. For example, installed 12 and stored
        // 13 makes the code look for the apk path of 13. An unmounted storage card shows a toast
        // instead.
        if (updateBean != null) {
            // Any earlier update notification is cleared before the new update info is handed to
            // UpdateManager.
            cancelUpdateNotification();
            UpdateManager.getInstance().checkUpdate(updateBean);
            AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
            int newVersionKey = PreferenceHelper.getInstance().getInt("newVersionKey", appInfo.getVersionCode());
            if (!SdCardUtils.isExternalStorageMounted()) { // 验证存储卡
                ToastHelper.showToast(R.string.string_insert_card);
            } else if (newVersionKey != appInfo.getVersionCode()) {
                final String installNewApkUrl = UpdateManager.getInstance().getApkPath(newVersionKey);
                File file = new File(installNewApkUrl);
                double size = FileUtils.getFileSize(file, FileSizes.SizeUnit.BYTE);
                /*判断下载apk包是否存在*/
                if (!FileUtils.isExistingFile(file) || size == 0) {
                    // A missing or zero-byte file means the apk still has to be downloaded, so the
                    // network type decides how. An existing non-empty file goes straight to the
                    // dialog with its path and the WifiUpdate code.
                    handleUpdateByNetwork(updateBean);
                } else {
                    showUpdateDialog(updateBean.getAppdirections(), installNewApkUrl, DownloadStatus.WifiUpdate.getCode());
                }
            }
        }
    }

    /**
     * 根据网络状态处理升级
     *
     * @param updateBean apk更新信息
     */
    private void handleUpdateByNetwork(UpdateBean updateBean) {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(MainActivity.this);
        // NETWORK_WIFI has no break of its own. With wifiUpdateEnabled true, the service starts
        // and break skips the dialog; with it false, control falls into the mobile cases and the
        // user is asked in a dialog.
        switch (networkType) {
            case NETWORK_WIFI:
                // WiFi下启动更新服务，否则按移动网络处理
                if (wifiUpdateEnabled) {
                    startUpdateService(updateBean.getAppdirections(), DownloadStatus.WifiUpdate.getCode());
                    break;
                }
            case NETWORK_4G:
            case NETWORK_3G:
            case NETWORK_2G:
                // 提醒用户是否升级
                showUpdateDialog(updateBean.getAppdirections(), "", DownloadStatus.GPrsUpdate.getCode());
                break;
            case NETWORK_NO:
            case NETWORK_UNKNOWN:
                // With no network or an unknown type, nothing is downloaded; only a toast is
                // shown.
                ToastHelper.showToast(R.string.string_tip_no_internet);
                break;
        }
    }

    /**
     * 接收EventBus信息
     */
    @Override
    public void onEventMainThread(EventBusTypeBean event) {
        super.onEventMainThread(event);
        if (event != null) {
            String target = event.getTarget();
            String method = event.getMethod();
            // Only events whose target is this class's simple name and whose method is
            // "showAlertDialog" are handled. The data is cast to a string map with the same three
            // keys that showUpdateDialog writes.
            if (target.equals(MainActivity.class.getSimpleName()) && method.equals("showAlertDialog")) {
                // get value and show dialog
                Map<String, String> params = (Map<String, String>) event.getData();
                String updateContent = params.get("updateContent");
                String downloadStatus = params.get("downloadStatus");
                String installNewApkUrl = params.get("installNewApkUrl");
                showUpdateDialog(updateContent, installNewApkUrl, downloadStatus);
            }
        }
    }

    /**
     * 下载更新服务
     */
    private void startUpdateService(String updateContent, String downloadStatus) {
        // UpdateService starts only when UpdateManager reports that an update is needed. It gets
        // the text and the download status as intent extras.
        if (UpdateManager.getInstance().isNeedUpdate()) {
            Intent intent = new Intent(this, UpdateService.class);
            intent.putExtra("downloadStatus", downloadStatus);
            intent.putExtra("updateContent", updateContent);
            startService(intent);
        }
    }

    /**
     * 升级确认提示框
     */
    private void showUpdateDialog(String updateContent, String installNewApkUrl, String downloadStatus) {
        /*提示用户是否下载新安装包*/
        Map<String, String> params = new HashMap<>();
        // These keys are the ones onEventMainThread reads back, so an event carrying such a map
        // reopens the dialog with the same values.
        params.put("updateContent", updateContent);
        params.put("downloadStatus", downloadStatus);
        params.put("installNewApkUrl", installNewApkUrl);
        showDialogWithParams(DialogAppUpdate.class, params);
    }

    /**
     * 取消更新通知
     */
    private void cancelUpdateNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels only the notification with UpdateService.NOTIFICATION_ID and leaves any others
        // in place.
        notificationManager.cancel(UpdateService.NOTIFICATION_ID);
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Read in handleUpdateByNetwork; when true, a WiFi connection starts the download service
     * without a dialog.
     */
    private boolean wifiUpdateEnabled = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at time T shows the toast and records T. A second press at
            // T+1500 is within 2000 ms, so it goes on to moveTaskToBack. A press at T+2500 shows
            // the toast again and records the new time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                ToastHelper.showToast(R.string.string_app_exit);
                return true;
            }

            // The whole task goes to the background and the activity is not finished.
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
