/*
 * Stand-in for the Baidu mobile ads SDK, which no package registry serves. Nothing is fetched or
 * drawn: loadAd() makes the ad ready at once, showAd() presents it and uses it up.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
	private boolean ready;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Fires onAdReady synchronously, not after a network fetch.
	 */
	public void loadAd() {
		ready = true;
		if (listener != null) {
			listener.onAdReady();
		}
	}

	public boolean isAdReady() {
		return ready;
	}

	public void showAd(Activity activity) {
		ready = false;
		if (listener != null) {
			listener.onAdPresent();
		}
	}
}
