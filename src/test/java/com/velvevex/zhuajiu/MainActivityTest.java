/*
 * Tests for the main screen. launch resolves the launcher intent from the manifest, checks that it
 * names MainActivity, and builds that activity; the other test classes enter the app through it.
 * The tests cover the mode buttons, the two-press back exit and its panel, the system
 * sound-effects setting, the flags saved in the "state" preferences, and switching the background
 * music service.
 */
package com.velvevex.zhuajiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.velvevex.zhuajiu.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the activity that the manifest names as the launcher, as the host does. */
	static MainActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	private static void back(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static int shownRes(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void modeButtonOpensLabelsAndBackTwiceExitsSavingFlags() {
		// Sound effects are turned on before launch so the test can see them switched off while
		// the app runs and turned back on at exit.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 1);
		MainActivity activity = launch();
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, -1));
		// On a first run, with nothing saved, the key sound is on and the music service is
		// started.
		assertTrue(MainActivity.isBtnMusic());
		assertEquals(MusicService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		activity.findViewById(R.id.main_brand_btn).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
		// The brand button sends mode true and the shake button sends mode false.
		assertTrue(next.getBooleanExtra("mode", false));
		activity.findViewById(R.id.main_shake_btn).performClick();
		assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("mode", true));

		// Only the second back shows the exit panel; the first only shows a toast.
		back(activity);
		back(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_exit_layout).getVisibility());
		activity.findViewById(R.id.main_finish).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, -1));
		SharedPreferences state = app.getSharedPreferences("state", Context.MODE_PRIVATE);
		// Finishing saves the flags: "isFrist" becomes false and both music flags become true.
		assertFalse(state.getBoolean("isFrist", true));
		assertTrue(state.getBoolean("isBtnMusic", false));
		assertTrue(state.getBoolean("isBackMusic", false));
	}

	@Test
	public void firstBackOnlyToastsAndNoHidesThePanel() {
		MainActivity activity = launch();
		back(activity);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.main_exit_layout).getVisibility());

		back(activity);
		// Continue hides both the panel and its backdrop and keeps the activity running.
		activity.findViewById(R.id.main_continue).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.main_exit_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.main_exit_backgroud).getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void musicServicePlaysAndMusicButtonFollowsIt() {
		// Gives every data source media info with a 200 ms duration and no preparation delay, so
		// the service's MediaPlayer can be created and started.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		MainActivity activity = launch();
		View music = activity.findViewById(R.id.main_music);
		// Robolectric only records startService, so the test builds the service from the recorded
		// intent and drives its lifecycle itself.
		ServiceController<MusicService> service = Robolectric.buildService(MusicService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		assertTrue(MusicService.getMusicState());

		music.performClick();
		assertNotNull(shadowOf(app).getNextStoppedService());
		// One tap stops the service and switches the button to music_no_off; destroying the
		// service releases the player, so the state becomes false.
		assertEquals(R.drawable.music_no_off, shownRes(music));
		service.destroy();
		assertFalse(MusicService.getMusicState());

		music.performClick();
		// A second tap starts the service again and shows music_off.
		assertNotNull(shadowOf(app).getNextStartedService());
		assertEquals(R.drawable.music_off, shownRes(music));
	}

	@Test
	public void savedFlagsAreReadOnTheNextStart() {
		// commit writes synchronously, so the flags exist before launch reads them.
		app.getSharedPreferences("state", Context.MODE_PRIVATE).edit().putBoolean("isFrist", false)
				.putBoolean("isBtnMusic", false).putBoolean("isBackMusic", false).commit();
		MainActivity activity = launch();
		assertFalse(MainActivity.isBtnMusic());
		// With background music saved as off, no service starts and the button shows the off
		// image.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(R.drawable.music_no_off, shownRes(activity.findViewById(R.id.main_music)));
	}
}
