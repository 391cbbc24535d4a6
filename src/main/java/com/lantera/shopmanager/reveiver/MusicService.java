/*
 * The receiver is registered in onCreate and unregistered in onDestroy, so broadcasts act only
 * while the service exists. A "play" broadcast passes its "index" extra to prepareAndPlay, which
 * indexes musics, stops any current sound, and resets and restarts the shared static player. The
 * completion listener releases the player after each sound, and the IllegalStateException catch in
 * prepareAndPlay replaces a released player on the next play.
 */
package com.lantera.shopmanager.reveiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

/**
 * Plays bundled asset sounds on "play" and "stop" broadcasts sent to the
 * com.lantera.shopmanager.broadCastReceiverMusic action.
 */
public class MusicService extends Service {
	/**
	 * The "index" extra selects an entry here; index 0 gives new_order_shop.mp3.
	 */
	String[] musics = new String[] { "new_order_shop.mp3"};
	/**
	 * Static, so it is shared at class level, and reassigned whenever prepareAndPlay must replace
	 * it.
	 */
	static MediaPlayer mediaPlayer;
	private MusicSercieReceiver receiver;
	AssetManager assetManager;
	/**
	 * Holds the last index given to prepareAndPlay, and -1 before any play or after a stop.
	 */
	private int currentIndex = -1;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new MusicSercieReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lantera.shopmanager.broadCastReceiverMusic");
		registerReceiver(receiver, filter);
		assetManager = getAssets();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(mOnCompletionListener);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		mediaPlayer.release();
	}

	/**
	 * isPlaying on a player released by the completion listener throws IllegalStateException. The
	 * catch then swaps in a new player with the same listener before loading the asset.
	 */
	protected void prepareAndPlay(int position) throws IllegalArgumentException, IllegalStateException,
			IOException {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnCompletionListener(mOnCompletionListener);
			} else {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			System.out.println("新建播放器");
			mediaPlayer = null;
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnCompletionListener(mOnCompletionListener);
		}
		currentIndex = position;
		AssetFileDescriptor fd = assetManager.openFd(musics[position]);
		// reset, setDataSource, prepare and start must run in this order for MediaPlayer to accept
		// each step, whether the player is new or reused.
		mediaPlayer.reset();
		mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		// The descriptor can be closed once setDataSource returns, because the player keeps its
		// own handle to the data.
		fd.close();
		mediaPlayer.prepare();
		mediaPlayer.start();
	}
	/*
	 * 播放完成事件的监听器
	 */
	private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Releasing here frees the player as soon as a sound ends, so the next play or stop
			// finds a released player.
			mp.release();
		}
	};

	class MusicSercieReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra("type");
			System.out.println("收到广播：type:" + type);
			if ("play".equals(type)) {
				// The index defaults to -1 when the broadcast carries none.
				int index = intent.getIntExtra("index", -1);
				System.out.println("收到广播：index:" + index);
				try {
					prepareAndPlay(index);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if ("stop".equals(type)) {
				try {
					// Stops and releases only a player that is still playing. A player already
					// released makes isPlaying throw, and the empty catch turns that stop into a
					// no-op.
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						mediaPlayer.release();
						currentIndex = -1;
					}
				} catch (IllegalStateException e) {
				}
			}
		}
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, which registers
		// the receiver again.
		return START_STICKY;
	}
}
