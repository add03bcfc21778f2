/*
 * Stand-in for the Baidu mobile ads SDK, which no package registry serves: an empty banner view
 * that fetches and draws nothing.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, String placementId) {
		super(context);
	}

	public void destroy() {
	}
}
