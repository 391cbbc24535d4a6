package com.lantera.shopmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lantera.shopmanager.model.Business;
import com.lantera.shopmanager.reveiver.MusicService;
import com.lantera.shopmanager.util.DeviceIdGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** O2-O7, O15, O16: the older version's start and its product and shop screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class OldProductJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        AppHost.freshServer();
    }

    @After
    public void tearDown() {
        AppHost.finish();
    }

    @Test
    public void o16StartRunsInTheAppAndActsForTheLogin() throws Exception {
        AppHost.loginToMain();
        MyApplication app = MyApplication.getInstence();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(MusicService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(new DeviceIdGenerator(app).getDeviceUuid().toString().replace("-", ""), JPushInterface.getAlias());
        Business shop = app.getUser_business();
        assertEquals(SessionManager.getInstance().getUserInfo().getAccesstoken(), shop.getToken());
        assertEquals(1, shop.getMD_ID());
        assertEquals("示例便利店", shop.getMD_Title());
    }
}
