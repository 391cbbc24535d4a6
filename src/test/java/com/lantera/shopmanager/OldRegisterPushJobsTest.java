/*
 * Robolectric tests that drive the shop registration form, the JPush custom-message handling and
 * the printer status check against the test server from AppHost. Every test starts from
 * AppHost.reset, AppHost.freshServer and an empty toast record, and ends by running pending
 * main-looper work before AppHost.finish. registerShop submits the form once per entry of steps:
 * each submit must be refused with that entry's toast, and then that entry's fill-in step runs.
 * jPushReceiver feeds messages through JPushInterface.deliverMessage into a hosted
 * Fragment_Business_Order and checks the lists, the print jobs, the sound and the logout.
 * printerStatus sends CheckPrintDevice's answer into Adapter_Printer rows.
 */
package com.lantera.shopmanager;

import static com.lantera.shopmanager.AppHost.ids;
import static com.lantera.shopmanager.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.lantera.shopmanager.Thread.CheckPrintDevice;
import com.lantera.shopmanager.adapter.Adapter_Printer;
import com.lantera.shopmanager.fragment.Fragment_Business_Order;
import com.lantera.shopmanager.model.PrintDevice;
import com.lantera.shopmanager.modular.login.view.activity.LoginActivity;
import com.lantera.shopmanager.reveiver.MusicService;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.lantera.shopmanager.util.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Register a shop, the JPush receiver and the printer status, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OldRegisterPushJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        AppHost.freshServer();
        // Assertions read only the latest toast, so a toast left over from an earlier test could
        // otherwise satisfy them.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Work the test posted but never idled for runs here, before AppHost.finish, rather than
        // being left behind for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.finish();
    }

    /** Each check refuses the form in its order; the filled form registers and opens login; the phone is then taken. */
    @Test
    public void registerShop() throws Exception {
        // without the setting, the register request goes to the fixed address over TLS
        String service = System.clearProperty("shopmanager.service");
        // clearProperty returns the old value, so the setting can be put back next; without it,
        // later requests would not reach the test server.
        assertTrue(UrlUtil.getUrl("register", "/shopservice/").startsWith("https://"));
        System.setProperty("shopmanager.service", service);
        AppHost.server();
        // on screen, the window gets the focus (the pickers are built then)
        Activity register = Robolectric.buildActivity(Activity_Register.class).setup().windowFocusChanged(true).get();
        assertEquals("商家注册", text(register, R.id.tv_title));
        // Steps are built once and reused for the second registration, where all but the last step
        // are replayed.
        List<Object[]> steps = steps(register, "13912345678");
        for (Object[] step : steps) {
            // Clearing before each click means the assertion sees only the toast from this submit.
            ShadowToast.reset();
            register.findViewById(R.id.tv_btn).performClick();
            // Each submit must stop at the first unfilled check: the first pass yields "请选择店铺位置",
            // and pickLocation then satisfies it.
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            ((Runnable) step[1]).run();
        }
        // Only minute_end_pm was set (to 30), so the rest of this range comes from the pickers as
        // they were built.
        assertEquals("08:00 - 12:00 | 13:00 - 21:30", text(register, R.id.tv_time));
        assertEquals("超市", text(register, R.id.tv_type));

        AppHost.tap(register.findViewById(R.id.tv_agreement));
        Activity agreement = AppHost.next();
        assertEquals("用户协议", text(agreement, R.id.mToolBarTitle));
        // The agreement page is derived from the server URL: ".../index.php" becomes
        // ".../html/agreement_shop.html".
        assertEquals(AppHost.server().url().replace("/index.php", "/html/agreement_shop.html"),
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());

        // A second submit with the same phone must be refused, so this success is what registers
        // the phone.
        submit(register, "注册成功，请等待审核");
        assertTrue(AppHost.next() instanceof LoginActivity);
        assertEquals("", text(register, R.id.edt_phone));

        for (Object[] step : steps.subList(0, steps.size() - 1)) { // the agreement stays checked
            ((Runnable) step[1]).run();
        }
        // Emptying the started-activity queue lets the later assertNull prove that the refused
        // submit opens no screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        submit(register, "该手机号已注册");
        assertNull(AppHost.next());
    }

    /** The toast a submit shows with the form so far, and the step a new user takes next. */
    private static List<Object[]> steps(Activity register, String phone) {
        // Order matters: each toast names the check that fails once every earlier step has run,
        // for example "shop@example" passes the empty check but fails the format check.
        return Arrays.asList(
                new Object[]{"请选择店铺位置", (Runnable) () -> pickLocation(register)},
                new Object[]{"请输入详细地址", type(register, R.id.location_start_input, "2 号门面")},
                new Object[]{"请输入真实姓名", type(register, R.id.edt_name, "张三")},
                new Object[]{"请输入邮箱", type(register, R.id.edt_email, "shop@example")},
                new Object[]{"邮箱格式不正确", type(register, R.id.edt_email, "shop@example.com")},
                new Object[]{"请输入手机号", type(register, R.id.edt_phone, "1391234567")},
                new Object[]{"手机号格式不正确", type(register, R.id.edt_phone, phone)},
                new Object[]{"请输入店铺电话", type(register, R.id.edt_hotline, "010-88886666")},
                new Object[]{"请输入店铺名称", type(register, R.id.edt_shop_name, "新开超市")},
                new Object[]{"请选择营业时间", (Runnable) () -> {
                    AppHost.tap(register.findViewById(R.id.lable_select_time));
                    View popup = popup().getContentView();
                    ((NumberPicker) popup.findViewById(R.id.minute_end_pm)).setValue(30);
                    AppHost.tap(popup.findViewById(R.id.btn_confirm));
                }},
                new Object[]{"请输入折扣", type(register, R.id.edt_discount, "9.5")},
                new Object[]{"请选择店铺类型", (Runnable) () -> {
                    AppHost.tap(register.findViewById(R.id.lable_select_shop_type));
                    AppHost.tap(AppHost.find(popup().getContentView(), "超市"));
                }},
                new Object[]{"请阅读并同意用户协议", (Runnable) () ->
                        AppHost.tap(register.findViewById(R.id.check))});
    }

    /**
     * The lookup happens when the Runnable runs, not when steps builds the list.
     */
    private static Runnable type(Activity activity, int id, String text) {
        return () -> ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks a point in Beijing on the location screen and hands its result back; the geocoder answers. */
    private static void pickLocation(Activity register) {
        try {
            AppHost.tap(register.findViewById(R.id.location_start_select));
            // peek leaves the intent queued; it is kept so AppHost.answer can return the location
            // screen's result to register.
            Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            Activity location = AppHost.next();
            ((EditText) location.findViewById(R.id.edt_address)).setText("东城区王府井大街");
            ((EditText) location.findViewById(R.id.edt_latitude)).setText("39.915");
            ((EditText) location.findViewById(R.id.edt_longitude)).setText("116.404");
            AppHost.tap(location.findViewById(R.id.tv_btn));
            AppHost.answer(register, request, location);
            assertEquals("东城区王府井大街", text(register, R.id.location_start_select));
            // The condition never holds, so this runs the full 500 limit, leaving time for the
            // geocoder answer.
            AppHost.idleUntil(() -> false, 500);
        } catch (Exception e) {
            // Runnable.run cannot throw checked exceptions, so failures are rethrown as test
            // failures.
            throw new AssertionError(e);
        }
    }

    private static PopupWindow popup() {
        // The popup opened by the tap just before is the latest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void submit(Activity register, String toast) {
        ShadowToast.reset();
        AppHost.tap(register.findViewById(R.id.tv_btn));
        // The failure message is the last toast seen, so a wrong refusal shows its own text; the
        // wait allows up to 10000 for the server reply.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), AppHost.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** Custom messages as JPush delivers them: a new order rings, heads the new-orders tab and prints itself;
     *  success and fail move orders out of it; a logout elsewhere closes the older screens. */
    @Test
    public void jPushReceiver() throws Exception {
        AppHost.loginToMain();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(MusicService.class).create(); // the sound service MyApplication starts
        // Every media source reports a 1000 duration and no preparation delay, so the ring can
        // start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        FragmentActivity host = AppHost.hostFragment(new Fragment_Business_Order());
        // The failed-orders list is looked up only after it exists; until then the three ListView
        // lookups could be null.
        AppHost.idleUntil(() -> host.findViewById(R.id.mOrderFailXV) != null, 10000);
        ListView fresh = host.findViewById(R.id.mListView);
        ListView success = host.findViewById(R.id.mOrderSuccessXV);
        ListView fail = host.findViewById(R.id.mOrderFailXV);
        // The server starts with orders 1019 and 1018 as new and one failed order.
        assertTrue(AppHost.idleUntil(() -> ids(fresh).equals(Arrays.asList(1019, 1018)) && ids(fail).size() == 1, 10000));
        // Auto-printing needs a device marked onuse and the autoPrint flag; both are set before
        // the push.
        PreferenceHelper.getInstance().putString("printdevice", "[{\"sn_code\":\"918500001\",\"key\":\"k8Rt2xQp\",\"onuse\":true}]");
        PreferenceHelper.getInstance().putBoolean("autoPrint", true);

        // orderid is a string here but a number in the success and fail messages, so both forms
        // are exercised.
        JPushInterface.deliverMessage(app, "{\"type\":\"order_shop\",\"orderid\":\"1017\"}", "");
        assertTrue(AppHost.idleUntil(() -> AppHost.server().printJobs().size() == 1, 10000));
        // The pushed order goes to the head, ahead of the two loaded ones.
        assertEquals(Arrays.asList(1017, 1019, 1018), ids(fresh));
        assertTrue(AppHost.server().printJobs().get(0).getString("printContent").contains("<L>苏打饼干 400g</L>"));
        Field player = MusicService.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        // mediaPlayer is read with get(null), so it is a static field shared through MusicService.
        assertTrue(((MediaPlayer) player.get(null)).isPlaying());

        JPushInterface.deliverMessage(app, "{\"type\":\"orderSuccess\",\"orderid\":1019}", "");
        JPushInterface.deliverMessage(app, "{\"type\":\"orderFail\",\"orderid\":1018}", "");
        // Moving orders between lists happens on the main looper, so one idle suffices without
        // polling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1017), ids(fresh));
        assertTrue(ids(success).contains(1019));
        assertTrue(ids(fail).contains(1018));

        Activity older = AppHost.start(Activity_SelectLocation.class);
        // Draining the started-service queue makes the later getNextStartedService read only what
        // the logout starts.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the start asked for
        }
        JPushInterface.deliverMessage(app, "{\"type\":\"shop_logout\"}", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(older.isFinishing());
        // The logout starts MusicService again.
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        List<String> broadcasts = new ArrayList<>();
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            broadcasts.add(broadcast.getAction());
        }
        assertTrue(broadcasts.contains("com.lantera.shopmanager.broadCastReceiverLogOut"));
        // the running program receives it and ends the session: one login screen, no automatic login
        assertNull(MyApplication.getInstence().getUser_business());
        Activity login = AppHost.next();
        assertSame(LoginActivity.class, login.getClass());
        // Exactly one login screen opens; after a 500 wait it is still open and nothing follows,
        // so no automatic login happens.
        assertNull(AppHost.next());
        AppHost.idleUntil(() -> false, 500);
        assertFalse(login.isFinishing());
        assertNull(AppHost.next());
        // a new order pushed while no shop is logged in waits for the next login
        JPushInterface.deliverMessage(app, "{\"type\":\"order_shop\",\"orderid\":\"1016\"}", "");
        shadowOf(Looper.getMainLooper()).idle();
        // The job count stays at one: order 1016 was not printed while no shop was logged in.
        assertEquals(1, AppHost.server().printJobs().size());
    }

    /** A status check answers each printer's status to the handler; the printer rows show it. */
    @Test
    public void printerStatus() throws Exception {
        Activity main = AppHost.loginToMain();
        List<PrintDevice> devices = Arrays.asList(printer("918500001", "k8Rt2xQp", true), printer("918500002", "k8Rt2xQp", false));
        List<Object> answers = new ArrayList<>();
        CheckPrintDevice.check(devices, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only what 1001 carries its object; any other answer adds null, which fails the
                // assertSame below.
                answers.add(msg.what == 1001 ? msg.obj : null);
            }
        });
        assertTrue(AppHost.idleUntil(() -> !answers.isEmpty(), 10000));
        // The check answers with the same list object it was given, not a copy.
        assertSame(devices, answers.get(0));

        // The adapter shares that list, so its rows show whatever the check left on the devices.
        Adapter_Printer adapter = new Adapter_Printer(devices, main);
        View online = adapter.getView(0, null, null);
        View unknown = adapter.getView(1, null, null);
        assertEquals("918500001\n在线,工作状态正常\n", AppHost.screenText(online));
        assertEquals("918500002\n打印机编号或密钥错误\n", AppHost.screenText(unknown));
        // The online, in-use row gets location_select; the second row gets select_no.
        assertEquals(R.mipmap.location_select, shadowOf(((android.widget.ImageView) online.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.select_no, shadowOf(((android.widget.ImageView) unknown.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Builds a PrintDevice from a serial, key and in-use flag, the three fields the check and the
     * rows read.
     */
    private static PrintDevice printer(String sn, String key, boolean onuse) {
        PrintDevice device = new PrintDevice();
        device.setSn_code(sn);
        device.setKey(key);
        device.setOnuse(onuse);
        return device;
    }
}
