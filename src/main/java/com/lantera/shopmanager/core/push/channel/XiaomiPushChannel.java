/*
 * Push channel built on the Xiaomi MiPush SDK. Registration happens in onApplicationCreate and
 * only in the main process. startPush then sets the session id as the alias. Alias creation and
 * caching work as in the GeTui channel but use the XiaoMiPushKey preference. The restart,
 * client-id and stop hooks do nothing, and log-off only writes a log line, so the keep-alive code
 * that calls restartPush has no effect on this channel.
 */
package com.lantera.shopmanager.core.push.channel;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.lantera.shopmanager.SessionManager;
import com.lantera.shopmanager.core.push.PushChannel;
import com.lantera.shopmanager.util.DeviceIdGenerator;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.belsatra.repository.utils.LogUtils;

import java.util.List;

public class XiaomiPushChannel implements PushChannel {
    @Override
    public void createAlias(Context context) {
        String uuid = PreferenceHelper.getInstance().getString("XiaoMiPushKey");
        if (TextUtils.isEmpty(uuid)) { // 如果sessionId不存在重新创建
            // 每台手机的UUID
            uuid = new DeviceIdGenerator(context).getDeviceUuid().toString().replace("-", "");
            LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" +
                    "小米设置创建别名UUID:" + uuid);
            SessionManager.getInstance().setSessionId(uuid);
        } else {
            SessionManager.getInstance().setSessionId(uuid);
        }
    }

    @Override
    public void onApplicationCreate(Context context) {
        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" +
                "小米推送设置applicationCreate");
        // Registration is skipped in every process except the one named after the package.
        if (isMainProcess(context)) {
            com.xiaomi.mipush.sdk.MiPushClient.registerPush(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        }
    }

    private boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // Lists this app's running processes; the main process is the one whose name equals the
        // package name.
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Both the pid and the name must match, so a secondary process named, say,
            // package:push returns false.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startPush(Context context) {
        // The alias comes from the session id, so createAlias must already have set it.
        com.xiaomi.mipush.sdk.MiPushClient.setAlias(context, SessionManager.getInstance().getSessionId(), null);
    }

    @Override
    public void restartPush(Context context) {
        // do nothing
    }

    @Override
    public void onClientIdReceived(Context context, String clientId) {
        // do nothing
    }

    @Override
    public void onLogOff(Context context) {
        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" +
                "小米推送设置loginOffPush");
    }

    @Override
    public void stopPush(Context context) {
        // do nothing
    }

    @Override
    public String getAlias(Context context) {
        String uid = PreferenceHelper.getInstance().getString("XiaoMiPushKey");
        if (TextUtils.isEmpty(uid)) { // 如果sessionId不存在重新创建
            // 每台手机的UUID
            uid = new DeviceIdGenerator(context).getDeviceUuid().toString().replace("-", "");
            // Saved so that later calls return the same alias instead of generating a new one.
            PreferenceHelper.getInstance().putString("XiaoMiPushKey", uid);
        }
        return uid;
    }
}
