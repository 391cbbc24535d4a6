/*
 * Handles broadcasts from the GeTui push SDK by switching on the integer "action" extra. A
 * pass-through message is acknowledged through PushManager and, if it has a payload, converted to
 * a string and passed to PushNotificationHelper. A received client ID goes to a new
 * GeTuiPushChannel, and an offline state restarts push through another new channel. Tag-setting
 * results are mapped to readable text and logged. Intents without extras are ignored, and
 * unmatched actions leave the switch without effect.
 */
package com.lantera.shopmanager.core.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.lantera.shopmanager.core.push.PushChannel;
import com.lantera.shopmanager.core.push.channel.GeTuiPushChannel;
import com.belsatra.repository.utils.LogUtils;

/**
 * 个推消息接收者
 */

public class GeTuiPushReceiver extends BaseBroadcastReceiver {

    /**
     * Holds the channel created by the most recent client-ID or offline-state broadcast.
     */
    private PushChannel pushChannel;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent == null) return;

        Bundle bundle = intent.getExtras();
        if (bundle == null) return;

        // A missing "action" key gives 0 from Bundle.getInt, which matches no case.
        switch (bundle.getInt("action")) {
            case 10001: {
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskId = bundle.getString("taskid");
                String messageId = bundle.getString("messageid");

                // Feedback is sent before the payload null check, so it goes out even when no
                // payload is present.
                PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
                if (payload != null) {
                    // Decoded with the platform default charset.
                    String data = new String(payload);
                    //来自个推的推送消息
                    PushNotificationHelper.getInstance().handlePushMessage(context, data);
                }
                break;
            }
            case 10002: {
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>返回的cid：" + cid);
                pushChannel = new GeTuiPushChannel();
                pushChannel.onClientIdReceived(context, cid);
                break;
            }
            case 10007:
                boolean online = bundle.getBoolean("onlineState");
                Log.d("GetuiSdkDemo", "online = " + online);
                // Only an offline report rebuilds the channel and restarts push; an online report
                // is just logged.
                if (!online) {
                    pushChannel = new GeTuiPushChannel();
                    pushChannel.startPush(context);
                }
                break;
            case 10009:
                String sn = bundle.getString("sn");
                String code = bundle.getString("code");
                // Default text, kept when the code matches none of the cases below.
                String text = "设置标签失败, 未知异常";
                // The code extra arrives as a string and is parsed to an int before matching; for
                // example "20002" selects the too-frequent message.
                switch (Integer.valueOf(code)) {
                    case 0:
                        text = "设置标签成功";
                        break;

                    case 20001:
                        text = "设置标签失败, tag数量过大, 最大不能超过200个";
                        break;

                    case 20002:
                        text = "设置标签失败, 频率过快, 两次间隔应大于1s";
                        break;

                    case 20003:
                        text = "设置标签失败, 标签重复";
                        break;

                    case 20004:
                        text = "设置标签失败, 服务未初始化成功";
                        break;

                    case 20005:
                        text = "设置标签失败, 未知异常";
                        break;

                    case 20006:
                        text = "设置标签失败, tag 为空";
                        break;

                    case 20008:
                        text = "还未登陆成功";
                        break;

                    case 20009:
                        text = "该应用已经在黑名单中,请联系售后支持!";
                        break;

                    case 20010:
                        text = "已存 tag 超过限制";
                        break;

                    default:
                        break;
                }
                LogUtils.log("GetuiSdkDemo settag result sn = " + sn + ", code = " + code);
                LogUtils.log("GetuiSdkDemo settag result sn = " + text);

                break;
        }
    }
}
