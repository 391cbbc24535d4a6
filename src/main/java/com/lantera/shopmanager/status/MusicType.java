/*
 * Sound prompts: each constant names an audio file, a status code and a description.
 */
package com.lantera.shopmanager.status;

/**
 * 语音提醒
 */

public enum MusicType {
    /**
     * NoMusic's file name is empty, so getMusic returns an empty string rather than null for it.
     */
    NewOrderPusher("new_order_shop.mp3", "1", "新订单推送"),NoMusic("", "2", "没有音乐");
    private String music;
    private String status;
    private String value;

    private MusicType(String music, String status, String value) {
        this.music = music;
        this.status = status;
        this.value = value;
    }

    public String getMusic() {
        return music;
    }

    @Override
    public String toString() {
        return "MusicType{" +
                "music='" + music + '\'' +
                ", status='" + status + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
