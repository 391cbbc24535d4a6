/*
 * Drives the statistics, settlement, running-water history and evaluation screens through their UI
 * against a freshly seeded local server. It also feeds the app GeTui push intents, connectivity
 * broadcasts, and keep-alive jobs and alarms. Every test begins with AppHost.reset and freshServer
 * and ends with AppHost.finish, so each one starts from the same data. Helpers reach a tab's page
 * through its pager adapter, pull lists to refresh or load more, pick dates in dialogs and drain
 * the queue of started services. Tests drain that queue before a step so a later check sees only
 * what that step started.
 */
package com.lantera.shopmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantera.shopmanager.core.daemon.KeepAlarmReceiver;
import com.lantera.shopmanager.core.daemon.KeepJobSchedulerService;
import com.lantera.shopmanager.core.daemon.KeepLiveActivity;
import com.lantera.shopmanager.core.daemon.KeepLiveService;
import com.lantera.shopmanager.core.service.GeTuiIntentService;
import com.lantera.shopmanager.core.service.GeTuiPushService;
import com.lantera.shopmanager.core.service.MusicPlayService;
import com.lantera.shopmanager.modular.login.view.activity.LoginActivity;
import com.lantera.shopmanager.modular.main.view.activity.MainActivity;
import com.lantera.shopmanager.modular.order.view.activity.OrderActivity;
import com.lantera.shopmanager.status.MusicControlType;
import com.lantera.shopmanager.status.MusicType;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Statistics, settlement, evaluations, pushes, network change and keep-alive. */
@RunWith(RobolectricTestRunner.class)
public class StatsPushJobsTest {

    /**
     * Payload of a new-order push; it carries only its type.
     */
    private static final String ORDER_PUSH = "{\"type\":\"orderShop\"}";

    private final Context app = RuntimeEnvironment.getApplication();

