/*
 * Receives events from the push SDK and keeps no state between calls. The client id goes to a new
 * GeTuiPushChannel and message payloads go to the shared PushNotificationHelper. Going offline
 * starts the push channel again.
 */
package com.lantera.shopmanager.core.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lantera.shopmanager.core.push.channel.GeTuiPushChannel;
import com.lantera.shopmanager.core.receiver.PushNotificationHelper;
import com.belsatra.repository.utils.LogUtils;

/**
 * 个推消息服务：clientid 交给 GeTuiPushChannel 绑定别名，透传消息交给 PushNotificationHelper，
 * 离线时重新启动推送（与 GeTuiPushReceiver 相同）
 */
public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>返回的cid：" + clientId);
        new GeTuiPushChannel().onClientIdReceived(context, clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        // Feedback is reported for every message, before the payload is checked, so it is sent
        // even for messages without a payload.
        PushManager.getInstance().sendFeedbackMessage(context, message.getTaskId(), message.getMessageId(), 90001);
        // A null payload is skipped. Other payloads are decoded with the platform default charset,
        // which is UTF-8 on Android.
        if (message.getPayload() != null) {
            //来自个推的推送消息
            PushNotificationHelper.getInstance().handlePushMessage(context, new String(message.getPayload()));
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        if (!online) {
            new GeTuiPushChannel().startPush(context);
        }
    }
}
