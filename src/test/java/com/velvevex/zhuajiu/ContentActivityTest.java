/*
 * Tests for the label-editing screen, plus helpers that the draw-screen tests reuse. open follows
 * the main screen's mode button into this screen. add taps the add cell, types into
 * CreatItemDialog and saves. drawIntent adds several labels, presses start, and returns the intent
 * for the draw screen. The add cell follows the labels, so its position equals the number of
 * labels, and count subtracts it from the adapter size.
 */
package com.velvevex.zhuajiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.velvevex.zhuajiu.dialog.ContentDialog;
import com.velvevex.zhuajiu.dialog.CreatItemDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

	/** Opens the label screen from the main screen's mode button. */
	static ContentActivity open(int modeButton) {
		// Entering through MainActivity makes the intent carry the mode extra set by the pressed
		// button.
		MainActivity main = MainActivityTest.launch();
		main.findViewById(modeButton).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
	}

	/** The grid cell at a position, laid out as the grid shows it. */
	static View cell(Activity activity, int position) {
		// Idles the looper so the grid's children exist before they are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = activity.findViewById(R.id.content_gridview);
		// getChildAt counts from the first visible row, so the first visible position is
		// subtracted to turn the adapter position into a child index. The clickable part is the
		// inner item_layout.
		return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.item_layout);
	}

	/**
	 * labelsSoFar is where the add cell sits; with two labels added, it is position 2.
	 */
	static void add(Activity activity, int labelsSoFar, String text) {
		cell(activity, labelsSoFar).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CreatItemDialog);
		((EditText) dialog.findViewById(R.id.dialog_creat_edit_text)).setText(text);
		dialog.findViewById(R.id.dialog_creat_save).performClick();
	}

	/** Fills the label screen and presses start: the intent that opens the draw screen. */
	static Intent drawIntent(int modeButton, String... texts) {
		ContentActivity activity = open(modeButton);
		for (int i = 0; i < texts.length; i++) {
			add(activity, i, texts[i]);
		}
		activity.findViewById(R.id.content_start_btn).performClick();
		// Start uses startActivityForResult, which is why the result it later receives can close
		// this screen.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	private static int count(Activity activity) {
		return ((GridView) activity.findViewById(R.id.content_gridview)).getAdapter().getCount() - 1;
	}

	@Test
	public void addedLabelsGoToTheDrawScreenOfTheMode() {
		Intent shake = drawIntent(R.id.main_shake_btn, "甲", "乙");
		assertEquals(ShakeActivity.class.getName(), shake.getComponent().getClassName());
		// The labels travel in order as "count" plus the extras "number0" up to "number" followed
		// by count−1.
		assertEquals(2, shake.getIntExtra("count", 0));
		assertEquals("甲", shake.getStringExtra("number0"));
		assertEquals("乙", shake.getStringExtra("number1"));
		Intent brand = drawIntent(R.id.main_brand_btn, "甲", "乙");
		assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
	}

	@Test
	public void startNeedsTwoLabelsAndAddStopsAtEighteen() {
		ContentActivity activity = open(R.id.main_brand_btn);
		add(activity, 0, "甲");
		activity.findViewById(R.id.content_start_btn).performClick();
		// With one label, start only shows a toast and opens nothing.
		assertEquals("抱歉，您设置的签数不超过2个", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Labels 1 to 17 are added after the first one, which makes 18.
		for (int i = 1; i < 18; i++) {
			add(activity, i, "签" + i);
		}
		Dialog last = ShadowDialog.getLatestDialog();
		cell(activity, 18).performClick();
		assertEquals("抱歉，签数已经超过18", ShadowToast.getTextOfLatestToast());
		// At 18 labels, tapping the add cell only shows a toast: the latest dialog is still the
		// one from the last add.
		assertEquals(last, ShadowDialog.getLatestDialog());
		assertEquals(18, count(activity));
	}

	@Test
	public void editDialogSavesAndDeletesAndTheDeleteIconRemoves() {
		ContentActivity activity = open(R.id.main_brand_btn);
		add(activity, 0, "甲");
		add(activity, 1, "乙");
		add(activity, 2, "丙");
		cell(activity, 0).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ContentDialog);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.content_dialog_backgroud).getVisibility());
		((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText("丁");
		// Saving "丁" in the edit dialog replaces "甲" at position 0.
		dialog.findViewById(R.id.dialog_save).performClick();
		assertFalse(dialog.isShowing());

		cell(activity, 1).performClick();
		// The edit dialog's cancel deletes the label: 丁, 乙, 丙 becomes 丁, 丙.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
		assertEquals(2, count(activity));

		View cell = cell(activity, 1);
		cell.performLongClick();
		// The delete icon belongs to the cell's parent, not to item_layout itself.
		View delete = ((View) cell.getParent()).findViewById(R.id.item_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// Deleting position 1 leaves only 丁, so the start press after this shows a toast and
		// starts nothing.
		assertEquals(1, count(activity));
		activity.findViewById(R.id.content_start_btn).performClick();
		add(activity, 1, "戊");
		activity.findViewById(R.id.content_start_btn).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("丁", intent.getStringExtra("number0"));
		// After "戊" is added, the draw receives 丁 and 戊, which confirms both the edit and the two
		// deletions.
		assertEquals("戊", intent.getStringExtra("number1"));
	}

	@Test
	public void aTapElsewhereFirstHidesAnOpenDeleteIcon() {
		ContentActivity activity = open(R.id.main_brand_btn);
		add(activity, 0, "甲");
		Dialog last = ShadowDialog.getLatestDialog();
		View cell = cell(activity, 0);
		cell.performLongClick();
		// While a delete icon is showing, a tap on another cell only hides the icon; no dialog
		// opens.
		cell(activity, 1).performClick();
		assertEquals(View.GONE, ((View) cell.getParent()).findViewById(R.id.item_delete).getVisibility());
		assertEquals(last, ShadowDialog.getLatestDialog());
	}

	@Test
	public void labelsStayOnOneLine() {
		ContentActivity activity = open(R.id.main_brand_btn);
		cell(activity, 0).performClick();
		EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_creat_edit_text);
		// The line-break filter removes breaks from both set and appended text, so "甲\n乙\r\n"
		// followed by "\n丙" becomes "甲乙丙".
		edit.setText("甲\n乙\r\n");
		edit.append("\n丙");
		assertEquals("甲乙丙", edit.getText().toString());
	}

	@Test
	public void onlyAFinishedDrawClosesTheLabelScreen() {
		ContentActivity activity = open(R.id.main_brand_btn);
		add(activity, 0, "甲");
		add(activity, 1, "乙");
		activity.findViewById(R.id.content_start_btn).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertFalse(activity.isFinishing());
		// A cancelled result leaves the screen open; only result code 3 with finish=true closes
		// it.
		shadowOf(activity).receiveResult(request, 3, new Intent().putExtra("finish", true));
		assertTrue(activity.isFinishing());
	}
}
