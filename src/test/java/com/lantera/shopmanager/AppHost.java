/*
 * Helpers for Robolectric tests that drive the app's real screens against a local ShopServer. The
 * static server is shared by every test in the JVM, and the system property shopmanager.service
 * points the app either at it or at a throwaway host from answering. A test calls reset, then
 * server or freshServer, launches or logs in, moves between screens with next, open and answer,
 * and waits with idleUntil or expect. It ends with finish, which cancels pending requests, closes
 * dialogs and rethrows a background crash. Screens are read through find, text, screenText and the
 * toast helpers, and backend and serverAction imitate other devices.
 */
package com.lantera.shopmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.igexin.sdk.PushManager;
import com.lantera.shopmanager.core.daemon.KeepAliveManager;
import com.lantera.shopmanager.core.receiver.PushNotificationHelper;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.network.HttpManager;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.lzy.imagepicker.ImagePicker;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import server.ShopServer;

/**
 * Test host helpers: the replacement server (one per JVM), the setting that points the app at it,
 * starting screens as Android does, waiting on the main looper, and reading a screen.
 */
public final class AppHost {

    /**
     * Null until the first server() call; freshServer replaces it with a new instance on the same
     * port.
     */
    private static ShopServer server;

    /**
     * The handler set in reset adds to it from any thread, hence a concurrent queue; each finish
     * call takes only the oldest entry.
     */
    private static final Queue<Throwable> crashes = new ConcurrentLinkedQueue<>();

    /**
     * Holds every controller that start creates, in order, so next can hand a singleTask intent to
     * a screen that is still running. reset empties it.
     */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private AppHost() {
    }

    /** Starts the replacement server once and points the app's service setting at it. */
    public static synchronized ShopServer server() {
        if (server == null) {
            // Port 0 lets the system pick a free port, and the seed file supplies the starting
            // data.
            server = ShopServer.start(0, new File("stubs/server/seed.json"));
        }
        // tests in another sandbox (another graphics mode) have their own server: point the app at this one
        System.setProperty("shopmanager.service", server.url());
        return server;
    }

