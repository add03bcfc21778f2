/*
 * Stand-in for an outside start-up SDK that can't be had. It does nothing, so
 * MainActivity.onCreate goes on.
 */
package com.launcher.core;

import android.app.Activity;

public class Starter {

	public static void start(Activity activity) {
	}
}
