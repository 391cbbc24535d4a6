/*
 * Drives the older order, analysis, refund and balance screens through Robolectric against a
 * server that is made fresh before every test. setUp resets AppHost, starts a fresh server and
 * logs in to the main screen, in that order; tearDown first runs whatever is still queued on the
 * main looper and only then calls AppHost.finish. Each test opens a screen, reads its rows through
 * expect suppliers and taps through AppHost. It then checks what the screens show against what the
 * server reports through serverAction, or against the seed file read by completedThisMonth. The
 * button, pull and pageText helpers look only at views that are laid out, so the tall screen set
 * by the class's Config lets a whole list of orders be on screen at once.
 */
package com.lantera.shopmanager;

import static com.lantera.shopmanager.AppHost.expect;
import static com.lantera.shopmanager.AppHost.ids;
import static com.lantera.shopmanager.AppHost.serverAction;
import static com.lantera.shopmanager.AppHost.text;
import static com.lantera.shopmanager.AppHost.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.VolleyError;
import com.belsatra.repository.utils.NestedListView;
import com.lantera.shopmanager.adapter.Adapter_MyOrder_Day;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.fragment.Fragment_Business_Order;
import com.lantera.shopmanager.fragment.Fragment_Business_Order_New;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.modular.order.view.activity.OrderDetailActivity;
import com.lantera.shopmanager.pro.shop.model.ShopModel;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.lantera.shopmanager.util.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/** The older order, analysis, refund and balance screens and the business-order tabs, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldOrderJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        AppHost.freshServer();
        AppHost.loginToMain();
    }

    @After
    public void tearDown() {
        // Runs the messages still queued on the main thread before the app is torn down, so that
        // work posted by the test's last step ends first.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.finish();
    }

    /** The completed orders load when the window gets focus; this month's and all of them, with the goods sold. */
    @Test
    public void analyseCurrentMonthAndHistory() throws Exception {
        // setup() alone is not enough here: the completed orders are only requested once
        // windowFocusChanged(true) is delivered.
        ActivityController<Activity_Analyse> screen = Robolectric.buildActivity(Activity_Analyse.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Analyse.class)).setup().windowFocusChanged(true);
        Activity analyse = screen.get();
        assertEquals("营业统计", text(analyse, R.id.tv_title));
        ViewPager pager = analyse.findViewById(R.id.viewPager);
        // Page 0 is this month's summary. Its text up to the first full-width comma is the order
        // count, and that count has to match what completedThisMonth derives from the seed for
        // today's date.
        expect(completedThisMonth() + " 单", () -> pageText(pager, 0).split("，")[0]);
        // Page 1 holds the whole history: 12 completed orders totalling 232.80, followed by one
        // line per item sold.
        assertTrue(pageText(pager, 1), pageText(pager, 1).startsWith("12 单，共 232.80 元\n"));
        assertTrue(pageText(pager, 1), pageText(pager, 1).contains("可乐 330ml\nX"));
        AppHost.tap(analyse.findViewById(R.id.tv_history));
        // Tapping the history label turns the pager to page 1, the history page.
        assertEquals(1, pager.getCurrentItem());
        // turned, the screen is made anew with the pages it had: they show the orders again
        ViewPager turned = screen.recreate().windowFocusChanged(true).get().findViewById(R.id.viewPager);
        expect(completedThisMonth() + " 单", () -> pageText(turned, 0).split("，")[0]);
    }

    /** Orders of the month and of history by day; a day opens its orders, whose rows open the detail and the cancel screen. */
    @Test
    public void monthAndHistoryOpenADay() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Activity month = AppHost.start(Activity_OrderOfMonth.class);
        ListView days = month.findViewById(R.id.mylist);
        // The list holds a header row followed by one row per day, so a count above 2 means the
        // day rows have arrived.
        expect(true, () -> days.getAdapter() != null && days.getCount() > 2);
        assertTrue(AppHost.screenText(month).contains(today + "\n3 单"));
        // the header row matches no day: nothing opens
        days.performItemClick(null, 0, 0);
        // AppHost.next() returns null when no screen was started.
        assertNull(AppHost.next());
        // Position 1 is the first day below the header, which is today. It has the 3 orders 1019,
        // 1018 and 1017.
        days.performItemClick(null, 1, 1);
        Activity day = AppHost.next();
        assertEquals(today, text(day, R.id.mToolBarTitle));
        ListView orders = day.findViewById(R.id.mylist);
        // The day lists its orders newest first, by descending id.
        assertEquals(Arrays.asList(1019, 1018, 1017), ids(orders));
        assertTrue(AppHost.screenText(orders).contains("订单号：D2001019\n进行中"));
        // the day's orders set anew replace the rows
        Adapter_MyOrder_Day dayOrders = (Adapter_MyOrder_Day) orders.getAdapter();
        // The adapter is given a copy of its own list. That way the check does not depend on
        // whether the adapter empties its list before refilling it.
        dayOrders.setDataAndUpdateUI(new ArrayList<>(dayOrders.getListdata()));
        expect(Arrays.asList(1019, 1018, 1017), () -> ids(orders));

        AppHost.tap(button(orders, R.id.btn_detail, 1019));
        Activity detail = AppHost.next();
        assertTrue(detail instanceof OrderDetailActivity);
        expect("订单号：1019", () -> text(detail, R.id.mOrderNumTV));
        // A detail screen opened from a day's row hides its action buttons.
        assertEquals(View.GONE, detail.findViewById(R.id.mOrderDetailBtnLayout).getVisibility());
        AppHost.tap(button(orders, R.id.btn_disable, 1019));
        Activity cancel = AppHost.next();
        assertEquals("取消订单", text(cancel, R.id.mToolBarTitle));
        assertEquals("申请取消订单", text(cancel, R.id.tv_btn_submit));

        Activity history = AppHost.start(Activity_OrderOfHistory.class);
        ExpandableListView months = history.findViewById(R.id.mylist);
        expect(true, () -> months.getExpandableListAdapter() != null);
        months.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Once group 0 is expanded, child 0 of the list is the group header and child 1 is that
        // month's nested list of days.
        NestedListView firstMonth = (NestedListView) months.getChildAt(1);
        firstMonth.performItemClick(null, 0, 0);
        assertEquals(today, text(AppHost.next(), R.id.mToolBarTitle));

        // without network both screens say so in place of their loading
        String error = month.getString(R.string.string_network_error);
        AppHost.offline(() -> {
            // The activities are built directly, without AppHost.start, so that each one makes its
            // first request while the server is out of reach.
            Activity noMonth = Robolectric.buildActivity(Activity_OrderOfMonth.class).setup().get();
            Activity noHistory = Robolectric.buildActivity(Activity_OrderOfHistory.class).setup().get();
            expect(true, () -> AppHost.screenText(noMonth).contains(error) && AppHost.screenText(noHistory).contains(error));
        });
    }

    /** Cancel an order with its reason (an empty reason is refused); the day's row shows it, the current tabs too. */
    @Test
    public void cancelWithReasonUpdatesTheDay() throws Exception {
        Activity month = AppHost.start(Activity_OrderOfMonth.class);
        ListView days = month.findViewById(R.id.mylist);
        expect(true, () -> days.getAdapter() != null && days.getCount() > 2);
        days.performItemClick(null, 1, 1);
        Activity day = AppHost.next();
        ListView orders = day.findViewById(R.id.mylist);
        AppHost.tap(button(orders, R.id.btn_disable, 1018));
        Activity cancel = AppHost.next();

        // With the reason field still empty, submitting shows a dialog instead of sending the
        // cancel.
        AppHost.tap(cancel.findViewById(R.id.tv_btn_submit));
        assertTrue(AppHost.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入取消订单原因和备注！"));
        ((EditText) cancel.findViewById(R.id.edit_content)).setText("顾客打电话取消");
        assertEquals("退单成功", toastOf(() -> AppHost.tap(cancel.findViewById(R.id.tv_btn_submit))));
        assertTrue(cancel.isFinishing());
        // The day's row for 1018 changes its state text once the cancel reply has been handled.
        expect(true, () -> AppHost.screenText(orders).contains("订单号：D2001018\n申请退款"));
        // The server moved 1018 out of the waiting tab and into the invalid one, next to the
        // seed's 1001; 1019 was left where it was.
        assertEquals(Arrays.asList("1019"), currentTab("wait"));
        assertEquals(Arrays.asList("1018", "1001"), currentTab("invalid"));
    }

    /** The three tabs hosted as a plain fragment host would; deal moves an order from new to success; paging; refresh. */
    @Test
    public void businessOrderTabs() throws Exception {
        // shown returns only after all three tabs have their first page: 1019 and 1018 new, 10
        // succeeded, 1001 failed.
        FragmentActivity host = shown(new Fragment_Business_Order());
        ListView fresh = host.findViewById(R.id.mListView);
        ListView success = host.findViewById(R.id.mOrderSuccessXV);
        ListView fail = host.findViewById(R.id.mOrderFailXV);
        expect(Arrays.asList(1001), () -> ids(fail));
        pull(fresh, false); // the new tab does not page: no loading hint stays at its foot
        assertNull(AppHost.find(fresh, host.getString(R.string.xlistview_header_hint_loading)));

        // The first deal on 1019 is accepted. The second tap on the same row is refused, so the
        // row's order was marked as dealt.
        assertEquals("已接单，已通知用户", toastOf(() -> AppHost.tap(button(fresh, R.id.tv_deal, 1019))));
        assertEquals("该订单已处理", toastOf(() -> AppHost.tap(button(fresh, R.id.tv_deal, 1019))));
        // After the deal, the server lists 1019 among the orders waiting to be sent.
        assertEquals(Arrays.asList("1019", "1017", "1016"), currentTab("waitsend"));
        // the row prints on the printer in use, as the printer settings store it
        PreferenceHelper.getInstance().putString("printdevice", "[{\"sn_code\":\"918500001\",\"key\":\"k8Rt2xQp\",\"onuse\":true}]");
        // The print button sits in the same row as the deal button, so it is found through the
        // deal button's parent.
        AppHost.tap(((View) button(fresh, R.id.tv_deal, 1019).getParent()).findViewById(R.id.tv_print));
        // The server recorded exactly one print job for the printer marked onuse in the stored
        // list.
        expect(1, () -> AppHost.server().printJobs().size());
        // a print cloud reply that is no JSON object reaches the caller as an error
        List<VolleyError> failed = new ArrayList<>();
        Map<String, String> job = new HashMap<>();
        for (String key : new String[]{"sn", "key", "printContent", "times"}) {
            // Every field of the job is set to "1". Only what the reply looks like matters here.
            job.put(key, "1");
        }
        // UrlUtil.getAgreementUrl() is used as the print address. Its reply is not a JSON object,
        // so printOrder has to call onErrorResponse and leave onResponse unused.
        new ShopModel(host).printOrder(UrlUtil.getAgreementUrl(), job, new MyHttp.MyHttpCallBack() {
            @Override
            public void onResponse(org.json.JSONObject response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                failed.add(error);
            }
        });
        expect(1, failed::size);
        // the push that the order succeeded, as the JPush receiver posts it
        EventBus.getDefault().post(event("orderfragment", "orderSuccess", 1019));
        // The pushed success takes 1019 out of the new tab, leaving 1018.
        expect(Arrays.asList(1018), () -> ids(fresh));
        // 1019 is appended after the 10 rows of the success tab's first page, at index 10.
        assertEquals(Integer.valueOf(1019), ids(success).get(10));

        AppHost.tap(host.findViewById(R.id.tv_succcess));
        assertEquals(1, ((ViewPager) host.findViewById(R.id.viewPager)).getCurrentItem());
        // A refresh reloads the first page only. 1019 comes first, and the list is back to 10
        // rows, not 11.
        pull(success, true);
        expect(1019, () -> ids(success).get(0));
        assertEquals(10, ids(success).size());
        pull(success, false);
        // The pull up loads page 2: the 17 succeeded orders are split 10 + 7.
        expect(17, () -> ids(success).size());
        // A third pull finds no further page and only shows a toast.
        assertEquals("没有更多了！", toastOf(() -> pull(success, false)));

        // Unmaking 1018 on the server moves it from the new orders to the failed ones. Both tabs
        // only show this after a refresh.
        serverAction("ordercontrol", "orderid", "1018", "dostring", "unmake");
        pull(fresh, true);
        expect(new ArrayList<Integer>(), () -> ids(fresh));
        // With no new orders left, the new tab shows its empty text in place of the list.
        assertEquals(View.VISIBLE, ((View) fresh.getParent()).findViewById(R.id.mOrderIsEmptyTV).getVisibility());
        pull(fail, true);
        expect(Arrays.asList(1018, 1001), () -> ids(fail));
    }

    /**
     * Pulling for more when there is no more stops the hint; deals tapped together each mark their own order; a
     * failed pull stops its hint and says so, the next asks for the same page; replies after the tabs closed change nothing.
     */
    @Test
    public void businessOrderTabsFailedAndLateReplies() throws Exception {
        Fragment_Business_Order tabs = new Fragment_Business_Order();
        // The fragment is kept in a variable so that it can be removed from the host at the end of
        // the test.
        FragmentActivity host = shown(tabs);
        ListView fresh = host.findViewById(R.id.mListView);
        ListView success = host.findViewById(R.id.mOrderSuccessXV);
        ListView fail = host.findViewById(R.id.mOrderFailXV);
        String loading = host.getString(R.string.xlistview_header_hint_loading);
        // The failed tab has a single order, fewer than a page. Loading more answers with a toast
        // at once, and no loading hint is left behind.
        assertEquals("没有更多了", toastOf(() -> pull(fail, false)));
        assertNull(AppHost.find(fail, loading));

        // 1019 pushed again without its deal list (as the receiver passes on such an order), deal on it and on 1018
        Order pushed = JSON.parseObject(JSON.toJSONString(button(fresh, R.id.tv_deal, 1019).getTag()), Order.class);
        pushed.setOrder_deal(null);
        // The order arrives as a getorder event addressed to the new-orders tab, as a fresh push
        // would.
        EventBus.getDefault().post(event(Fragment_Business_Order_New.getClassName(), "getorder", pushed));
        // Both buttons are looked up before either is clicked, so that both requests leave before
        // any reply is handled.
        View deal1019 = button(fresh, R.id.tv_deal, 1019), deal1018 = button(fresh, R.id.tv_deal, 1018);
        ShadowToast.reset();
        deal1019.performClick(); // both before the first reply
        deal1018.performClick();
        // One toast per deal. The test waits up to 10 seconds for both replies.
        AppHost.idleUntil(() -> ShadowToast.shownToastCount() == 2, 10000);
        assertEquals("该订单已处理", toastOf(() -> AppHost.tap(button(fresh, R.id.tv_deal, 1019))));
        assertEquals("该订单已处理", toastOf(() -> AppHost.tap(button(fresh, R.id.tv_deal, 1018))));

        // the server out of reach, then back
        AppHost.offline(() -> {
            // The success tab is made current so that its list can be pulled while it is shown.
            AppHost.tap(host.findViewById(R.id.tv_succcess));
            for (ListView list : Arrays.asList(fresh, fail, success)) {
                // The new and failed tabs are refreshed and the success tab is asked for more.
                // Each failure shows the same network toast and clears its loading hint.
                assertEquals("网络错误，请稍后重试", toastOf(() -> pull(list, list != success)));
                assertNull(AppHost.find(list, loading));
            }
        });
        serverAction("ordercontrol", "orderid", "1018", "dostring", "unmake");
        pull(fresh, true);
        pull(fail, true);
        // The failed load-more left the success tab's page number as it was, so this pull asks for
        // page 2 again.
        pull(success, false);
        expect(new ArrayList<Integer>(), () -> ids(fresh));
        expect(Arrays.asList(1018, 1001), () -> ids(fail));
        expect(17, () -> ids(success).size()); // page 2 of the 17 orders, not page 3

        // a refresh of two tabs that are closed before the replies come
        fresh.setSelection(0);
        success.setSelection(0);
        // The looper is idled so the lists are laid out at their top before the drags start their
        // refreshes.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.drag(fresh, 300);
        AppHost.drag(success, 300);
        // commitNow removes the tabs at once, while both refresh replies are still on their way.
        host.getSupportFragmentManager().beginTransaction().remove(tabs).commitNow();
        ShadowToast.reset();
        // Idling with a condition that never holds simply runs the looper for 1000 ms, so that the
        // late replies arrive.
        AppHost.idleUntil(() -> false, 1000);
        assertNull(ShadowToast.getLatestToast());
        // The late replies left the logged-in shop in place.
        assertNotNull(MyApplication.getInstence().getUser_business());
    }

    /** Today's, this month's and history's turnover; the month's days, a day opening that day's orders. */
    @Test
    public void businessBalanceTodayAndMonth() throws Exception {
        Activity balance = AppHost.start(Activity_Business_Balance.class);
        // The history turnover is 232.80, the same total the analysis screen shows for the 12
        // orders. Today has 0.00 because no order is completed today.
        expect("历史营业额：232.80 元", () -> text(balance, R.id.tv_history));
        assertEquals("今日营业额：0.00 元", text(balance, R.id.tv_today));
        assertTrue(text(balance, R.id.tv_month).startsWith("本月营业额："));
        // With no orders today, the first page shows its empty text.
        assertEquals(View.VISIBLE, balance.findViewById(R.id.mOrderIsEmptyTV).getVisibility());

        AppHost.tap(balance.findViewById(R.id.tv_month));
        assertEquals(1, ((ViewPager) balance.findViewById(R.id.viewPager)).getCurrentItem());
        int count = completedThisMonth();
        assertEquals("本月总订单数：" + count + "单", text(balance, R.id.tv_total_count));
        ListView days = balance.findViewById(R.id.mylist);
        // The month page lists days only when this month has completed orders, so the test can
        // only open a day when the count is positive.
        assertEquals(count == 0, days.getCount() == 0);
        if (count > 0) {
            String row = AppHost.screenText(days.getChildAt(0));
            days.performItemClick(days.getChildAt(0), 0, 0);
            Activity day = AppHost.next();
            // A day row reads its date on the first line and "N 单" on the second. The day screen
            // opened from it has that date as its title and N orders in its list.
            assertEquals(row.split("\n")[0], text(day, R.id.mToolBarTitle));
            assertEquals(row.split("\n")[1], ((ListView) day.findViewById(R.id.mylist)).getAdapter().getCount() + " 单");
        }
    }

    /** The seed's completed orders whose completion day (today plus the seed's day offset) is in this month. */
    private static int completedThisMonth() throws Exception {
        JSONArray orders = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getJSONArray("orders");
        int count = 0;
        for (int i = 0; i < orders.size(); i++) {
            Calendar day = Calendar.getInstance();
            // The seed's posttime starts with a day offset from today, before the first space. For
            // example, "-3 10:00:00" moves today back three days, and on the 2nd of a month that
            // lands in the previous month, so the order is not counted.
            day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(orders.getJSONObject(i).getString("posttime").split(" ")[0]));
            // Only orders with status "4" count as completed. The completion day must fall in the
            // current calendar month.
            if ("4".equals(orders.getJSONObject(i).getString("status"))
                    && day.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)) {
                count++;
            }
        }
        return count;
    }

    /** The business-order tabs hosted as a plain fragment host would, once each of the three tabs has its first page. */
    private static FragmentActivity shown(Fragment_Business_Order tabs) {
        FragmentActivity host = AppHost.hostFragment(tabs);
        // The failed tab's list appears only after the first two tabs' lists have, so the wait on
        // it comes first.
        expect(true, () -> host.findViewById(R.id.mOrderFailXV) != null);
        expect(Arrays.asList(1019, 1018), () -> ids(host.findViewById(R.id.mListView)));
        expect(10, () -> ids(host.findViewById(R.id.mOrderSuccessXV)).size());
        expect(Arrays.asList(1001), () -> ids(host.findViewById(R.id.mOrderFailXV)));
        return host;
    }

    private static String pageText(ViewPager pager, int page) {
        // The view at the given page index of the pager is taken as that page, and its text is
        // read.
        ViewGroup views = (ViewGroup) pager.getChildAt(page);
        return AppHost.screenText(views);
    }

    /** The row button (its tag is the row's order) of the order in the list. */
    private static View button(ListView list, int id, int orderId) {
        // The looper is idled first so that rows from replies already received are laid out. Only
        // laid-out children are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(id);
            // A row matches when the button with the given id carries an Order tag with the wanted
            // id. Headers and footers have no such tag and are skipped.
            if (button != null && button.getTag() instanceof Order && ((Order) button.getTag()).getId() == orderId) {
                return button;
            }
        }
        // The order is missing from the laid-out rows, either because it is not in the list or
        // because it is scrolled out of view.
        throw new AssertionError("no row of order " + orderId);
    }

    private static EventBusTypeBean event(String target, String name, Object data) {
        // The first argument is the target of the event and the second its name; the data rides
        // along with the event.
        EventBusTypeBean event = new EventBusTypeBean(target, name);
        event.setData(data);
        return event;
    }

    /** A finger pulling the list down at its top (refresh) or up at its end (load more). */
    private static void pull(ListView list, boolean down) {
        // the last order at the top (the footer below it takes no selection)
        list.setSelection(down ? 0 : list.getCount() - 2);
        // The looper is given 100 ms before and after the drag, so that the selection is laid out
        // and the released pull is handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The drag is 300 downwards at the top for a refresh, or 300 upwards at the end to load
        // more.
        AppHost.drag(list, down ? 300 : -300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The order ids of a tab of the current order screen (apporder), from the server. */
    private static List<String> currentTab(String type) throws Exception {
        List<String> ids = new ArrayList<>();
        // Asks for page 1 of the tab, 20 orders per page, which is enough for the seed's orders of
        // any tab. The ids come back as strings.
        JSONArray rows = JSON.parseArray(serverAction("apporder", "gettype", type, "page", "1", "pagesize", "20"));
        for (int i = 0; i < rows.size(); i++) {
            ids.add(rows.getJSONObject(i).getString("id"));
        }
        return ids;
    }
}