    /** Restarts the server on its port with the seed data, so a test sees the data as seeded. */
    public static synchronized ShopServer freshServer() {
        // Calling server() also makes sure a server exists before it is stopped.
        int port = server().port();
        server.stop();
        // the port stays (AppPaths reads the site URL once), but it is not always free at once after
        // stop() (for one, stop() does not wait for the server's thread on an interrupted thread)
        long end = System.currentTimeMillis() + 5000;
        // Retries only on BindException and for at most 5 seconds; any other failure, or running
        // out of time, is rethrown.
        while (true) {
            try {
                server = ShopServer.start(port, new File("stubs/server/seed.json"));
                return server;
            } catch (UncheckedIOException e) {
                if (!(e.getCause() instanceof BindException) || System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.yield();
            }
        }
    }

    /** Runs the action while the app's service setting points at a host that answers every request with the code and body. */
    public static void answering(int code, String body, Runnable action) throws Exception {
        // Port 0 picks a free port again; this host lives only for the length of the call.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, so non-ASCII text is sized
            // correctly: "满减" is 2 characters but 6 bytes.
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        host.start();
        // The setting includes the path /index.php, but the host answers every path in the same
        // way.
        System.setProperty("shopmanager.service", "http://127.0.0.1:" + host.getAddress().getPort() + "/index.php");
        try {
            action.run();
        } finally {
            // stop(0) closes the host at once. server() then points the setting back at the shared
            // server, even when the action threw.
            host.stop(0);
            server();
        }
    }

    /** Types the account and password into the login screen and presses its login button. */
    public static void typeLogin(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.mLoginAccountET)).setText(account);
        ((EditText) login.findViewById(R.id.mLoginPwdET)).setText(password);
        login.findViewById(R.id.mLoginBtn).performClick();
    }

    /** Logs the seed account in through the login screen and returns the main screen it opens. */
    public static Activity loginToMain() throws Exception {
        // Makes sure the setting points at the shared server before the app starts.
        server();
        Activity login = launch();
        // The login is typed only once SessionManager holds the value getUpdateBean returns, with
        // up to 10 seconds to get there.
        idleUntil(() -> SessionManager.getInstance().getUpdateBean() != null, 10000);
        typeLogin(login, "13800000000", "123456");
        // The login screen finishing is taken as the sign that the login went through and the next
        // screen was asked for.
        idleUntil(login::isFinishing, 10000);
        Activity main = next();
        // A condition that never holds makes idleUntil run the looper for the full 500 ms, letting
        // the main screen's first requests settle.
        idleUntil(() -> false, 500);
        return main;
    }

    /**
     * Drops the replies still on their way, so that none reaches the next test's screens, and closes
     * the loading dialogs they leave showing (as the device does when their screens go), so that no
     * dialog's timeout fires in a later test.
     */
    public static void finish() {
        // Requests are cancelled before dialogs are closed, so no late reply can open a dialog
        // after dismissDialogs has run.
        HttpManager.getInstance().cancelAll();
        SessionManager.getInstance().dismissDialogs();
        // Only the oldest queued crash is taken per call.
        Throwable crash = crashes.poll();
        if (crash != null) {
            throw new AssertionError("the app crashed on a background thread", crash);
        }
    }

    /** Forgets the process-wide state a previous test left (a new process on a device). */
    public static void reset() throws Exception {
        started.clear();
        // a crash on a background thread fails the test in finish(), where the crash reporter
        // would end the whole test JVM
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        // Each listed class must declare a static field named instance, or getDeclaredField throws
        // NoSuchFieldException. Setting it to null drops the object the previous test left there.
        for (Class<?> cls : new Class<?>[]{SessionManager.class, PreferenceHelper.class,
                PushNotificationHelper.class, PushManager.class, KeepAliveManager.class, ImagePicker.class}) {
            Field field = cls.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The launcher activity named by the manifest, built and brought to the screen. */
    public static Activity launch() throws ClassNotFoundException {
        // a phone with its storage mounted, whose user granted the permissions the app asks for
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name from the intent's component, so the intent must name a
        // component explicitly.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, in the order the system
        // uses for a new screen.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the screen as an intent naming just its class would. */
    public static Activity start(Class<? extends Activity> screen) throws ClassNotFoundException {
        return start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The fragment on a plain fragment host, as a screen hosting it would show it. */
    public static FragmentActivity hostFragment(Fragment fragment) {
        // This host is not added to started, so next never hands it an intent.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist when this method returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    public static void answer(Activity parent, Intent request, Activity child) {
        // Only a screen that called finish has a result to hand back.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The next activity the app asked to start, started; null if none. */
    public static Activity next() throws Exception {
        // Each call takes one pending intent off the application shadow's list, so every started
        // intent is used only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // an activity the manifest launches singleTask that is still running gets the intent (onNewIntent)
        if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0)
                .launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            // Searches in start order; the first unfinished screen of that class gets newIntent,
            // as a singleTask screen brought to the front would.
            for (ActivityController<? extends Activity> running : started) {
                if (running.get().getClass().getName().equals(intent.getComponent().getClassName())
                        && !running.get().isFinishing()) {
                    return running.newIntent(intent).get();
                }
            }
        }
        return start(intent);
    }

    /** Runs the main looper until the condition holds (network replies arrive from worker threads). */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // idle runs the main-looper tasks that are due now. Replies that worker threads post
            // later are picked up on a following pass, 20 ms apart.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, reported as if it had timed out.
                return false;
            }
        }
        return false;
    }

    /** A tap, then the main looper runs (the click debouncer takes the next tap only after that). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible text view showing exactly the text, or null. */
    public static View find(View view, String text) {
        // A hidden view hides its whole subtree, so invisible or gone branches are skipped. The
        // search is depth-first in child order, so the match returned is the earliest one in the
        // tree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the label (a menu tile, a button) and starts the screen it asks for. */
    public static Activity open(Activity from, String label) throws Exception {
        // The search starts at the activity's decor view, so dialogs, which have their own
        // windows, are not searched.
        View view = find(from.getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("nothing shows " + label);
        }
        tap(view);
        Activity next = next();
        if (next == null) {
            throw new AssertionError(label + " opened no screen");
        }
        return next;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The ids of the orders a list shows, in its order. */
    public static List<Integer> ids(ListView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Header and footer rows have a null item, so they fail the instanceof test and are
            // skipped.
            if (list.getAdapter().getItem(i) instanceof Order) {
                ids.add(((Order) list.getAdapter().getItem(i)).getId());
            }
        }
        return ids;
    }

    /** Waits until the value is the expected one, then asserts it. */
    public static <T> void expect(T expected, Supplier<T> actual) {
        idleUntil(() -> expected.equals(actual.get()), 10000);
        // If the 10 seconds run out, this assert reports the mismatch.
        assertEquals(expected, actual.get());
    }

    /** The toast an action shows, once the server's reply has arrived. */
    public static String toastOf(Runnable action) {
        // Cleared first, so a toast from an earlier step is not mistaken for this action's toast.
        ShadowToast.reset();
        action.run();
        idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The toast an action shows while the phone has no connection (its requests fail), then back online. */
    public static String offline(Runnable action) {
        ProxySelector online = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every connection is sent through a proxy on loopback port 1, so requests fail to
                // connect instead of reaching a server.
                return Arrays.asList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            return toastOf(action);
        } finally {
            // The previous selector comes back even if the action throws.
            ProxySelector.setDefault(online);
        }
    }

    /** A finger drag over the view: dy < 0 pulls up (load more), dy > 0 pulls down (refresh). */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // For example, drag(list, -200) ends 200 px above the start, which clears XListView's 50
        // dp limit only when density is below 4.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Sets year, month and day in the app's date dialog and confirms. */
    public static void pickDate(Dialog dialog, Calendar day) {
        // Columns are taken by child position: year, then month, then day. Calendar counts months
        // from 0, so March is 2 and is set as 3.
        ViewGroup picker = dialog.findViewById(R.id.mSpecificDatePickerView);
        ((NumberPicker) picker.getChildAt(0)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) picker.getChildAt(1)).setValue(day.get(Calendar.MONTH) + 1);
        ((NumberPicker) picker.getChildAt(2)).setValue(day.get(Calendar.DAY_OF_MONTH));
        tap(dialog.findViewById(R.id.mDialogConfirmBtn));
    }

    /** A request straight to the server from elsewhere than this app (another phone of the shop). */
    public static JSONObject backend(String... pairs) throws Exception {
        // pairs alternates keys and values, so it must have an even length. Only the values are
        // URL-encoded.
        StringBuilder form = new StringBuilder("ctrl=app&datatype=json");
        for (int i = 0; i < pairs.length; i += 2) {
            form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        // Always goes to the shared server, whatever the setting currently points at.
        HttpURLConnection connection = (HttpURLConnection) new URL(server().url()).openConnection();
        // With output enabled, HttpURLConnection sends the form as a POST body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException for status 400 or above, so only successful replies
        // are parsed.
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The access token of the logged-in account. */
    public static String token() {
        return SessionManager.getInstance().getUserInfo().getAccesstoken();
    }

    /** What another device of the shop does on the server (same account), e.g. take an order. */
    public static String serverAction(String action, String... keyValues) throws Exception {
        // Sends the app session's own token, so the server treats this as the same account.
        List<String> pairs = new ArrayList<>(Arrays.asList("action", action, "accesstoken", token()));
        pairs.addAll(Arrays.asList(keyValues));
        JSONObject reply = backend(pairs.toArray(new String[0]));
        // The server's error flag must be false; otherwise the whole reply becomes the failure
        // message.
        assertFalse(reply.toJSONString(), reply.getBooleanValue("error"));
        return reply.getString("msg");
    }

    /** The texts a person sees on the screen, one view a line. */
    public static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    /** The texts a person sees in a part of the screen, one view a line. */
    public static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            // Inputs are shown in brackets, as their text or, when empty, their hint, so they
            // stand apart from labels. Empty plain text views add nothing.
            if (text.length() == 0 && tv instanceof EditText && tv.getHint() != null) {
                sb.append('[').append(tv.getHint()).append("]\n");
            } else if (text.length() > 0) {
                sb.append(tv instanceof EditText ? "[" + text + "]" : text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Draws the screen into a PNG under target/screens (NATIVE graphics mode). */
    public static File savePng(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Needs a screen that has been laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the JVM's working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
