/*
 * Stand-in for the Umeng analytics SDK, which no package registry serves. Nothing is sent, so
 * there is nothing to encrypt.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void enableEncrypt(boolean enable) {
	}
}
