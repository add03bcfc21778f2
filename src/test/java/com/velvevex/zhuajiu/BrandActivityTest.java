/*
 * Robolectric tests for the card-drawing screen. Each test reaches it the way the app does:
 * ContentActivityTest.drawIntent fills the label screen in brand mode, presses start, and hands
 * over the resulting intent. The tests cover cards opening a BrandDialog with their label, the
 * hint shown for an empty label, the stop panel with its fifth-press interstitial, and the
 * key-sound switch.
 */
package com.velvevex.zhuajiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mobads.InterstitialAd;
import com.velvevex.zhuajiu.dialog.BrandDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {

	private static BrandActivity open(String... texts) {
		return Robolectric.buildActivity(BrandActivity.class,
				ContentActivityTest.drawIntent(R.id.main_brand_btn, texts)).setup().get();
	}

	/** Taps the card at a position and returns the dialog it opens. */
	private static Dialog tap(BrandActivity activity, int position) {
		// Runs pending main-looper work so the grid has laid out its cards before getChildAt is
		// called; before layout there is no child to click.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = activity.findViewById(R.id.brand_gridview);
		// The child index equals the position because these tests use at most three cards, and all
		// of them are on screen.
		grid.getChildAt(position).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof BrandDialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void everyCardShowsItsOwnLabelOnceAndFinishEndsTheDraw() {
		String[] texts = { "甲", "乙", "丙" };
		BrandActivity activity = open(texts);
		Set<String> titles = new HashSet<String>();
		for (int position = 0; position < texts.length; position++) {
			Dialog dialog = tap(activity, position);
			String title = text(dialog, R.id.brand_dialog_title);
			// The title is a number followed by a fixed suffix. For example, "2号阄儿" becomes 2,
			// which selects texts[1], "乙", so the card's order need not match the label's number.
			int number = Integer.parseInt(title.replace("号阄儿", ""));
			assertEquals(texts[number - 1], text(dialog, R.id.brand_dialog_text));
			titles.add(title);
			// Lets the 400 ms of delayed work run before the card's background is checked.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			View card = ((GridView) activity.findViewById(R.id.brand_gridview)).getChildAt(position);
			assertEquals(R.drawable.item_common_red_backgroud,
					shadowOf(card.getBackground()).getCreatedFromResId());
			dialog.findViewById(R.id.brand_dialog_cancel).performClick();
			assertFalse(dialog.isShowing());
			// Tapping a card again shows the same title, so a card keeps its label once it has
			// been drawn.
			assertEquals(title, text(tap(activity, position), R.id.brand_dialog_title));
		}
		// Three distinct titles from three cards show that each label was dealt exactly once.
		assertEquals(3, titles.size());

		activity.findViewById(R.id.brand_stop).performClick();
		activity.findViewById(R.id.brand_finish).performClick();
		// Finishing through the stop panel returns result code 3 with finish=true to the label
		// screen, which closes it.
		assertEquals(3, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("finish", false));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anEmptyLabelShowsTheHint() {
		// Two labels are used because the label screen starts a draw only with at least two.
		BrandActivity activity = open("", "");
		TextView text = tap(activity, 0).findViewById(R.id.brand_dialog_text);
		assertEquals("", text.getText().toString());
		assertEquals("（无内容）", text.getHint().toString());
	}

	@Test
	public void stopPanelBackAndTheFifthPressInterstitial() {
		BrandActivity activity = open("甲", "乙");
		View panel = activity.findViewById(R.id.brand_stop_layout);
		for (int i = 0; i < 4; i++) {
			activity.findViewById(R.id.brand_stop).performClick();
			assertEquals(View.VISIBLE, panel.getVisibility());
			// Back hides the stop panel rather than leaving the screen.
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(View.GONE, panel.getVisibility());
		}
		// Reads the private interstitial field by reflection; it is ready after four stop presses
		// and used up by the fifth, which shows no panel and does not finish.
		InterstitialAd ad = ReflectionHelpers.getField(activity, "interAd");
		assertTrue(ad.isAdReady());
		activity.findViewById(R.id.brand_stop).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(ad.isAdReady());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void musicSwitchFlipsTheKeySound() {
		BrandActivity activity = open("甲", "乙");
		// The flag is static and shared across tests, so each check compares against the value it
		// started from, not a fixed value.
		boolean before = MainActivity.isBtnMusic();
		activity.findViewById(R.id.brand_music).performClick();
		assertEquals(!before, MainActivity.isBtnMusic());
		activity.findViewById(R.id.brand_music).performClick();
		assertEquals(before, MainActivity.isBtnMusic());
	}
}
