/*
 * Plays one sound file from the app's assets at a time, chosen by the MusicType extra.
 * onStartCommand reads two serializable extras and calls play or stop. play always stops the
 * current player first, so at most one MediaPlayer exists. stop releases it and sets the field
 * back to null.
 */
package com.lantera.shopmanager.core.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import com.lantera.shopmanager.status.MusicControlType;
import com.lantera.shopmanager.status.MusicType;

import java.io.IOException;

/**
 * 提示音服务：按 MusicType 播放 assets 中的声音文件（如新订单提示音），MusicStop 时停止
 */
public class MusicPlayService extends Service {

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            MusicType musicType = (MusicType) intent.getSerializableExtra("musicType");
            MusicControlType controlType = (MusicControlType) intent.getSerializableExtra("ControlMusicType");
            // Play needs both extras, while stop needs only the control type. Any other
            // combination, including a missing control type, does nothing.
            if (controlType == MusicControlType.MusicPlay && musicType != null) {
                play(musicType.getMusic());
            } else if (controlType == MusicControlType.MusicStop) {
                stop();
            }
        }
        // START_NOT_STICKY keeps the system from restarting the service with a null intent after
        // it is killed.
        return START_NOT_STICKY;
    }

    /**
     * 播放 assets 中的文件；正在播放的声音先停止
     */
    private void play(String music) {
        if (TextUtils.isEmpty(music)) {
            return;
        }
        // Releasing the previous player first means repeated play calls never leave two players
        // sounding or an old one unreleased.
        stop();
        try {
            AssetFileDescriptor fd = getAssets().openFd(music);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // setDataSource has already taken the descriptor, so the asset descriptor can be
            // closed before prepare.
            fd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stop();
        }
    }

    private void stop() {
        if (mediaPlayer != null) {
            try {
                // isPlaying can throw IllegalStateException in some player states; release below
                // still runs.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
