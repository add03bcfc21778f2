/*
 * Loops the background track for as long as the service exists. onCreate creates and starts the
 * shared static player, and onDestroy stops it, releases it and clears it. getMusicState reads
 * that player's state, so callers need no reference to the service.
 */
package com.velvevex.zhuajiu.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.velvevex.zhuajiu.R;

/**
 * 
 * @description 背景音乐：从启动起循环播放，直到服务停止
 * 
 */
public class MusicService extends Service {
	private static MediaPlayer player;

	public static boolean getMusicState() {
		// Reports false both before the service is created and after it is destroyed, because the
		// player is null then.
		return player != null && player.isPlaying();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = MediaPlayer.create(this, R.raw.beijingyinyue);
		if (player != null) {
			player.setLooping(true);
			player.start();
		}
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
