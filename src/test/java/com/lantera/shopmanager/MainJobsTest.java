/*
 * Covers the screens reached after login: main banner and grid, the version check and update
 * download, the order-number list, settings, feedback photos and shop details. Each test resets
 * app state and gets a fresh ShopServer, reaches MainActivity through AppHost.loginToMain, then
 * taps views and reads the resulting activity, dialog, popup, toast or service intent. Some steps
 * alter the server's data or read private fields by reflection, so they depend on the field names
 * "data", "app" and "dialogs". Time-dependent UI is driven by advancing the main looper's clock
 * rather than by sleeping.
 */
package com.lantera.shopmanager;

import static com.lantera.shopmanager.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.belsatra.repository.utils.MoneyUtils;
import com.belsatra.repository.view.LoadingDialog;
import com.lantera.shopmanager.bean.OrderItemBean;
import com.lantera.shopmanager.bean.UserInfoBean;
import com.lantera.shopmanager.core.service.UpdateService;
import com.lantera.shopmanager.manager.UpdateManager;
import com.lantera.shopmanager.modular.food.view.activity.FoodManagerActivity;
import com.lantera.shopmanager.modular.login.view.activity.LoginActivity;
import com.lantera.shopmanager.modular.main.view.activity.OrderNumberActivity;
import com.lantera.shopmanager.modular.message.view.activity.MessageEvaluationActivity;
import com.lantera.shopmanager.modular.order.view.activity.OrderActivity;
import com.lantera.shopmanager.modular.order.view.activity.OrderDetailActivity;
import com.lantera.shopmanager.modular.promotion.view.activity.PromotionManagerActivity;
import com.lantera.shopmanager.modular.setting.view.activity.ProblemFeedActivity;
import com.lantera.shopmanager.modular.setting.view.activity.SettingActivity;
import com.lantera.shopmanager.modular.settlement.view.activity.ImmediateSettlementActivity;
import com.lantera.shopmanager.modular.shop.view.activity.ShopManagerActivity;
import com.lantera.shopmanager.modular.statistics.view.activity.StoreStatisticsActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.ShopServer;

