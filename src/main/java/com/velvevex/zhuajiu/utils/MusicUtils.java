package com.velvevex.zhuajiu.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 
 * @description 播放一次短音效
 * 
 */
public class MusicUtils {

	public static void startMusic(Context context, int resId) {
		MediaPlayer player = MediaPlayer.create(context, resId);
		// create gives null when the sound can't be opened
		if (player == null) {
			return;
		}
		// Each call gets its own player, freed when the sound ends, so quick taps can overlap.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}
