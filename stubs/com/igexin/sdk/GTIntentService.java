/*
 * Stand-in for the GeTui push SDK (not rebuilt): the base of the app's intent service. Each start
 * intent carries an "action" like the SDK's broadcast bundle: 10001 pass-through message
 * ("payload" bytes, "taskid", "messageid"), 10002 client id ("clientid"), 10007 online state
 * ("onlineState"). The matching callback runs on the main thread, then the start is finished.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 接收个推 clientid、透传消息和在线状态的服务。
 */
public abstract class GTIntentService extends Service {

    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_ONLINE_STATE = "onlineState";

    public static final int ACTION_MESSAGE_DATA = 10001;
    public static final int ACTION_CLIENT_ID = 10002;
    public static final int ACTION_ONLINE_STATE = 10007;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Unknown actions are dropped; GeTui's class also has callbacks for the service pid,
            // command results and notifications arrived or clicked, which this stub lacks.
            switch (intent.getIntExtra(EXTRA_ACTION, 0)) {
                case ACTION_MESSAGE_DATA:
                    onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD),
                            intent.getStringExtra(EXTRA_TASK_ID), intent.getStringExtra(EXTRA_MESSAGE_ID)));
                    break;
                case ACTION_CLIENT_ID:
                    onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
                    break;
                case ACTION_ONLINE_STATE:
                    onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_ONLINE_STATE, false));
                    break;
                default:
                    break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** 收到 clientid。 */
    public abstract void onReceiveClientId(Context context, String clientId);

    /** 收到透传消息。 */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    /** 在线状态变化。 */
    public abstract void onReceiveOnlineState(Context context, boolean online);
}