/** Main screen, update, order numbers, settings, feedback and shop details. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * Application context, used for system services, string lookups and the cache directory where
     * picked photos are written.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        // A fresh server per test so one test's edits (shop status, notice, published version)
        // cannot change another's expectations.
        AppHost.freshServer();
    }

    @After
    public void tearDown() {
        AppHost.finish();
        // The server is replaced again after finishing, so a version published here does not reach
        // a later test class.
        AppHost.freshServer();
    }

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever becomes due on the way. Popup
     * dismissal below relies on this.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void tap(Activity activity, int id) {
        AppHost.tap(activity.findViewById(id));
    }

    private static void tap(Dialog dialog, int id) {
        AppHost.tap(dialog.findViewById(id));
    }

    /**
     * Returns the next activity intent the application shadow recorded, or null. The intent is
     * consumed, so a later call sees the one after it.
     */
    private static Intent tapForIntent(View view) {
        AppHost.tap(view);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Taps a view by id and returns the activity AppHost reports as started next.
     */
    private static Activity click(Activity activity, int id) throws Exception {
        tap(activity, id);
        return AppHost.next();
    }

    /**
     * Taps the index-th laid-out child of the menu grid, so index counts tiles as they appear on
     * screen.
     */
    private static Activity tile(Activity main, int index) throws Exception {
        AppHost.tap(((RecyclerView) main.findViewById(R.id.mRecyclerViewMenu)).getChildAt(index));
        return AppHost.next();
    }

    /** The newest dialog on screen holding the view id, waited for; null if none comes. */
    private static Dialog shownDialog(int viewId) {
        // A one-element array lets the lambda hand back what it found. The loop keeps overwriting
        // it, so the last matching showing dialog in ShadowDialog's list wins. The wait stops as
        // soon as any match exists and gives up after 5000 ms with null.
        Dialog[] found = new Dialog[1];
        AppHost.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    private void confirmInstall(String apk) {
        Dialog dialog = shownDialog(R.id.mUpdateContentTV);
        // The update text is the release notes held by the server's version record.
        assertEquals("1. 新订单提醒\n2. 修复已知问题", text(dialog, R.id.mUpdateContentTV));
        tap(dialog, R.id.mDialogConfirmBtn);
        // Confirming must start an ACTION_VIEW intent with the Android package MIME type whose
        // data path is the given apk.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk, install.getData().getPath());
    }

    private static boolean toastIs(String expected) {
        return AppHost.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** The server publishes a new app version (its checkupdate then answers appvison = code). */
    private static void publishVersion(int code) throws Exception {
        // Reflection reaches ShopServer's private "data" object and its "app" JSONObject. Putting
        // appvison changes the version the check reports. The WiFi test shows the unchanged server
        // offers nothing, so 2 counts as newer.
        Field data = ShopServer.class.getDeclaredField("data");
        data.setAccessible(true);
        Object shopData = data.get(AppHost.server());
        Field appInfo = shopData.getClass().getDeclaredField("app");
        appInfo.setAccessible(true);
        ((JSONObject) appInfo.get(shopData)).put("appvison", code);
    }

    /** The UpdateService start the app asked for since the last look, or null. */
    private static Intent updateServiceStart() {
        Intent intent;
        // Drains started-service intents until one targets UpdateService or none are left. Other
        // service starts are skipped and lost to later calls.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !UpdateService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** The banner shows today's turnover and order count and the balance from nomalinfo, not the stored values. */
    @Test
    public void bannerShowsTurnoverBalanceAndOrderCount() throws Exception {
        Activity main = AppHost.loginToMain();
        UserInfoBean user = SessionManager.getInstance().getUserInfo();
        // The balance text is built from the logged-in user's cost before the stored figures are
        // zeroed.
        String balance = main.getString(R.string.string_account_balance, MoneyUtils.formatMoney(user.getCost()));
        // With the stored turnover, cost and order total all zero, any other banner value must
        // come from the fresh nomalinfo reply.
        user.setShopcost("0");
        user.setCost("0");
        user.setOrdertotal("0");
        SessionManager.getInstance().setUserInfo(user);

        // of the seed's orders only 1017 (3 x 10.80 + 6 x 4.00, accepted) counts today
        Activity again = AppHost.start(main.getIntent());
        // Worked example: 3 x 10.80 = 32.40 and 6 x 4.00 = 24.00, so turnover is 56.40 from one
        // order.
        assertTrue(AppHost.idleUntil(() -> "今日营业额：56.40".equals(text(again, R.id.mBannerTurnoverTV)), 10000));
        assertEquals("今日订单：1", text(again, R.id.mBannerOrderNumTV));
        assertEquals(balance, text(again, R.id.mAccountBalanceTV));
        // Without this guard a real balance of 0.00 would make the stored and fetched values
        // indistinguishable.
        assertFalse(balance.equals(main.getString(R.string.string_account_balance, "0.00")));
        // a loading dialog closed elsewhere (its timeout) is no longer kept once the next one comes
        LoadingDialog closed = new LoadingDialog(again);
        // This dialog is registered, shown and dismissed without SessionManager being told. Adding
        // the next dialog must drop it, leaving a list of one.
        SessionManager.getInstance().addDialog(closed);
        closed.show();
        closed.dismiss();
        SessionManager.getInstance().addDialog(new LoadingDialog(again));
        Field dialogs = SessionManager.class.getDeclaredField("dialogs");
        dialogs.setAccessible(true);
        assertEquals(1, ((List<?>) dialogs.get(SessionManager.getInstance())).size());
    }

    /** On mobile data a newer version is offered; confirming downloads it and asks to install. */
    @Test
    public void updateOnMobileDataAsksThenDownloadsAndInstalls() throws Exception {
        // Published before login so the startup check already sees version 2.
        publishVersion(2);
        AppHost.loginToMain();
        // On the default network the newer version is offered through a dialog first.
        Dialog dialog = shownDialog(R.id.mUpdateContentTV);
        assertEquals("1. 新订单提醒\n2. 修复已知问题", text(dialog, R.id.mUpdateContentTV));
        assertEquals(app.getString(R.string.string_btn_update), text(dialog, R.id.mDialogConfirmBtn));

        tap(dialog, R.id.mDialogConfirmBtn);
        assertFalse(dialog.isShowing());
        Intent service = updateServiceStart();
        // downloadStatus is compared as a string. The WiFi path sends a different value, which
        // tells the two kinds of start apart.
        assertEquals("3", service.getStringExtra("downloadStatus"));

        // Robolectric does not run started services itself, so the recorded intent is replayed
        // into a built UpdateService.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        assertTrue(AppHost.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File apk = new File(UpdateManager.getInstance().getApkPath(2));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // The file on disk must be the full 22-byte body the server serves.
        assertEquals(22, apk.length());
    }

    /** Same version asks nothing; on WiFi the download runs first, then main offers the install, also on the next start. */
    @Test
    public void updateOnWifiDownloadsInBackgroundThenOffersInstall() throws Exception {
        Activity main = AppHost.loginToMain();
        // While the server reports the app's own version, no dialog appears and no UpdateService
        // starts.
        assertNull(shownDialog(R.id.mUpdateContentTV));
        assertNull(updateServiceStart());

        publishVersion(2);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes connected WiFi, so the next start downloads without asking.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppHost.start(main.getIntent());
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the first UpdateService intent, because
        // updateServiceStart consumes what it reads.
        assertTrue(AppHost.idleUntil(() -> (started[0] = updateServiceStart()) != null, 10000));
        Intent service = started[0];
        assertEquals("2", service.getStringExtra("downloadStatus"));
        // On WiFi no update dialog comes before the download.
        assertNull(shownDialog(R.id.mUpdateContentTV));

        // Once the service has run, the running main screen offers the install.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        confirmInstall(UpdateManager.getInstance().getApkPath(2));
        // Clearing ShadowDialog's record keeps shownDialog from returning the earlier install
        // dialog.
        ShadowDialog.reset();
        AppHost.start(main.getIntent());
        // A later start offers the install again and starts no second download.
        confirmInstall(UpdateManager.getInstance().getApkPath(2));
        assertNull(updateServiceStart());
    }

    /** The grid opens the six modules, order count, settle and settings open their screens, back twice leaves. */
    @Test
    public void mainOpensModulesAndLeavesOnSecondBack() throws Exception {
        Activity main = AppHost.loginToMain();
        Class<?>[] modules = {OrderActivity.class, FoodManagerActivity.class, ShopManagerActivity.class,
                PromotionManagerActivity.class, StoreStatisticsActivity.class, MessageEvaluationActivity.class};
        int[] labels = {R.string.string_order_manager, R.string.string_food_manager, R.string.string_shop_manager,
                R.string.string_promotion_manager, R.string.string_statistics, R.string.string_message_evaluation};
        RecyclerView grid = main.findViewById(R.id.mRecyclerViewMenu);
        // The grid holds six tiles. Each is checked for its label, the class it opens and that
        // screen's title, in the arrays' order.
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < modules.length; i++) {
            assertEquals(main.getString(labels[i]), ((TextView) grid.getChildAt(i).findViewById(R.id.mMainMenuTV)).getText().toString());
            Activity module = tile(main, i);
            assertEquals(modules[i], module.getClass());
            assertEquals(main.getString(labels[i]), text(module, R.id.mToolBarTitle));
        }
        // The order-count text, the settle button and the toolbar's right view each open their own
        // screen with a fixed title.
        Activity orderNumber = click(main, R.id.mBannerOrderNumTV);
        assertEquals(OrderNumberActivity.class, orderNumber.getClass());
        assertEquals(main.getString(R.string.string_order_number), text(orderNumber, R.id.mToolBarTitle));
        Activity settle = click(main, R.id.mImmediateSettlementBtn);
        assertEquals(ImmediateSettlementActivity.class, settle.getClass());
        assertEquals(main.getString(R.string.string_balance_running_water), text(settle, R.id.mToolBarTitle));
        Activity setting = click(main, R.id.mToolBarRight);
        assertEquals(SettingActivity.class, setting.getClass());
        assertEquals(main.getString(R.string.string_setting), text(setting, R.id.mToolBarTitle));

        // The first back press only shows the exit toast and leaves the task in place; the second
        // moves the task to the back.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.string_app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    /** Completed orders of the last ten days, paged by pulling up, refreshed by pulling down; date dialog, range check, detail. */
    @Test
    public void orderNumbersListCompletedOrdersInDateRange() throws Exception {
        Activity list = click(AppHost.loginToMain(), R.id.mBannerOrderNumTV);
        // Locale.US keeps ASCII digits in the expected yyyy-MM-dd texts.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The default range starts ten days before today and ends today.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -10);
        assertEquals(list.getString(R.string.string_start_time, day.format(start.getTime())), text(list, R.id.mOrderNumberListStartTime));
        assertEquals(list.getString(R.string.string_end_time, day.format(new Date())), text(list, R.id.mOrderNumberListEndTime));
        View refresh = list.findViewById(R.id.mShopManagerRefreshView);
        RecyclerView recycler = list.findViewById(R.id.mShopManagerRecyclerView);
        BaseRecyclerAdapter<?> rows = (BaseRecyclerAdapter<?>) recycler.getAdapter();
        // The first page brings 10 data rows.
        assertTrue(AppHost.idleUntil(() -> rows.getAdapterItemCount() == 10, 10000));

        // Scrolling to the last adapter position puts the list at its end, so the upward drag
        // below asks for more.
        recycler.scrollToPosition(rows.getItemCount() - 1);
        idle();
        // a load-more that fails is asked for again by the next one
        assertEquals("请求失败，请稍后重试", AppHost.offline(() -> AppHost.drag(refresh, -300)));
        // The clock is moved on after each drag before the next gesture starts.
        advance(1100);
        AppHost.drag(refresh, -300);
        assertTrue(AppHost.idleUntil(() -> rows.getAdapterItemCount() == 11, 10000));
        advance(1100);
        recycler.scrollToPosition(0);
        idle();
        // Pulling down at the top reloads the first page, back to 10 rows.
        AppHost.drag(refresh, 300);
        assertTrue(AppHost.idleUntil(() -> rows.getAdapterItemCount() == 10, 10000));

        tap(list, R.id.mOrderNumberListStartTime);
        Dialog picker = shownDialog(R.id.mDialogTimeTitle);
        assertEquals("起始时间", text(picker, R.id.mDialogTimeTitle));
        // A start date three days back leaves 4 of the server's completed orders in range.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -3);
        AppHost.pickDate(picker, from);
        assertEquals(list.getString(R.string.string_start_time, day.format(from.getTime())), text(list, R.id.mOrderNumberListStartTime));
        tap(list, R.id.mOrderNumberListSearchBtn);
        assertTrue(AppHost.idleUntil(() -> rows.getAdapterItemCount() == 4, 10000));

        tap(list, R.id.mOrderNumberListEndTime);
        // An end date a year before the start must be refused with a toast, and the 500 ms wait
        // shows the list keeps its 4 rows.
        from.add(Calendar.YEAR, -1);
        AppHost.pickDate(shownDialog(R.id.mDialogTimeTitle), from);
        tap(list, R.id.mOrderNumberListSearchBtn);
        assertTrue(toastIs(list.getString(R.string.string_select_time_error)));
        AppHost.idleUntil(() -> false, 500);
        assertEquals(4, rows.getAdapterItemCount());

        recycler.scrollToPosition(0);
        idle();
        // Tapping the first row opens OrderDetailActivity with the order bean under
        // "orderBeanKey". Its id must appear once the detail has loaded.
        AppHost.tap(recycler.getChildAt(0).findViewById(R.id.mDownOrderItemLayout));
        Activity detail = AppHost.next();
        assertEquals(OrderDetailActivity.class, detail.getClass());
        String id = ((OrderItemBean) detail.getIntent().getSerializableExtra("orderBeanKey")).getId();
        assertTrue(AppHost.idleUntil(() -> detail.getString(R.string.string_order_detail_num, id)
                .equals(text(detail, R.id.mOrderNumTV)), 10000));
    }

    /** Settings show the version, rate, call, share popup, and log out (apploginout) or exit. */
    @Test
    public void settingsRateCallShareLogoutAndExit() throws Exception {
        Activity setting = click(AppHost.loginToMain(), R.id.mToolBarRight);
        // Settings show the version name 1.0.
        assertEquals(setting.getString(R.string.string_version_name, "1.0"), text(setting, R.id.mSettingVersionTxt));
        tap(setting, R.id.mSettingRatingEncouragementSTV);
        // With no app store to handle rating, a toast is shown instead of a market screen.
        assertEquals(setting.getString(R.string.string_setting_no_appstore), ShadowToast.getTextOfLatestToast());
        Intent call = tapForIntent(setting.findViewById(R.id.mSettingTelephoneNumbersSTV));
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The call row dials the shop phone number instead of placing the call.
        assertEquals("tel:13800000000", call.getDataString());

        tap(setting, R.id.mSettingShareRecommendationSTV);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        AppHost.tap(share.getContentView().findViewById(R.id.mCancelTV));
        // 400 ms on the clock lets the popup finish dismissing.
        advance(400);
        assertFalse(share.isShowing());

        // The token is kept so the server can be asked about it after logout.
        String token = SessionManager.getInstance().getUserInfo().getAccesstoken();
        tap(setting, R.id.mSettingExitAccountSTV);
        PopupWindow exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.tap(exit.getContentView().findViewById(R.id.mLogoutAccountTV));
        advance(400);
        // Logout clears the session, finishes settings and returns to LoginActivity. Nothing can
        // be restored afterwards, and the old token now gets status 501 from nomalinfo.
        assertTrue(AppHost.idleUntil(() -> SessionManager.getInstance().getUserInfo() == null, 10000));
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class, AppHost.next().getClass());
        assertFalse(SessionManager.getInstance().restoreUserInfo());
        assertEquals(501, (int) AppHost.backend("action", "nomalinfo", "accesstoken", token).getInteger("status"));

        Activity main = AppHost.loginToMain();
        Activity again = click(main, R.id.mToolBarRight);
        tap(again, R.id.mSettingExitAccountSTV);
        // Exiting the app finishes both activities but keeps the stored login, unlike logout.
        AppHost.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mExitAppTV));
        advance(400);
        assertTrue(main.isFinishing());
        assertTrue(again.isFinishing());
        assertTrue(SessionManager.getInstance().restoreUserInfo());
    }

    /** Feedback takes up to four photos from the picker, previews and removes them, and submits. */
    @Test
    public void problemFeedbackPicksPreviewsAndRemovesPhotos() throws Exception {
        Activity setting = click(AppHost.loginToMain(), R.id.mToolBarRight);
        Activity feed = click(setting, R.id.mSettingProblemFeedbackSTV);
        assertEquals(ProblemFeedActivity.class, feed.getClass());
        assertEquals(feed.getString(R.string.string_problem_feedback), text(feed, R.id.mToolBarTitle));
        RecyclerView photos = feed.findViewById(R.id.recyclerView);
        // At the start the grid holds only the add tile.
        assertEquals(1, photos.getAdapter().getItemCount());

        // Picking three photos gives 3 photos plus the add tile, 4 tiles. The limit is 4 on the
        // first pick and 1 on the next (4 - 3). The fourth photo replaces the add tile, so the
        // count stays 4.
        Intent pick = tapTile(photos, 0);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(4, ImagePicker.getInstance().getSelectLimit());
        shadowOf(feed).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, picked(3));
        assertEquals(4, photos.getAdapter().getItemCount());

        pick = tapTile(photos, 3);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, ImagePicker.getInstance().getSelectLimit());
        shadowOf(feed).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, picked(1));
        assertEquals(4, photos.getAdapter().getItemCount());

        // With four photos the last tile opens the preview at position 3 instead of the picker.
        Intent preview = tapTile(photos, 3);
        assertEquals(ImagePreviewDelActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(3, preview.getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, -1));
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> shown = (ArrayList<ImageItem>) preview.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        assertEquals(4, shown.size());
        // Removing one photo in preview and returning with RESULT_CODE_BACK leaves 3 photos plus
        // the add tile. Tile 3 then picks again with a limit of 1.
        shown.remove(1);
        shadowOf(feed).receiveResult(preview, ImagePicker.RESULT_CODE_BACK,
                new Intent().putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, shown));
        assertEquals(4, photos.getAdapter().getItemCount());
        assertEquals(ImageGridActivity.class.getName(), tapTile(photos, 3).getComponent().getClassName());
        assertEquals(1, ImagePicker.getInstance().getSelectLimit());

        tap(feed, R.id.mSubmitBtn);
        // Submitting shows the server's reply message as a toast.
        assertEquals("返回信息", ShadowToast.getTextOfLatestToast());
    }

    private static Intent tapTile(RecyclerView grid, int index) {
        // Idling first lets the grid lay out its children before getChildAt reads them.
        idle();
        return tapForIntent(grid.getChildAt(index));
    }

    private Intent picked(int count) throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImageItem item = new ImageItem();
            // Real files in the cache directory, so each item's path exists.
            File file = File.createTempFile("photo", ".png", app.getCacheDir());
            item.name = file.getName();
            item.path = file.getAbsolutePath();
            items.add(item);
        }
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }

    private Activity openShop() throws Exception {
        // Tile 2 is the shop manager. It waits until the server's shop name is shown, which means
        // appshop has answered.
        Activity shop = tile(AppHost.loginToMain(), 2);
        assertTrue(AppHost.idleUntil(() -> "示例便利店".equals(text(shop, R.id.mShopManagerNameTV)), 10000));
        return shop;
    }

    /** Shop details (appshop) are shown; resting and opening the shop is stored by editshop. */
    @Test
    public void shopDetailsShowAndOpenClose() throws Exception {
        Activity shop = openShop();
        assertEquals(shop.getString(R.string.string_business_hours, "08:00-22:00"), text(shop, R.id.mShopManagerBusinessHoursSTV));
        assertEquals(shop.getString(R.string.string_ordering_the_phone, "13800000000"), text(shop, R.id.mShopManagerOrderingThePhoneSTV));
        assertEquals(shop.getString(R.string.string_shop_manager_starting_price, "20.00"), text(shop, R.id.mShopManagerStartingPriceSTV));
        assertEquals("示例市示例区人民路 88 号", text(shop, R.id.mShopManagerShopAddressTV));
        assertTrue(((RadioButton) shop.findViewById(R.id.mShopManagerInBusinessRB)).isChecked());
        // a status the server did not take is not shown
        assertEquals("请求失败，请稍后重试", AppHost.offline(() -> tap(shop, R.id.mShopManagerRestInRB)));
        assertTrue(((RadioButton) shop.findViewById(R.id.mShopManagerInBusinessRB)).isChecked());

        tap(shop, R.id.mShopManagerRestInRB);
        assertTrue(toastIs("店铺已暂停营业"));
        // Restarting with the same intent reads appshop again, so a checked rest button proves the
        // status was stored.
        Activity reopened = AppHost.start(shop.getIntent());
        RadioButton rest = reopened.findViewById(R.id.mShopManagerRestInRB);
        assertTrue(AppHost.idleUntil(rest::isChecked, 10000));

        tap(reopened, R.id.mShopManagerInBusinessRB);
        assertTrue(toastIs("店铺已开始营业"));
    }

    /**
     * Opens a row's edit dialog and checks the field shows expected. When next is non-null it
     * types next, confirms and waits for the dialog to close with the success toast. With null,
     * the dialog stays open and is returned for the caller to dismiss.
     */
    private Dialog edit(Activity shop, int rowId, int fieldId, String expected, String next) {
        tap(shop, rowId);
        Dialog dialog = shownDialog(fieldId);
        EditText field = dialog.findViewById(fieldId);
        assertEquals(expected, field.getText().toString());
        if (next != null) {
            field.setText(next);
            tap(dialog, R.id.mDialogConfirmBtn);
            assertTrue(AppHost.idleUntil(() -> !dialog.isShowing(), 10000));
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        }
        return dialog;
    }

    /** The notice and the introduction are edited in their dialogs and stored by editshop. */
    @Test
    public void editNoticeAndIntroduction() throws Exception {
        Activity shop = openShop();
        edit(shop, R.id.mShopManagerShopNoticesSTV, R.id.mShopManagerDialogShopNoticesET, "满 50 元免配送费，欢迎下单！", "今日休息半天");
        edit(shop, R.id.mShopManagerShopProfileSTV, R.id.mShopManagerDialogShopProfileET, "社区便利店，饮料零食日用品，30 分钟送达。", "新的简介");
        // Reopening the notice dialog in the same activity already shows the edited notice.
        edit(shop, R.id.mShopManagerShopNoticesSTV, R.id.mShopManagerDialogShopNoticesET, "今日休息半天", null).dismiss();

        Activity reopened = AppHost.start(shop.getIntent());
        // Waits until the profile row has its tag, set once shop data has loaded. The result is
        // not asserted; the edits below check the stored values.
        AppHost.idleUntil(() -> reopened.findViewById(R.id.mShopManagerShopProfileSTV).getTag(R.id.ShopProfileTag) != null, 10000);
        edit(reopened, R.id.mShopManagerShopNoticesSTV, R.id.mShopManagerDialogShopNoticesET, "今日休息半天", null).dismiss();
        edit(reopened, R.id.mShopManagerShopProfileSTV, R.id.mShopManagerDialogShopProfileET, "新的简介", null);
    }
}
