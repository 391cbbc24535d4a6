/*
 * Describes each kind of push message the app handles. A constant holds its type key, notification
 * title and text, a status code, the sound to play, the activity to open, and switches for being
 * enabled and for showing a notification. fromType turns an incoming type string into a constant,
 * falling back to unknown. The setters change the shared enum constant, so a change made anywhere
 * applies to every later use in the same process.
 */
package com.lantera.shopmanager.status;

import android.text.TextUtils;

import com.lantera.shopmanager.modular.main.view.activity.MainActivity;
import com.lantera.shopmanager.modular.order.view.activity.OrderActivity;

// 推送类型
public enum PushType {
    /**
     * All four constants start enabled and showing a notification. shopMessage and unknown have
     * empty title and content. orderShop is the only one with a sound (NewOrderPusher) and the
     * only one that opens OrderActivity.
     */
    orderShop("订单推送", "orderShop", "示例商城商户端", "你有新的示例商城订单，请及时处理！", "1", MusicType.NewOrderPusher, OrderActivity.class, true, true),pusherLogout("单点登录", "pusherLogout", "示例商城商户端", "你账号在其他设备上登录！", "2", MusicType.NoMusic, MainActivity.class, true, true),shopMessage("系统提示", "shopMessage", "", "", "4", MusicType.NoMusic, MainActivity.class, true, true), unknown("未知类型", "", "", "", "100", MusicType.NoMusic, MainActivity.class, true, true);
    private String value;
    private String type;
    private String title;
    private String content;
    private String status;
    private MusicType musicType;
    private Class<?> targetClass;
    // 是否启用
    private boolean enabled;
    // 是否显示通知框
    private boolean showNotification;

    private PushType(String value, String type, String title, String content, String status, MusicType musicType, Class<?> targetClass, boolean enabled, boolean showNotification) {
        this.value = value;
        this.type = type;
        this.title = title;
        this.content = content;
        this.status = status;
        this.musicType = musicType;
        this.targetClass = targetClass;
        this.enabled = enabled;
        this.showNotification = showNotification;
    }

    // 根据推送类型
    public static PushType fromType(String type) {
        // The match is exact and case-sensitive: "orderShop" returns orderShop, while null, "" or
        // "ordershop" return unknown.
        if (!TextUtils.isEmpty(type)) {
            for (PushType pushType : PushType.values()) {
                if (pushType.getType().equals(type)) {
                    return pushType;
                }
            }
        } else {
            return unknown;
        }
        return unknown;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MusicType getMusicType() {
        return musicType;
    }

    @Override
    public String toString() {
        return "PushType{" +
                "value='" + value + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", status='" + status + '\'' +
                ", musicType=" + musicType +
                '}';
    }
}
