/*
 * Stand-in for the Baidu mobile ads SDK, which no package registry serves: the interstitial's
 * callbacks.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {

	void onAdClick(InterstitialAd ad);

	void onAdDismissed();

	void onAdFailed(String reason);

	void onAdPresent();

	void onAdReady();
}
