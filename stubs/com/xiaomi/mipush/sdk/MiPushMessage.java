/*
 * Stand-in for the Xiaomi push SDK (not rebuilt): a pushed message handed to PushMessageReceiver.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * 推送消息：内容、别名、话题。
 */
public class MiPushMessage implements Serializable {

    private String content;
    private String alias;
    private String topic;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
