/*
 * Turns JSON push payloads into app reactions through a lazily created singleton.
 * handlePushMessage parses the text, maps "type" to a PushType and sets its enabled flag from
 * AppUtils.isOtherAppOnTop. dispatchMessage then notifies for orders, logs out on a remote logout,
 * or notifies for shop messages. showNotification either posts a system notification on the
 * shop_push channel or posts an EventBus update, then may start music. The notification manager
 * and counter are shared by all calls on the one instance.
 */
package com.lantera.shopmanager.core.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.AppContext;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.SessionManager;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.manager.MusicServiceManager;
import com.lantera.shopmanager.status.MusicControlType;
import com.lantera.shopmanager.status.PushType;
import com.belsatra.repository.utils.AppUtils;
import com.belsatra.repository.view.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 推送通知提示
 */

public class PushNotificationHelper {

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Notification notification;

    private List<Integer> notificationIds;
    /**
     * Incremented before each use, so the first notification after construction or
     * cancelNotifications gets ID 2; calls that post nothing also advance it.
     */
    private int notificationCounter = 1;
    private static PushNotificationHelper instance;
    // 推送通知渠道
    private static final String CHANNEL_ID = "shop_push";

    /**
     * Gets the notification service from AppContext rather than a caller's Context; on API 26 and
     * above it registers the shop_push channel at high importance, which every notification below
     * uses.
     */
    private PushNotificationHelper() {
        notificationIds = new ArrayList<>();

        notificationManager = (NotificationManager) AppContext.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 起通知必须属于一个渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    AppContext.getInstance().getString(R.string.string_push_channel_name),
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance and create the channel
     * once.
     */
    public static synchronized PushNotificationHelper getInstance() {
        if (instance == null) {
            instance = new PushNotificationHelper();
        }
        return instance;
    }

    /**
     * Clears every notification the app has posted and restarts numbering, so later IDs again
     * count up from 2.
     */
    public void cancelNotifications() {
        notificationManager.cancelAll();
        notificationCounter = 1;
    }

    /**
     * 处理推送消息
     */
    public void handlePushMessage(Context context, String data) {
        // Empty or unparsable text, JSON without a "type" key, and unknown types are all dropped
        // without notice.
        if (!TextUtils.isEmpty(data)) {
            JSONObject datas = null;
            try {
                datas = JSON.parseObject(data);
            } catch (Exception e) {
                return;
            }
            if (datas != null) {
                if (datas.containsKey("type")) {
                    String type = datas.getString("type");
                    PushType pushType = PushType.fromType(type);
                    if (pushType == null) {
                       return;
                    }
                    //判断是否其它程序处于前台显示
                    boolean isOtherRunning = AppUtils.isOtherAppOnTop(context);
                    // The flag is written on the enum constant itself, so it stays on that
                    // constant until the next message overwrites it.
                    pushType.setEnabled(isOtherRunning);
                    dispatchMessage(pushType, context, datas);

                }
            }
        }
    }

    /**
     * 根据消息类型显示不同的 直接提示类型
     */
    private void dispatchMessage(PushType pushType, Context context, JSONObject datas) {
        // Types other than these three are accepted but do nothing.
        switch (pushType) {
            case orderShop:
                showNotification(context, pushType,MusicControlType.MusicPlay);
                break;
            case pusherLogout:
                ToastHelper.showToast(context.getString(R.string.string_current_other_logout));
                SessionManager.getInstance().logout();
                break;
            case shopMessage:
                // A shopMessage lacking title or content is ignored; otherwise it is always
                // posted, whatever the foreground check says, and MusicStop means no sound is
                // started.
                if (datas.containsKey("title") && datas.containsKey("content")) {
                    String title = datas.getString("title");
                    String content = datas.getString("content");
                    pushType.setTitle(title);
                    pushType.setContent(content);
                    pushType.setEnabled(true);
                    pushType.setShowNotification(false);
                    showNotification(context, pushType, MusicControlType.MusicStop);
                }
                break;
        }
    }


    /**
     * 显示推送通知
     */
    private void showNotification(Context context, PushType pushType, MusicControlType controlType) {
        notificationCounter += 1;
        if (pushType.isEnabled()) {
            //创建一个通知
            Intent intent =new Intent(context, pushType.getTargetClass());
            intent.putExtra("MenuTitle", context.getString(R.string.string_order_manager));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With a fixed request code of 1 and FLAG_UPDATE_CURRENT, notifications for the same
            // target class share one PendingIntent, whose extras are replaced by the latest ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            notificationBuilder.setContentTitle(pushType.getTitle());
            notificationBuilder.setContentText(pushType.getContent());
            notificationBuilder.setWhen(System.currentTimeMillis());
            // Priority only matters below API 26; from 26 on, the channel's high importance
            // applies.
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH); // 设置该通知优先级
            //设置通知的显示类型
            notificationBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);
            //通过通知模式来设置震动，声音，呼吸灯等效果
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
            notificationBuilder.setAutoCancel(true);//设置通知被点击一次是否清除该通知

            notificationBuilder.setLights(Color.BLUE, 300, 0);//呼吸灯提醒

            notification = notificationBuilder.build();

            // A fresh ID for each call stacks notifications instead of replacing the previous one.
            notificationManager.notify(notificationCounter, notification);
            notificationIds.add(notificationCounter);
        } else {
            // Reached when the enabled flag is false; only types flagged showNotification trigger
            // the EventBus update.
            if (pushType.isShowNotification()) {
                EventBusTypeBean updateTypeBean = new EventBusTypeBean("PendingTreatmentOrderMvpFragment", "EventBus_UpdateEvent");
                updateTypeBean.setMethod("updateMethod");
                EventBus.getDefault().post(updateTypeBean);
            }

        }
        // Runs after both branches, so an order sound plays whether or not a notification was
        // posted.
        performAction(context, pushType, controlType);

    }

    /**
     * 紧接着显示提示类型后，播放声音
     */
    private void performAction(Context context, PushType pushType, MusicControlType controlType) {
        // Only MusicPlay starts playback, using the type's music; any other control type, such as
        // MusicStop, does nothing.
        switch (controlType) {
            case MusicPlay:
                MusicServiceManager.getInstance().playMusic(context, pushType.getMusicType());
                break;
        }


    }


}
