/*
 * Drives the login flow under Robolectric. Each test resets shared app state, launches the first
 * activity, and waits until SessionManager holds an update bean, which means the startup version
 * check has answered. It then acts on the login screen and checks which activity AppHost reports
 * as started next. SessionManager and PreferenceHelper are process-wide singletons that outlive a
 * test. So setUp resets them before any launch, and tearDown finishes the hosted activities.
 */
package com.lantera.shopmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belsatra.repository.view.LoadingDialog;
import com.lantera.shopmanager.bean.UserInfoBean;
import com.lantera.shopmanager.modular.login.view.activity.ForgetPwdActivity;
import com.lantera.shopmanager.modular.login.view.activity.LoginActivity;
import com.lantera.shopmanager.modular.main.view.activity.MainActivity;
import com.lantera.shopmanager.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Start, log in, retrieve password, through the app's own classes and the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Activity returned by AppHost.launch. Only startAndCheckUpdate assigns it, so every test
     * calls that before reading views.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        // The reset comes first so session data from an earlier test cannot reach this one.
        // server() is then called before any launch; the first test compares its url() with the
        // stored site url.
        AppHost.reset();
        AppHost.server();
    }

    @After
    public void tearDown() {
        AppHost.finish();
    }

    /**
     * Waits up to 10000 ms for the update bean. Steps taken before it arrives could run alongside
     * the startup check.
     */
    private void startAndCheckUpdate() throws Exception {
        login = AppHost.launch();
        assertTrue(AppHost.idleUntil(() -> SessionManager.getInstance().getUpdateBean() != null, 10000));
    }

    /**
     * Reads a view's text from the login activity. The cast fails if the id does not name a
     * TextView.
     */
    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsLoginAndStoresSiteUrl() throws Exception {
        startAndCheckUpdate();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        assertTrue(login instanceof LoginActivity);
        assertEquals(login.getString(R.string.string_login_txt), text(R.id.mToolBarTitle));
        assertNotNull(login.findViewById(R.id.mLoginAccountET));
        assertNotNull(login.findViewById(R.id.mLoginPwdET));
        assertTrue(login.findViewById(R.id.mLoginBtn) instanceof Button);
        assertEquals(View.VISIBLE, login.findViewById(R.id.mForgetPwdTV).getVisibility());
        assertEquals(AppHost.server().url(), SessionManager.getInstance().getSiteUrl());
        // A null next() means the login screen started no further activity on its own.
        assertNull(AppHost.next());
    }

    @Test
    public void storedUserGoesStraightToMain() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setAccesstoken("stored");
        SessionManager.getInstance().setUserInfo(user);
        // The reset runs after the user is stored, so the launch only sees what outlasts a reset.
        // The end of loginWithPhoneAndPassword checks the same thing after a real login.
        AppHost.reset();
        startAndCheckUpdate();
        // The login activity finishing and MainActivity starting next shows that a stored access
        // token skips the form.
        assertTrue(AppHost.idleUntil(login::isFinishing, 5000));
        assertTrue(AppHost.next() instanceof MainActivity);
    }

    @Test
    public void loginWithPhoneAndPassword() throws Exception {
        startAndCheckUpdate();
        AppHost.typeLogin(login, "13800000000", "wrong-pass");
        // A rejected password must bring the server's error text as the latest toast and leave the
        // session without user info.
        assertTrue(AppHost.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(SessionManager.getInstance().getUserInfo());
        // a loading dialog left showing until its timeout reports the timeout once, on the main thread
        LoadingDialog waiting = new LoadingDialog(login);
        List<String> reports = new ArrayList<>();
        // Each report joins the timeout flag with the thread the callback ran on. A second call,
        // or a call off the main looper, changes the list and fails the equality check.
        waiting.setListener(timeout -> reports.add(timeout + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere")));
        // The smallest timeout lets the dialog close itself within the 5000 ms wait.
        waiting.setTimeout(1);
        waiting.show();
        AppHost.idleUntil(() -> !waiting.isShowing(), 5000);
        // A condition that is never true just pumps the loop for 300 ms, which gives a duplicate
        // report time to arrive.
        AppHost.idleUntil(() -> false, 300);
        assertEquals(Arrays.asList("true on main"), reports);

        // The correct password must finish the login screen and open MainActivity with the
        // business-manager title.
        AppHost.typeLogin(login, "13800000000", "123456");
        assertTrue(AppHost.idleUntil(login::isFinishing, 10000));
        Activity main = AppHost.next();
        assertTrue(main instanceof MainActivity);
        assertEquals(main.getString(R.string.string_business_manager),
                ((TextView) main.findViewById(R.id.mToolBarTitle)).getText().toString());
        assertNotNull(SessionManager.getInstance().getUserInfo().getAccesstoken());
        // The account name is remembered but the password preference is left as the empty string.
        assertEquals("13800000000", PreferenceHelper.getInstance().getString("loginUserName"));
        assertEquals("", PreferenceHelper.getInstance().getString("loginUserPwd"));
        // After a reset, restoreUserInfo returning true shows the login persisted beyond the
        // in-memory session.
        AppHost.reset();
        assertTrue(SessionManager.getInstance().restoreUserInfo());
    }

    @Test
    public void badInputIsRefusedWithoutRequest() throws Exception {
        startAndCheckUpdate();
        // Each row is account, password, expected toast. The rows cover an empty account, a
        // five-digit account that is not a phone number, an empty password, and a five-character
        // password.
        String[][] cases = {
                {"", "123456", login.getString(R.string.string_login_account_is_empty)},
                {"12345", "123456", login.getString(R.string.string_login_account_not_phone_number)},
                {"13800000000", "", login.getString(R.string.string_login_pwd_is_empty)},
                {"13800000000", "12345", login.getString(R.string.string_login_pwd_too_short)},
        };
        for (String[] c : cases) {
            AppHost.typeLogin(login, c[0], c[1]);
            // Each case gets 300 ms of looper time so a toast or request can surface.
            AppHost.idleUntil(() -> false, 300);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // Exactly one toast per case. The reset afterwards clears the count so each case is
            // checked on its own.
            assertEquals(1, ShadowToast.shownToastCount());
            ShadowToast.reset();
        }
        // No activity started, so no case got past input checking to open the main screen.
        assertNull(AppHost.next());
    }

    @Test
    public void forgetPasswordOpensRetrieveScreen() throws Exception {
        startAndCheckUpdate();
        // The forget-password link must open ForgetPwdActivity with the retrieve-password title.
        login.findViewById(R.id.mForgetPwdTV).performClick();
        Activity forget = AppHost.next();
        assertTrue(forget instanceof ForgetPwdActivity);
        assertEquals(login.getString(R.string.string_retrieve_password),
                ((TextView) forget.findViewById(R.id.mToolBarTitle)).getText().toString());
    }
}
