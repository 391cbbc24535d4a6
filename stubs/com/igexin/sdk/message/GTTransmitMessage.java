/*
 * Stand-in for the GeTui push SDK (not rebuilt): a pass-through message handed to
 * GTIntentService.onReceiveMessageData.
 */
package com.igexin.sdk.message;

/**
 * 透传消息：内容和回执要用的 taskId、messageId。
 */
public class GTTransmitMessage {

    private final byte[] payload;
    private final String taskId;
    private final String messageId;

    public GTTransmitMessage(byte[] payload, String taskId, String messageId) {
        this.payload = payload;
        this.taskId = taskId;
        this.messageId = messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }
}
