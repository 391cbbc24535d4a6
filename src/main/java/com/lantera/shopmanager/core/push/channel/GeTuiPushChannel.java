/*
 * Push channel built on the GeTui PushManager SDK. The alias is a device UUID with its dashes
 * removed. createAlias sets it as the session id, and getAlias caches it in preferences under
 * GePushKey. startPush initializes the SDK and registers the intent service; restartPush only
 * reinitializes and turns push on. When the SDK reports a client id, the alias is bound on a timer
 * that retries until binding succeeds.
 */
package com.lantera.shopmanager.core.push.channel;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.lantera.shopmanager.SessionManager;
import com.lantera.shopmanager.core.push.PushChannel;
import com.lantera.shopmanager.core.service.GeTuiIntentService;
import com.lantera.shopmanager.core.service.GeTuiPushService;
import com.lantera.shopmanager.util.DeviceIdGenerator;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.belsatra.repository.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class GeTuiPushChannel implements PushChannel {

    @Override
    public void createAlias(Context context) {
        // Reads the same key that getAlias writes, so once getAlias has run, the cached id is
        // reused here.
        String uuid = PreferenceHelper.getInstance().getString("GePushKey");
        if (TextUtils.isEmpty(uuid)) { // 如果sessionId不存在重新创建
            // 每台手机的UUID
            uuid = new DeviceIdGenerator(context).getDeviceUuid().toString().replace("-", "");
            LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" +
                    "个推设置创建别名UUID:" + uuid);
            SessionManager.getInstance().setSessionId(uuid);
        } else {
            SessionManager.getInstance().setSessionId(uuid);
        }
    }

    @Override
    public void onApplicationCreate(Context context) {
        // do nothing
    }

    @Override
    public void startPush(Context context) {
        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" +
                "个推开始初始化,当前与个推连接状态:" + PushManager.getInstance().isPushTurnedOn(context) +
                ">>>>>>" + "与个推服务器绑定的别名:" + SessionManager.getInstance().getSessionId());
        // The SDK is initialized before the intent service is registered with it.
        initPushService(context);
        PushManager.getInstance().registerPushIntentService(context, GeTuiIntentService.class);
    }

    @Override
    public void restartPush(Context context) {
        initPushService(context);
    }

    private void initPushService(Context context) {
        PushManager.getInstance().initialize(context, GeTuiPushService.class);
        PushManager.getInstance().turnOnPush(context);
    }

    @Override
    public void onClientIdReceived(Context context, String clientId) {
        String cid = PreferenceHelper.getInstance().getString("GeTuiCidKey");
        boolean isBound = PreferenceHelper.getInstance().getBoolean("bindAliasKey");
        // A bind happens when the stored client id differs from the new one or no successful bind
        // has been recorded. For example, stored abc and new xyz triggers a bind, while matching
        // ids with bindAliasKey true skip it.
        if (!cid.equals(clientId) || !isBound) {
            //当前的cid或者绑定别名没有存储过或者不一样的情况都需要绑定别名
            PreferenceHelper.getInstance().putString("GeTuiCidKey", clientId);
            // Uses the session id set by createAlias as the alias, so createAlias must have run
            // before this point.
            bindAliasWithTimer(context, SessionManager.getInstance().getSessionId());
        }
    }

    private void bindAliasWithTimer(final Context context, final String sessionId) {
        // Each call creates its own Timer thread, which keeps running until a bind succeeds.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>绑定别名前判断当前连接状态：" +
                        PushManager.getInstance().isPushTurnedOn(context));
                boolean isBound = PushManager.getInstance().bindAlias(context, sessionId);
                if (isBound) {
                    LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" +
                            "绑定的别名是：" + sessionId + ">>>>>>>绑定别名的结果是：" + isBound);
                    // isBound is always true at this point, so only a success is written; a failed
                    // attempt leaves the stored flag unchanged.
                    PreferenceHelper.getInstance().putBoolean("bindAliasKey", isBound);
                    timer.cancel();
                }
            }
        };
        //先假定5秒延迟绑定别名
        timer.schedule(timerTask, 5000, 3000);
    }

    @Override
    public void onLogOff(Context context) {
        // do nothing
    }

    @Override
    public void stopPush(Context context) {
        PushManager.getInstance().stopService(context);
    }

    @Override
    public String getAlias(Context context) {
        String uid = PreferenceHelper.getInstance().getString("GePushKey");
        if (TextUtils.isEmpty(uid)) { // 如果sessionId不存在重新创建
            // 每台手机的UUID
            uid = new DeviceIdGenerator(context).getDeviceUuid().toString().replace("-", "");
            PreferenceHelper.getInstance().putString("GePushKey", uid);
        }
        return uid;
    }
}
