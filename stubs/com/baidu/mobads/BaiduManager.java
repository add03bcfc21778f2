/*
 * Stand-in for the Baidu mobile ads SDK, which no package registry serves. It fetches and shows
 * nothing; it only lets the app's own code run.
 */
package com.baidu.mobads;

import android.content.Context;

public class BaiduManager {

	public static void init(Context context) {
	}
}
