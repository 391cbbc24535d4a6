/*
 * Receives Xiaomi push callbacks by overriding the SDK's PushMessageReceiver hooks. Pass-through
 * message content goes to PushNotificationHelper, and clicking a notification opens OrderActivity
 * in a new task. Command results update the cached registration ID, alias, account, topic and
 * accept-time fields, and each result becomes a localized log line. After a successful set-alias,
 * the current session ID is saved in preferences under "XiaoMiPushKey".
 */
package com.lantera.shopmanager.core.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.SessionManager;
import com.lantera.shopmanager.modular.order.view.activity.OrderActivity;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.belsatra.repository.utils.LogUtils;

import java.util.List;

/**
 * desc   : 小米推送消息接收者
 */

public class MiPushReceiver extends PushMessageReceiver {
    /**
     * Registration ID from the last successful register result, set by either onCommandResult or
     * onReceiveRegisterResult.
     */
    private String mRegId;
    /**
     * Alias taken from a clicked or arrived message, or from a successful set-alias or unset-alias
     * result.
     */
    private String mAlias;
    private String mAccount;
    /**
     * Start and end of the accept-time window, taken from the first and second command arguments.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Topic taken from a clicked or arrived message, or from a successful subscribe or unsubscribe
     * result.
     */
    private String mTopic;
    private Context context;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String content = message.getContent();
        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>小米透传消息:" + content);
        // The raw content string is passed on unparsed; PushNotificationHelper parses the JSON and
        // ignores empty content.
        PushNotificationHelper.getInstance().handlePushMessage(context, content);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Topic takes precedence: the alias is recorded only when the message carries no topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        // The target is always OrderActivity, whatever the message holds; NEW_TASK is needed
        // because the start comes from a receiver Context, not an Activity.
        Intent intent = new Intent(context, OrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("MenuTitle", "订单管理");
        context.startActivity(intent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Only records the topic or alias and logs the arrival; nothing is shown or started here.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        }
        else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>接受到通知栏消息onNotificationMessageArrived");
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> args = message.getCommandArguments();
        // Missing or short argument lists give null; for example, a one-element list sets cmdArg1
        // and leaves cmdArg2 null.
        String cmdArg1 = ((args != null && args.size() > 0) ? args.get(0) : null);
        String cmdArg2 = ((args != null && args.size() > 1) ? args.get(1) : null);
        String log;
        // Each branch overwrites its field only when getResultCode() returns 0; otherwise the field
        // keeps its previous value and the failure text uses getReason().
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                log = context.getString(R.string.register_success);
                LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>mRegId:" + mRegId);
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
                log = context.getString(R.string.set_alias_success, mAlias);
                // Stores the session ID active at this moment, not the alias returned by the SDK.
                PreferenceHelper.getInstance().putString("XiaoMiPushKey",SessionManager.getInstance().getSessionId());
            } else {
                log = context.getString(R.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
                log = context.getString(R.string.unset_alias_success, mAlias);
            } else {
                log = context.getString(R.string.unset_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
                log = context.getString(R.string.set_account_success, mAccount);
            } else {
                log = context.getString(R.string.set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0) {
                mAccount = cmdArg1;
                log = context.getString(R.string.unset_account_success, mAccount);
            } else {
                log = context.getString(R.string.unset_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
                log = context.getString(R.string.subscribe_topic_success, mTopic);
            } else {
                log = context.getString(R.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
                log = context.getString(R.string.unsubscribe_topic_success, mTopic);
            } else {
                log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                // Accept-time is the only command that uses both arguments.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
            } else {
                log = context.getString(R.string.set_accept_time_fail, message.getReason());
            }
        } else {
            // Unrecognised commands log getReason() as is.
            log = message.getReason();
        }
        // Every branch ends here, success or failure, so a failed command is logged but not
        // retried.
        LogUtils.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>小米推送注册返回日志信息：" + log);
    }

    /**
     * Repeats the register branch of onCommandResult, so a successful registration delivered
     * through either callback sets mRegId.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> args = message.getCommandArguments();
        String cmdArg1 = ((args != null && args.size() > 0) ? args.get(0) : null);
        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                log = context.getString(R.string.register_success);
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else {
            log = message.getReason();
        }
    }
}
