/*
 * Stand-in for the Xiaomi push SDK (not rebuilt): the receiver base class. It turns the SDK's
 * broadcasts into the callbacks: a command result (EXTRA_COMMAND_MESSAGE) goes to onCommandResult,
 * and for "register" also to onReceiveRegisterResult; a message (EXTRA_MESSAGE) goes to
 * onNotificationMessageArrived for ACTION_MESSAGE_ARRIVED, to onNotificationMessageClicked when
 * EXTRA_NOTIFICATION_CLICKED is true, else to onReceivePassThroughMessage.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * 小米推送消息接收者的基类。
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String EXTRA_COMMAND_MESSAGE = "command_message";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_NOTIFICATION_CLICKED = "notification_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable command = intent.getSerializableExtra(EXTRA_COMMAND_MESSAGE);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) command;
            if (MiPushClient.COMMAND_REGISTER.equals(commandMessage.getCommand())) {
                onReceiveRegisterResult(context, commandMessage);
            }
            onCommandResult(context, commandMessage);
            return;
        }
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushMessage) {
            if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
                onNotificationMessageArrived(context, (MiPushMessage) message);
            } else if (intent.getBooleanExtra(EXTRA_NOTIFICATION_CLICKED, false)) {
                onNotificationMessageClicked(context, (MiPushMessage) message);
            } else {
                onReceivePassThroughMessage(context, (MiPushMessage) message);
            }
        }
    }

    /** 透传消息。 */
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    /** 用户点击了通知栏消息。 */
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    /** 通知栏消息到达。 */
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    /** 命令的结果。 */
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    /** 注册的结果。 */
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