    /** A new process on a device: seeded server, no session, and no push or keep-alive singletons yet. */
    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        AppHost.freshServer();
    }

    @After
    public void tearDown() {
        AppHost.finish();
    }

    /** The page of a tab screen's pager. */
    private static View page(Activity activity, int pagerId, int index) {
        ViewPager pager = activity.findViewById(pagerId);
        // Takes the view of the fragment the adapter returns for this index, not a child of the
        // pager.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Scrolls a page's list to its end and pulls up there; a second later the footer stops loading. */
    private static void loadMore(View page) {
        RecyclerView list = page.findViewById(R.id.mShopManagerRecyclerView);
        // Pulling up only loads more once the list is at its end. The next line waits until the
        // list can no longer scroll down.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.idleUntil(() -> !list.canScrollVertically(1), 2000);
        // A negative distance drags upward for the footer; refresh uses a positive distance to
        // pull down at the top.
        AppHost.drag(page.findViewById(R.id.mShopManagerRefreshView), -400);
        // Moves the looper clock on one second, so the next pull-up starts from a settled footer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Scrolls a page's list to its top and pulls down there. */
    private static void refresh(View page) {
        RecyclerView list = page.findViewById(R.id.mShopManagerRecyclerView);
        list.scrollToPosition(0);
        // canScrollVertically(-1) turns false once the first row is at the top, which is where a
        // pull-down refreshes.
        AppHost.idleUntil(() -> !list.canScrollVertically(-1), 2000);
        AppHost.drag(page.findViewById(R.id.mShopManagerRefreshView), 400);
    }

    /** Scrolls a page's list to its end (where a person reads the last rows) and returns its text. */
    private static String listEnd(View page) {
        RecyclerView list = page.findViewById(R.id.mShopManagerRecyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // A fixed 200 ms idle, since the condition never holds, so the scrolled rows are laid out
        // before their text is read.
        AppHost.idleUntil(() -> false, 200);
        return AppHost.screenText(page);
    }

    /** Picks year/month/day in the date dialog a label opens and confirms. */
    private static void pickDate(Activity activity, int labelId, Calendar day) {
        activity.findViewById(labelId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.pickDate(dialog, day);
        // Waits for confirm to close the dialog, so the label shows the picked day before anything
        // reads it.
        AppHost.idleUntil(() -> !dialog.isShowing(), 1000);
    }

    /** A pass-through message as the GeTui SDK hands it to the app's intent service. */
    private void push(String json) {
        Intent intent = new Intent(app, GeTuiIntentService.class);
        intent.putExtra("action", 10001);
        // The payload is passed as UTF-8 bytes, so Chinese text in a message keeps its characters.
        intent.putExtra("payload", json.getBytes(StandardCharsets.UTF_8));
        intent.putExtra("taskid", "task-1");
        intent.putExtra("messageid", "msg-1");
        // Robolectric does not run a started service by itself, so the service is created here and
        // given one start command.
        Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1);
        // Lets the work the service posted to the main thread run before the test looks.
        AppHost.idleUntil(() -> false, 200);
    }

    /** The services the app asked to start since the last call. */
    private List<Intent> startedServices() {
        List<Intent> started = new ArrayList<>();
        // getNextStartedService removes each intent it returns. The loop therefore empties the
        // queue, which is why calling this and ignoring the result clears older starts.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(i);
        }
        return started;
    }

    /** The start of the given service among the intents, or null. */
    private static Intent started(List<Intent> intents, Class<?> cls) {
        for (Intent intent : intents) {
            // Intents with no component are skipped.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The notifications the app posted. */
    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Today minus the days, as the device's calendar counts them. */
    private static Calendar daysAgo(int days) {
        // Uses the default time zone. add crosses month and year edges, so one day before 1 March
        // gives the last day of February.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day;
    }

    /** The last 7 days are shown on opening; a picked range is searched; a start after the end is refused. */
    @Test
    public void storeStatistics() throws Exception {
        Activity stats = AppHost.open(AppHost.loginToMain(), app.getString(R.string.string_statistics));
        TextView turnover = stats.findViewById(R.id.mSevenDayTurnoverTV);
        TextView orders = stats.findViewById(R.id.mSevenOrderNumTV);
        // The opening figures cover the seeded orders of the last 7 days. Each figure and its
        // label share one TextView, separated by a newline.
        assertTrue(AppHost.idleUntil(() -> turnover.getText().toString().startsWith("372.40"), 10000));
        assertEquals("13\n近7日订单数（单）", orders.getText().toString());

        // Start and end both set to yesterday select a one-day range.
        pickDate(stats, R.id.mStartTime, daysAgo(1));
        pickDate(stats, R.id.mEndTime, daysAgo(1));
        assertTrue(((TextView) stats.findViewById(R.id.mStartTime)).getText().toString().endsWith(
                String.format("%tF", daysAgo(1))));
        stats.findViewById(R.id.mSearchBtn).performClick();
        // The search replaces the 7-day figures with the picked range's totals, and the labels
        // change with them.
        assertTrue(AppHost.idleUntil(() -> turnover.getText().toString().equals("110.80\n所选时段营业额（元）"), 10000));
        assertEquals("3\n所选时段订单数（单）", orders.getText().toString());

        // Start becomes today while end stays yesterday, so the start now falls after the end.
        pickDate(stats, R.id.mStartTime, daysAgo(0));
        stats.findViewById(R.id.mSearchBtn).performClick();
        AppHost.idleUntil(() -> false, 500);
        assertEquals(app.getString(R.string.string_select_time_error), ShadowToast.getTextOfLatestToast());
        // The refused search leaves the previous range's figures on screen.
        assertEquals("110.80\n所选时段营业额（元）", turnover.getText().toString());
    }

    /** The settle button shows settlement amount, income, commission and the newest running water. */
    @Test
    public void balanceAndRecentRunningWater() throws Exception {
        Activity main = AppHost.loginToMain();
        main.findViewById(R.id.mImmediateSettlementBtn).performClick();
        Activity settle = AppHost.next();
        // Waits for both a running-water amount and the settlement figure before comparing the
        // whole text.
        assertTrue(AppHost.idleUntil(() -> AppHost.screenText(settle).contains("-100.00")
                && AppHost.screenText(settle).contains("252.51"), 10000));
        String screen = AppHost.screenText(settle);
        // The settlement amount is income minus commission: 265.80 − 13.29 = 252.51.
        assertTrue(screen, screen.startsWith("返回\n余额流水\n结算金额：252.51元\n总收入：265.80元\n佣金支出：13.29元\n"));
        // Each row shows a description, a signed amount, a state and a time. The withdrawal is
        // dated two days back at 09:00:00 and comes before order 1011.
        assertTrue(screen, screen.contains("历史流水\n提现到银行卡\n-100.00\n已完成\n" + String.format("%tF", daysAgo(2))
                + " 09:00:00\n订单结算 1011\n+17.00\n已到账\n"));
    }

    /** History running water: all pages through (load more appends, refresh starts over), income, expenditure. */
    @Test
    public void historyRunningWater() throws Exception {
        Activity main = AppHost.loginToMain();
        main.findViewById(R.id.mImmediateSettlementBtn).performClick();
        Activity history = AppHost.open(AppHost.next(), app.getString(R.string.string_history_running_water));
        TabLayout tabs = history.findViewById(R.id.mHistoryRunningWaterTabLayout);
        // Tabs are all, income and expenditure, in that order, and the page indexes below follow
        // it.
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("收入", tabs.getTabAt(1).getText());
        assertEquals("支出", tabs.getTabAt(2).getText());

        View all = page(history, R.id.mHistoryRunningWaterPager, 0);
        assertTrue(AppHost.idleUntil(() -> AppHost.screenText(all).contains("提现到银行卡"), 10000));
        // Order 1003 is on a later page, so the end of the first page does not show it yet.
        assertFalse(listEnd(all).contains("订单结算 1003"));
        // a load-more that fails is asked for again by the next one
        assertEquals("请求失败，请稍后重试", AppHost.offline(() -> loadMore(all)));
        // The load more after the failed one brings the next page, whose rows include order 1003
        // at +24.60.
        loadMore(all);
        assertTrue(AppHost.idleUntil(() -> listEnd(all).contains("订单结算 1003\n+24.60"), 10000));
        refresh(all);
        // A refresh drops the appended page, so order 1003 disappears again.
        assertTrue(AppHost.idleUntil(() -> !listEnd(all).contains("订单结算 1003"), 10000));

        tabs.getTabAt(2).select();
        View expenditure = page(history, R.id.mHistoryRunningWaterPager, 2);
        assertTrue(AppHost.idleUntil(() -> AppHost.screenText(expenditure).contains("-50.00"), 10000));
        assertTrue(AppHost.screenText(expenditure).contains("-100.00") && AppHost.screenText(expenditure).contains("-80.00"));
        // No '+' anywhere on the expenditure page means no income row reached it.
        assertFalse(AppHost.screenText(expenditure).contains("+"));
        tabs.getTabAt(1).select();
        View incomePage = page(history, R.id.mHistoryRunningWaterPager, 1);
        assertTrue(AppHost.idleUntil(() -> AppHost.screenText(incomePage).contains("+17.00"), 10000));
        String income = AppHost.screenText(incomePage);
        // The newest income row, order 1011, comes first.
        assertTrue(income, income.startsWith("订单结算 1011\n+17.00\n"));
        assertFalse(income.contains("提现到银行卡"));
    }

    /** Evaluation tabs all / praise / middle / bad show their kinds; loading more keeps the rows. */
    @Test
    public void evaluationsByKind() throws Exception {
        Activity evaluations = AppHost.open(AppHost.loginToMain(), app.getString(R.string.string_message_evaluation));
        TabLayout tabs = evaluations.findViewById(R.id.mMessageEvaluationTabLayout);
        String[] titles = {"全部", "好评", "中评", "差评"};
        for (int tab = 0; tab < 4; tab++) {
            assertEquals(titles[tab], tabs.getTabAt(tab).getText());
        }
        View all = page(evaluations, R.id.mMessageEvaluationPager, 0);
        assertTrue(AppHost.idleUntil(() -> AppHost.screenText(all).contains("郑凯"), 10000));
        // Two names each for praise, middle and bad; row kind − 1 belongs to tab kind.
        String[][] kinds = {{"郑凯", "吴芳"}, {"王小明", "赵敏"}, {"钱多多", "周强"}};
        for (int tab = 1; tab <= 3; tab++) {
            View kindPage = page(evaluations, R.id.mMessageEvaluationPager, tab);
            String first = kinds[tab - 1][0];
            assertTrue(AppHost.idleUntil(() -> AppHost.screenText(kindPage).contains(first), 10000));
            String shown = AppHost.screenText(kindPage);
            for (int kind = 0; kind < 3; kind++) {
                for (String name : kinds[kind]) {
                    // Each name must appear on its own kind's page and nowhere else. The message
                    // names the tab and the text if this fails.
                    assertEquals(tab + ": " + shown, kind == tab - 1, shown.contains(name));
                }
            }
        }
        loadMore(all);
        AppHost.idleUntil(() -> false, 1000);
        // With no further page, loading more keeps the rows and 周强 stays at the end.
        assertTrue(listEnd(all).contains("周强"));

        // five older evaluations make a second page; a load-more that fails is asked for again by the next one
        Field data = ShopServer.class.getDeclaredField("data");
        data.setAccessible(true);
        Field rows = data.get(AppHost.server()).getClass().getDeclaredField("evaluations");
        rows.setAccessible(true);
        List<JSONObject> stored = (List<JSONObject>) rows.get(data.get(AppHost.server()));
        for (int i = 1; i <= 5; i++) {
            // A JSON round trip copies the first row, so the copies do not share the stored
            // object.
            JSONObject older = JSON.parseObject(stored.get(0).toJSONString());
            older.put("id", "10" + i);
            older.put("name", "顾客" + i);
            // Dates in early 2020 are older than the seeded rows, so the copies sort after them,
            // with 顾客1 as the oldest and last.
            older.put("addtime", "2020-01-0" + i + " 12:00:00");
            stored.add(older);
        }
        BaseRecyclerAdapter<?> shown = (BaseRecyclerAdapter<?>) ((RecyclerView) all.findViewById(R.id.mShopManagerRecyclerView)).getAdapter();
        refresh(all);
        // Six seeded rows plus five copies make eleven. The first page holds ten, and the
        // successful load more below brings the eleventh.
        assertTrue(AppHost.idleUntil(() -> shown.getAdapterItemCount() == 10, 10000));
        assertEquals("请求失败，请稍后重试", AppHost.offline(() -> loadMore(all)));
        loadMore(all);
        assertTrue(AppHost.idleUntil(() -> shown.getAdapterItemCount() == 11, 10000));
        assertTrue(listEnd(all).contains("顾客1"));
    }

    /** Reply to an evaluation; an empty reply is refused with the server's message; the reply is kept. */
    @Test
    public void replyToEvaluation() throws Exception {
        Activity evaluations = AppHost.open(AppHost.loginToMain(), app.getString(R.string.string_message_evaluation));
        View all = page(evaluations, R.id.mMessageEvaluationPager, 0);
        assertTrue(AppHost.idleUntil(() -> AppHost.screenText(all).startsWith("郑凯\n"), 10000));
        AppHost.find(all, app.getString(R.string.string_message_evaluation_reply)).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms with the input still empty.
        dialog.findViewById(R.id.mDialogConfirmBtn).performClick();
        assertTrue(AppHost.idleUntil(() -> "请输入回复内容".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refused reply leaves the dialog open for another try.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.mMessageEvaluationInputET)).setText("谢谢惠顾");
        dialog.findViewById(R.id.mDialogConfirmBtn).performClick();
        assertTrue(AppHost.idleUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(dialog.isShowing());
        AppHost.idleUntil(() -> false, 200);
        // The replied row stays first and shows the reply under its own text.
        assertTrue(AppHost.screenText(all), AppHost.screenText(all).startsWith("郑凯\n"));
        assertTrue(AppHost.screenText(all), AppHost.screenText(all).contains("橙汁好喝，包装也好。\n商家回复\n谢谢惠顾\n"));

        refresh(all);
        // After a refresh the reply comes back from the server with today's date.
        assertTrue(AppHost.idleUntil(() -> AppHost.screenText(all).contains("谢谢惠顾\n" + String.format("%tF", daysAgo(0))), 10000));

        // a reply on a later row (王小明, the third) is shown there; the kinds' shorter lists take it without an error
        ShadowLog.clear();
        ((RecyclerView) all.findViewById(R.id.mShopManagerRecyclerView)).scrollToPosition(2);
        AppHost.idleUntil(() -> false, 200);
        AppHost.find(all, app.getString(R.string.string_message_evaluation_reply)).performClick();
        Dialog later = ShadowDialog.getLatestDialog();
        ((EditText) later.findViewById(R.id.mMessageEvaluationInputET)).setText("抱歉，下次快些");
        later.findViewById(R.id.mDialogConfirmBtn).performClick();
        assertTrue(AppHost.idleUntil(() -> AppHost.screenText(all).contains("送得有点慢。\n商家回复\n抱歉，下次快些\n"), 10000));
        // Any EventBus log that carries a throwable fails the test and names its message.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) {
            assertNull(log.msg, log.throwable);
        }
    }

    /** A new-order push refreshes the pending list when the app is in front, else posts a notification; both ring. */
    @Test
    public void newOrderPush() throws Exception {
        Activity orders = AppHost.open(AppHost.loginToMain(), app.getString(R.string.string_order_manager));
        View pending = page(orders, R.id.mOrderPager, 0);
        assertTrue(AppHost.idleUntil(() -> AppHost.screenText(pending).contains("王小明"), 10000));
        // Moves order 1019 out of pending directly at the server, so only a refreshed list can
        // show it gone.
        AppHost.backend("action", "ordercontrol", "accesstoken", SessionManager.getInstance().getUserInfo().getAccesstoken(),
                "orderid", "1019", "dostring", "domake");
        // Drops earlier service starts, so the sound check below sees only what the push started.
        startedServices();
        push(ORDER_PUSH);
        // The pending list was refreshed: 王小明's order is gone and 李华's remains.
        assertTrue(AppHost.idleUntil(() -> !AppHost.screenText(pending).contains("王小明") && AppHost.screenText(pending).contains("李华"), 10000));
        Intent sound = started(startedServices(), MusicPlayService.class);
        assertEquals(MusicType.NewOrderPusher, sound.getSerializableExtra("musicType"));
        assertEquals(MusicControlType.MusicPlay, sound.getSerializableExtra("ControlMusicType"));
        // While the app is in front, no notification is posted.
        assertEquals(0, shadowOf(notifications()).size());

        // Makes another app's activity the top of the only running task, so the app now counts as
        // in the background.
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.example.other", "com.example.other.MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(other));
        push(ORDER_PUSH);
        assertEquals(1, shadowOf(notifications()).size());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("示例商城商户端", shadowOf(notification).getContentTitle().toString());
        assertEquals("你有新的示例商城订单，请及时处理！", shadowOf(notification).getContentText().toString());
        // Tapping the notification opens the order screen with its menu title.
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(OrderActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("订单管理", target.getStringExtra("MenuTitle"));
        assertNotNull(started(startedServices(), MusicPlayService.class));
    }

    /** A logged-in-elsewhere push shows the toast and logs out to the login screen. */
    @Test
    public void loggedInElsewherePush() throws Exception {
        Activity main = AppHost.loginToMain();
        push("{\"type\":\"pusherLogout\"}");
        assertEquals(app.getString(R.string.string_current_other_logout), ShadowToast.getTextOfLatestToast());
        assertNull(SessionManager.getInstance().getUserInfo());
        assertFalse(SessionManager.getInstance().restoreUserInfo());
        assertTrue(main.isFinishing());
        // AppHost.next returns the login screen started by the logout.
        assertTrue(AppHost.next() instanceof LoginActivity);
    }

    /** After a login on another phone, both requests of the settlement screen come back 501: one login screen. */
    @Test
    public void replacedTokenLogsOut() throws Exception {
        Activity main = AppHost.loginToMain();
        // Logs the same account in from another phone at the server, so the token this session
        // holds is replaced.
        assertEquals(200, AppHost.backend("action", "applogin", "uname", "13800000000",
                "pwd", "e10adc3949ba59abbe56e057f20f883e", "pushid", "other-phone", "channelid", "other").getIntValue("status"));
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.mImmediateSettlementBtn).performClick();
        Activity settle = AppHost.next();
        // each reply shows its toast and logs out
        assertTrue(AppHost.idleUntil(() -> ShadowToast.shownToastCount() == toasts + 2, 10000));
        assertEquals(app.getString(R.string.string_current_other_logout), ShadowToast.getTextOfLatestToast());
        // Both the main screen and the settlement screen are finishing after the logout.
        assertTrue(main.isFinishing() && settle.isFinishing());
        assertFalse(SessionManager.getInstance().restoreUserInfo());
        Activity login = AppHost.next();
        assertTrue(login instanceof LoginActivity);
        // Only one login screen comes of the two replies; after it, next has nothing more.
        assertSame(login, AppHost.next());
        assertNull(AppHost.next());
    }

    /** A system message push posts its title and content as a notification that opens the main screen. */
    @Test
    public void systemMessagePush() throws Exception {
        AppHost.loginToMain();
        startedServices();
        // The title and content are JSON unicode escapes; the asserts below show them as the
        // notification displays them.
        push("{\"type\":\"shopMessage\",\"title\":\"\\u7cfb\\u7edf\\u516c\\u544a\",\"content\":\"\\u660e\\u65e5\\u7ef4\\u62a4\"}");
        assertEquals(1, shadowOf(notifications()).size());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("系统公告", shadowOf(notification).getContentTitle().toString());
        assertEquals("明日维护", shadowOf(notification).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // A system message posts without starting the sound service.
        assertNull(started(startedServices(), MusicPlayService.class));

        push("{\"type\":\"shopMessage\",\"title\":\"no content\"}");
        // A message with no content posts nothing, so the count stays at one.
        assertEquals(1, shadowOf(notifications()).size());
    }

    /** After login the GeTui channel starts and binds the session's alias to the client id it gets. */
    @Test
    public void pushChannelStartsAndBindsAlias() throws Exception {
        AppHost.loginToMain();
        List<Intent> services = startedServices();
        assertNotNull(started(services, GeTuiPushService.class));
        Intent clientId = started(services, GeTuiIntentService.class);
        // Among the starts after login, the intent service got one with action 10002 that carries
        // the client id. It is run here because no service runs by itself.
        assertEquals(10002, clientId.getIntExtra("action", 0));
        Robolectric.buildService(GeTuiIntentService.class, clientId).create().startCommand(0, 1);
        // Waits up to 15 s for the alias binding to be recorded.
        assertTrue(AppHost.idleUntil(() -> PreferenceHelper.getInstance().getBoolean("bindAliasKey"), 15000));
        assertEquals(clientId.getStringExtra("clientid"), PreferenceHelper.getInstance().getString("GeTuiCidKey"));
    }

    /** A network change reaches the main screen as a toast. */
    @Test
    public void networkChange() throws Exception {
        AppHost.loginToMain();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idleUntil(() -> false, 200);
        assertEquals("当前已连接WIFI网络", ShadowToast.getTextOfLatestToast());
        // With no active network the app reports the connection as lost.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idleUntil(() -> false, 200);
        assertEquals("网络已经断开", ShadowToast.getTextOfLatestToast());
    }

    /** Job and alarm restart push while logged in; the keep-live service shows the 1-px activity on screen off. */
    @Test
    public void keepAlive() throws Exception {
        AppHost.loginToMain();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(1);
        assertEquals(KeepJobSchedulerService.class.getName(), job.getService().getClassName());
        // The job scheduled under id 1 runs KeepJobSchedulerService, repeats and survives a
        // reboot.
        assertTrue(job.isPeriodic() && job.isPersisted());
        // Clears the starts from login, so the checks below see only what the job started.
        startedServices();

        // onStartJob returns false, so no work stays running for the job.
        assertFalse(Robolectric.setupService(KeepJobSchedulerService.class).onStartJob(null));
        List<Intent> services = startedServices();
        assertNotNull(started(services, GeTuiPushService.class));
        // Runs the KeepLiveService start the job asked for, which is what makes screen-off
        // broadcasts reach the app.
        Robolectric.buildService(KeepLiveService.class, started(services, KeepLiveService.class)).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppHost.idleUntil(() -> false, 200);
        Activity onePixel = AppHost.next();
        assertTrue(onePixel instanceof KeepLiveActivity);
        // The activity's window is one pixel wide and one pixel high.
        assertEquals(1, onePixel.getWindow().getAttributes().width);
        assertEquals(1, onePixel.getWindow().getAttributes().height);
        // Unlocking the screen finishes the one-pixel activity.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppHost.idleUntil(() -> false, 200);
        assertTrue(onePixel.isFinishing());

        // An alarm broadcast aimed straight at the receiver restarts the push service while logged
        // in.
        app.sendBroadcast(new Intent(app, KeepAlarmReceiver.class));
        AppHost.idleUntil(() -> false, 200);
        assertNotNull(started(startedServices(), GeTuiPushService.class));
        SessionManager.getInstance().logout();
        assertNotNull(scheduler.getPendingJob(1)); // logging out starts keep-alive, it does not cancel it
        // Drops the starts from logout, so only the alarm's effect is checked.
        startedServices();
        app.sendBroadcast(new Intent(app, KeepAlarmReceiver.class));
        AppHost.idleUntil(() -> false, 200);
        // After logout the same alarm no longer starts the push service.
        assertNull(started(startedServices(), GeTuiPushService.class));
    }
}
