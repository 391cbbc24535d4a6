/*
 * Stand-in for the Xiaomi push SDK (not rebuilt; no connection to Xiaomi's servers): registering
 * and setting the alias are kept in memory, and their command results are delivered at once to
 * the app's PushMessageReceiver (broadcast com.xiaomi.mipush.RECEIVE_MESSAGE to this package).
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

/**
 * 小米推送客户端：注册、设置别名。
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";

    private static String regId;
    private static String alias;

    /** 注册推送；结果以 register 命令回调给接收者，参数为 regId。 */
    public static synchronized void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        sendCommandResult(context, new MiPushCommandMessage(COMMAND_REGISTER,
                Collections.singletonList(regId), 0, null));
    }

    /** 设置别名；结果以 set-alias 命令回调给接收者。空别名不设置。 */
    public static synchronized void setAlias(Context context, String alias, String category) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        MiPushClient.alias = alias;
        sendCommandResult(context, new MiPushCommandMessage(COMMAND_SET_ALIAS,
                Collections.singletonList(alias), 0, null));
    }

    private static void sendCommandResult(Context context, MiPushCommandMessage message) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
