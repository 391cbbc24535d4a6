/*
 * Starts and stops the app's music service through intents, as a lazily created singleton.
 * playMusic is the usual entry point and passes the play control type to playMusicService. stopAll
 * stops each class in its list, which holds only MusicPlayService.
 */
package com.lantera.shopmanager.manager;

import android.content.Context;
import android.content.Intent;

import com.lantera.shopmanager.core.service.MusicPlayService;
import com.lantera.shopmanager.status.MusicControlType;
import com.lantera.shopmanager.status.MusicType;

import java.util.ArrayList;
import java.util.List;

public class MusicServiceManager {
    private static MusicServiceManager instance;
    /**
     * Service classes that stopAll stops; a class must be added here to be stopped along with the
     * rest.
     */
    private List<Class> serviceClasses;

    private MusicServiceManager() {
        serviceClasses = new ArrayList<>();
        serviceClasses.add(MusicPlayService.class);
    }

    public static synchronized MusicServiceManager getInstance() {
        if (instance == null) {
            instance = new MusicServiceManager();
        }
        return instance;
    }

    public void stopAll(Context context) {
        if (serviceClasses != null) {
            for (int i = 0; i < serviceClasses.size(); i++) {
                context.stopService(new Intent(context, serviceClasses.get(i)));
            }
        }
    }

    public void playMusic(Context context, MusicType type) {
        playMusicService(context, type, MusicControlType.MusicPlay);
    }

    public void playMusicService(Context context, MusicType musicType, MusicControlType controlType) {
        Intent intent = new Intent(context, MusicPlayService.class);
        // Both enums travel as Serializable extras under these exact keys, so the receiving side
        // must read them with the same names.
        intent.putExtra("musicType", musicType);
        intent.putExtra("ControlMusicType", controlType);
        context.startService(intent);
    }
}
