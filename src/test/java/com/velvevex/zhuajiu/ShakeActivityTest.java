/*
 * Tests for the shake-to-draw screen. open adds a fake accelerometer before the activity is
 * created, so the shake listener finds a sensor when it registers. move sends one reading and
 * advances the main looper by a second so the delayed draw can run. The tests cover drawing and
 * the countdown, ignoring shakes while a dialog is open, running out of labels, leaving before the
 * delayed draw, small movements, and the stop panel with its interstitial and finish.
 */
package com.velvevex.zhuajiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.InterstitialAd;
import com.velvevex.zhuajiu.dialog.BrandDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {

	private static final String[] TEXTS = { "甲", "乙" };
	private ActivityController<ShakeActivity> controller;
	private ShakeActivity activity;
	private SensorManager sensors;
	private Sensor accelerometer;

	private void open() {
		controller = Robolectric.buildActivity(ShakeActivity.class,
				ContentActivityTest.drawIntent(R.id.main_shake_btn, TEXTS));
		// The SensorManager comes from the not-yet-created activity so the sensor can be added
		// before setup; a listener registering with no accelerometer gets nothing.
		sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		activity = controller.setup().get();
	}

	/** One accelerometer reading, then the second that the draw waits for. */
	private void move(float x) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, 0f, 9.8f }).build());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private String counter() {
		return ((TextView) activity.findViewById(R.id.shake_text_iv)).getText().toString();
	}

	/** Checks that the dialog shows a label that is still undrawn, and returns its number. */
	private int drawn(Dialog dialog) {
		assertTrue(dialog instanceof BrandDialog);
		assertTrue(dialog.isShowing());
		String title = ((TextView) dialog.findViewById(R.id.brand_dialog_title)).getText().toString();
		int number = Integer.parseInt(title.replace("号阄儿", ""));
		assertEquals(TEXTS[number - 1],
				((TextView) dialog.findViewById(R.id.brand_dialog_text)).getText().toString());
		return number;
	}

	@Test
	public void aShakeDrawsALabelAndCountsDown() {
		open();
		// The counter starts at (2,2), and its second number goes down by one with each draw.
		assertEquals(activity.getString(R.string.scanning_m_of_n, 2, 2), counter());
		// The first reading is compared with the zeroed one: sqrt(20²+9.8²)≈22.3, which is above
		// 15, so it is a shake.
		move(20f);
		drawn(ShadowDialog.getLatestDialog());
		assertEquals(activity.getString(R.string.scanning_m_of_n, 2, 1), counter());
	}

	@Test
	public void shakesWaitForTheDialogThenDrawTheRestThenRunOut() {
		open();
		move(20f);
		Dialog first = ShadowDialog.getLatestDialog();
		int firstNumber = drawn(first);
		// A change from 20 to −20 is 40 apart, which is a shake, but no new dialog opens while the
		// first is still showing.
		move(-20f);
		assertSame(first, ShadowDialog.getLatestDialog());

		first.findViewById(R.id.brand_dialog_cancel).performClick();
		move(20f);
		Dialog second = ShadowDialog.getLatestDialog();
		// With two labels numbered 1 and 2, the second draw must be 3 minus the first.
		assertEquals(3 - firstNumber, drawn(second));
		assertEquals(activity.getString(R.string.scanning_m_of_n, 2, 0), counter());

		second.findViewById(R.id.brand_dialog_cancel).performClick();
		move(20f);
		// Once both labels are drawn, a further shake only shows a toast.
		assertEquals("您的签已经抽完了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingRightAfterAShakeShowsNoDialog() {
		open();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 20f, 0f, 9.8f }).build());
		// The activity is destroyed before the looper runs, so the delayed draw must not show a
		// dialog.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(ShadowDialog.getLatestDialog() instanceof BrandDialog);
	}

	@Test
	public void aSmallMovementIsNoShake() {
		open();
		// 0 then 1 on x gives distances of 9.8 from the zeroed reading and then 1, both below 15,
		// so nothing is drawn.
		move(0f);
		move(1f);
		assertFalse(ShadowDialog.getLatestDialog() instanceof BrandDialog);
		assertEquals(activity.getString(R.string.scanning_m_of_n, 2, 2), counter());
	}

	@Test
	public void theFifthStopPressGoesToTheInterstitialAndFinishEndsTheDraw() {
		open();
		View panel = activity.findViewById(R.id.shake_stop_layout);
		// Four stop-and-continue rounds; the fifth stop press goes to the interstitial, so the
		// panel stays hidden and the ad is used up.
		for (int i = 0; i < 4; i++) {
			activity.findViewById(R.id.shake_stop).performClick();
			assertEquals(View.VISIBLE, panel.getVisibility());
			activity.findViewById(R.id.shake_continue).performClick();
			assertEquals(View.GONE, panel.getVisibility());
		}
		InterstitialAd ad = ReflectionHelpers.getField(activity, "interAd");
		activity.findViewById(R.id.shake_stop).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(ad.isAdReady());

		activity.findViewById(R.id.shake_stop).performClick();
		activity.findViewById(R.id.shake_finish).performClick();
		// After that, stop shows the panel again, and finish returns result code 3 with
		// finish=true.
		assertEquals(3, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("finish", false));
	}
}
