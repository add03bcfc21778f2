/*
 * Button press images and fade transitions. setTouchImageView swaps a TouchImageView between two
 * image resources on touch down and on touch up. showView and hideView set visibility, then run a
 * 400 ms alpha fade.
 */
package com.velvevex.zhuajiu.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.velvevex.zhuajiu.view.TouchImageView;

/**
 * 
 * @description 按钮按下效果与显示、隐藏的渐变动画
 * 
 */
public class AnimUtils {

	/**
	 * 平时显示offRes，按下时显示onRes；触摸事件不消费，点击仍然交给OnClickListener
	 */
	public static void setTouchImageView(final TouchImageView view, Context context,
			final int onRes, final int offRes) {
		view.setImageResource(offRes);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					view.setImageResource(onRes);
					break;
				case MotionEvent.ACTION_UP:
				// Cancel also restores the normal image, so a cancelled touch does not leave the
				// button looking pressed.
				case MotionEvent.ACTION_CANCEL:
					view.setImageResource(offRes);
					break;
				}
				return false;
			}
		});
	}

	public static void showView(View v) {
		v.setVisibility(View.VISIBLE);
		fade(v, 0f, 1f);
	}

	public static void hideView(View v) {
		v.setVisibility(View.GONE);
		fade(v, 1f, 0f);
	}

	private static void fade(View v, float from, float to) {
		AnimationSet animSet = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(from, to);
		alpha.setDuration(400);
		animSet.addAnimation(alpha);
		animSet.setFillEnabled(true);
		// Fill-after keeps the final alpha once the fade ends, instead of snapping back.
		animSet.setFillAfter(true);
		// Cancels any fade still running, so the new one starts from its own first value.
		v.clearAnimation();
		v.startAnimation(animSet);
	}
}
