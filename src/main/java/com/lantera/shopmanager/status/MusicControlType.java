/*
 * Play or stop command sent to the music service, each with a value text and a status code;
 * MusicServiceManager.playMusic sends MusicPlay.
 */
package com.lantera.shopmanager.status;

/**
 *  音乐控制类型
 */

public enum MusicControlType {
    MusicPlay("播放音乐", "1"), MusicStop("停止播放", "2");
    private String value;
    private String status;

    private MusicControlType(String value, String status) {
        this.value = value;
        this.status = status;
    }

    @Override
    public String toString() {
        return "ControlMusicType{" +
                "value='" + value + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
