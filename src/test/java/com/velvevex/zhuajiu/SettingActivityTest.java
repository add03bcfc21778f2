/*
 * Opens settings from the main screen's settings button, then checks that the about button shows
 * an AboutDialog with the backdrop visible. It then checks that the dialog's cancel button
 * dismisses the dialog and hides the backdrop again.
 */
package com.velvevex.zhuajiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velvevex.zhuajiu.dialog.AboutDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void settingsOpenAndCloseTheAboutDialog() {
		MainActivity main = MainActivityTest.launch();
		main.findViewById(R.id.main_settings).performClick();
		// The launch is only recorded, so the captured intent is used below to build the settings
		// activity.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		View backdrop = activity.findViewById(R.id.setting_dialog_backgroud);
		activity.findViewById(R.id.setting_about).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AboutDialog);
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, backdrop.getVisibility());

		dialog.findViewById(R.id.about_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel hides the backdrop as well as closing the dialog, so the settings screen is left
		// uncovered.
		assertEquals(View.GONE, backdrop.getVisibility());
	}
}
