/*
 * Stand-in for the GeTui push SDK (not rebuilt; no connection to GeTui's servers): keeps the
 * started / turned-on state, the client id and the bound alias in memory. Once the SDK is
 * initialized, turned on and has an intent service, it hands that service its client id (extras
 * "action" = 10002, "clientid"), as the SDK does after connecting.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 个推推送管理：初始化、开关、别名、回执。
 */
public class PushManager {

    private static PushManager instance;

    /**
     * A random id made once per process, so it changes on every start; GeTui's client id is issued
     * by its servers and stays with the installation.
     */
    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private Class<? extends PushService> serviceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private boolean initialized;
    private boolean pushOn;
    private String alias;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** 启动推送服务。 */
    public synchronized void initialize(Context context, Class<? extends PushService> userServiceClass) {
        boolean wasReady = isReady();
        serviceClass = userServiceClass;
        initialized = true;
        context.startService(new Intent(context, userServiceClass));
        onReadyChanged(context, wasReady);
    }

    public synchronized void turnOnPush(Context context) {
        boolean wasReady = isReady();
        pushOn = true;
        onReadyChanged(context, wasReady);
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    /** 设置接收 clientid 和消息的服务。 */
    public synchronized void registerPushIntentService(Context context,
                                                       Class<? extends GTIntentService> userIntentServiceClass) {
        boolean wasReady = isReady();
        intentServiceClass = userIntentServiceClass;
        onReadyChanged(context, wasReady);
    }

    /**
     * 绑定别名。
     *
     * @return 推送服务已启动且别名不为空时为 true
     */
    public synchronized boolean bindAlias(Context context, String alias) {
        if (!initialized || TextUtils.isEmpty(alias)) {
            return false;
        }
        // The alias is kept at once with no server request; in GeTui's SDK the bind result arrives
        // later through the intent service.
        this.alias = alias;
        return true;
    }

    /** 停止推送服务。 */
    public synchronized void stopService(Context context) {
        if (serviceClass != null) {
            context.stopService(new Intent(context, serviceClass));
        }
        initialized = false;
    }

    /**
     * 透传消息的回执。
     *
     * @return 推送服务已启动且 taskId、messageId 都有时为 true
     */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return initialized && taskId != null && messageId != null;
    }

    private boolean isReady() {
        return initialized && pushOn && intentServiceClass != null;
    }

    /** 刚刚就绪时，把 clientid 交给 intent service。 */
    private void onReadyChanged(Context context, boolean wasReady) {
        if (!wasReady && isReady()) {
            Intent intent = new Intent(context, intentServiceClass);
            intent.putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_CLIENT_ID);
            intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
            context.startService(intent);
        }
    }
}
