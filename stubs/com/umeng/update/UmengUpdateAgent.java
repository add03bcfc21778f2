/*
 * Stand-in for the Umeng update SDK, which no package registry serves. Its update server is not
 * here, so no update is ever found.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
