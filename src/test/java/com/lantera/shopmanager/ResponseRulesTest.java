/*
 * Runs BaseResponsePresenter's reply check on NoHttp responses built by hand and records what the
 * check reports to its view. setUp resets AppHost and attaches a view whose callback appends each
 * message to a list, so a test can compare the messages that arrived and their order. One test
 * covers a success, error replies and an HTTP failure. The other covers status 501, which reports
 * nothing to the view and instead clears the session, shows a toast and starts the login screen.
 */
package com.lantera.shopmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.bean.UserInfoBean;
import com.lantera.shopmanager.modular.base.presenter.BaseResponsePresenter;
import com.lantera.shopmanager.modular.base.view.FailureView;
import com.lantera.shopmanager.modular.login.view.activity.LoginActivity;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.RestResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The reply rules every request rests on: BaseResponsePresenter.checkResponse. */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest {

    /**
     * Messages the presenter passed to its view, in the order they arrived.
     */
    private final List<String> failures = new ArrayList<>();

    private Checker presenter;

    /** A presenter of the app's base class, with its rule made callable. */
    private static class Checker extends BaseResponsePresenter<FailureView> {
        Checker() {
            super(RuntimeEnvironment.getApplication());
        }

        /**
         * Gives the tests a way to call the inherited checkResponse rule directly.
         */
        boolean check(Response<JSONObject> response) {
            return checkResponse(response);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Resets AppHost before the presenter is built, so every test starts from the same app
        // state.
        AppHost.reset();
        presenter = new Checker();
        // The view is failures::add, so each message the check reports is appended to the list.
        presenter.attachView(failures::add);
    }

    private boolean check(int httpCode, String body) {
        // The HTTP code travels in the headers. A null body leaves the response with no JSON,
        // which is how a failed request looks here.
        Headers headers = new Headers(httpCode, Collections.emptyMap());
        JSONObject json = body == null ? null : JSON.parseObject(body);
        // Only the headers and the parsed body matter to the check; the other arguments are left
        // null, false or zero.
        return presenter.check(new RestResponse<>(null, false, headers, json, 0, null));
    }

    @Test
    public void successAndErrorsReachTheView() {
        assertTrue(check(200, "{\"error\":false,\"status\":200,\"msg\":\"ok\"}"));
        assertTrue(failures.isEmpty());
        // When error is true the reply is refused and its msg is reported. The next line shows
        // that a non-200 status is refused even when error is false.
        assertFalse(check(200, "{\"error\":true,\"status\":400,\"msg\":\"参数错误\"}"));
        assertFalse(check(200, "{\"error\":false,\"status\":404,\"msg\":\"不存在\"}"));
        // An HTTP 500 with no body is reported with the app's generic request-failure string, not
        // a server message.
        assertFalse(check(500, null));
        assertEquals(List.of("参数错误", "不存在",
                RuntimeEnvironment.getApplication().getString(R.string.string_request_fail_msg)), failures);
    }

    @Test
    public void status501LogsOut() {
        UserInfoBean user = new UserInfoBean();
        user.setAccesstoken("old");
        SessionManager.getInstance().setUserInfo(user);
        // Status 501 returns false but reports nothing to the view.
        assertFalse(check(200, "{\"error\":true,\"status\":501,\"msg\":\"token\"}"));
        // Runs the main-looper tasks the check queued, so the toast and the activity start exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failures.isEmpty());
        assertNull(SessionManager.getInstance().getUserInfo());
        // Returns false when no stored user remains to bring back.
        assertFalse(SessionManager.getInstance().restoreUserInfo());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.string_current_other_logout),
                ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
