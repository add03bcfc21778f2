/*
 * Main menu: opens the content screen in one of two modes or opens settings, drives background
 * music through MusicService, and holds the static button-sound flag that other screens read and
 * toggle. onCreate loads the preferences, writing defaults on the first run, and starts or stops
 * the music. On a fresh start it also turns off the system touch sound if it was on, recording
 * that in touchSystemMusic. Pressing Back twice within 2 seconds opens an exit confirmation.
 * Confirming it restores the system sound if needed, stops the music, saves the preferences and
 * finishes.
 */
package com.velvevex.zhuajiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobads.BaiduManager;
import com.velvevex.zhuajiu.service.MusicService;
import com.velvevex.zhuajiu.utils.AnimUtils;
import com.velvevex.zhuajiu.utils.MusicUtils;
import com.velvevex.zhuajiu.view.StopLayout;
import com.velvevex.zhuajiu.view.TouchImageView;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.launcher.core.Starter;

/**
 * 
 * @description 程序主页面
 * 
 */
public class MainActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Static so other activities can read and flip the button-sound setting without an instance of
	 * this class.
	 */
	public static boolean isBtnMusic() {
		return isBtnMusic;
	}
	public static void setBtnMusic(boolean stateBtnMusic) {
		MainActivity.isBtnMusic = stateBtnMusic;
	}

	private StopLayout exitLayout;
	private LinearLayout exitBackgroud;
	private TouchImageView yesBtn;
	private TouchImageView noBtn;
	private TouchImageView settingIv;
	private TouchImageView musicIv;
	private Button brandBtn;
	private Button shakeBtn;	
	private boolean isFrist;
	/**
	 * Stays false until getState loads the stored value, which defaults to true.
	 */
	private static boolean isBtnMusic = false;
	private boolean isBackMusic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Starter.start(this);
		setContentView(R.layout.activity_main);

		BaiduManager.init(this);
		init();
		// getState must follow init, because setBackMusic calls startMusic or stopMusic, and both
		// set drawables on musicIv.
		getState();		
		// On recreation the saved values are restored instead of re-reading the system setting. By
		// then this app has already written 0 to that setting, so re-reading it would lose the
		// fact that it was originally on.
		if (savedInstanceState != null) {
			touchSystemMusic = savedInstanceState.getInt("touchSystemMusic", 0);
			HomeBack = savedInstanceState.getBoolean("HomeBack", false);
		} else {
			setClickMusic();
		}
		
		// 友盟更新
		UmengUpdateAgent.update(this);
		// 友盟在线参数
		MobclickAgent.updateOnlineConfig(this);
		AnalyticsConfig.enableEncrypt(false);
	}
	
	/**
	 * Time of the last Back press that showed the toast; it starts at 0, so the first press always
	 * shows the toast.
	 */
	private long mExitTime;
	/**
	 * 
	 *	获取存在本地的设置状态
	 *
	 */
	private void getState() {
		SharedPreferences sharedPreferences = getSharedPreferences("state", MODE_PRIVATE);
		// Each flag defaults to true when nothing has been stored yet.
		isFrist = sharedPreferences.getBoolean("isFrist", true);
		isBtnMusic = sharedPreferences.getBoolean("isBtnMusic", true);
		isBackMusic = sharedPreferences.getBoolean("isBackMusic", true);
		// On the first run, stores isFrist as false together with the current sound flags, so
		// later launches skip this write.
		if (isFrist) {
			//写入状态包括是否是第一次运行，和按键声音，背景音乐的状态
			writeState(false, isBtnMusic, isBackMusic);
		}
		setBackMusic(isBackMusic);
	}
	
	/**
	 * 
	 * @param isFrist
	 * @param isBtnMusic
	 * @param isBackMusic
	 * 
	 * 写入状态包括是否是第一次运行，和按键声音，背景音乐的状态
	 * 
	 */
	private void writeState(boolean isFrist, boolean isBtnMusic, boolean isBackMusic) {
		SharedPreferences mySharedPreferences= getSharedPreferences("state", 
				Activity.MODE_PRIVATE); 
		SharedPreferences.Editor editor = mySharedPreferences.edit(); 
		editor.putBoolean("isFrist", isFrist);
		editor.putBoolean("isBtnMusic", isBtnMusic);
		editor.putBoolean("isBackMusic", isBackMusic);
		// commit writes synchronously, so the values are stored before finishLot calls finish().
		editor.commit(); 
	}
	
	/**
	 * @param context
	 * @param resid
	 * 
	 * 播放按键声音
	 * 
	 */
	public static void startBtnMusic(Context context, int resid) {
		// Button sounds are skipped entirely while the static flag is off.
		if (isBtnMusic) {
			MusicUtils.startMusic(context, resid);
		}
	}
	
	/**
	 * 识别是否在系统中关闭了按键声音的设置，若没关闭则关闭系统的键盘声音
	 */
	
	private static int touchSystemMusic = 1;
	private void setClickMusic() {
		try {
			// If the setting is missing, touchSystemMusic keeps its previous value (1 initially),
			// so the system sound is still switched off.
			touchSystemMusic = Settings.System.getInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		// A value of 1 means system touch sounds were on; the main_finish branch uses this to
		// switch them back on when the user exits.
		if (touchSystemMusic == 1) {
			colseSystemMusic();
		}
	}
	
	/**
	 * 
	 * @description 关闭系统按键声音
	 *
	 */
	public void colseSystemMusic() {
		Settings.System.putInt(getContentResolver(),
				Settings.System.SOUND_EFFECTS_ENABLED, 0);
		AudioManager mAudioManager = (AudioManager) getSystemService(
			    Context.AUDIO_SERVICE);
		mAudioManager.unloadSoundEffects();
	}
	
	/**
	 * 开启系统按键声音
	 */
	public void startSystemMusic() {
		Settings.System.putInt(getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, 1);
		AudioManager mAudioManager = (AudioManager) getSystemService(
			    Context.AUDIO_SERVICE);
		mAudioManager.loadSoundEffects();
	}

	// 初始化布局与监听
	private void init() {
		exitLayout = (StopLayout) findViewById(R.id.main_exit_layout);
		exitBackgroud = (LinearLayout) findViewById(R.id.main_exit_backgroud);
		yesBtn = (TouchImageView) findViewById(R.id.main_finish);
		noBtn = (TouchImageView) findViewById(R.id.main_continue);
		musicIv = (TouchImageView) findViewById(R.id.main_music);
		settingIv = (TouchImageView) findViewById(R.id.main_settings);
		brandBtn = (Button) findViewById(R.id.main_brand_btn);
		shakeBtn = (Button) findViewById(R.id.main_shake_btn);
		brandBtn.setOnClickListener(this);
		shakeBtn.setOnClickListener(this);
		musicIv.setOnClickListener(this);
		settingIv.setOnClickListener(this);
		yesBtn.setOnClickListener(this);
		noBtn.setOnClickListener(this);
		
		AnimUtils.setTouchImageView(settingIv, this, R.drawable.setting_on, R.drawable.setting_off);
		AnimUtils.setTouchImageView(musicIv, this, R.drawable.music_on, R.drawable.music_off);
		AnimUtils.setTouchImageView(yesBtn, this, R.drawable.yes_on, R.drawable.yes_off);
		AnimUtils.setTouchImageView(noBtn, this, R.drawable.no_on, R.drawable.no_off);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning after a Home press restarts the music once and clears the flag. If isBackMusic
		// is also true, startMusic runs a second time.
		if (HomeBack) {
			startMusic();
			HomeBack = false;
		} 
		if (isBackMusic) {
			startMusic();
		}										
		MobclickAgent.onResume(this);		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// One intent to ContentActivity serves both mode buttons; mode true later leads to
		// BrandActivity and false to ShakeActivity.
		Intent intent = new Intent(this, ContentActivity.class);
		switch (v.getId()) {
		case R.id.main_brand_btn:
			MainActivity.startBtnMusic(this, R.raw.anjian);
			intent.putExtra("mode", true);
			startActivity(intent);
			overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
			// Background music stops when leaving for the next screen.
			stopMusic();
			break;
		case R.id.main_shake_btn:
			MainActivity.startBtnMusic(this, R.raw.anjian);
			intent.putExtra("mode", false);
			startActivity(intent);
			overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
			stopMusic();		
			break;
		case R.id.main_settings:
			MainActivity.startBtnMusic(this, R.raw.anjian);
			Intent settingIntent = new Intent(this, SettingActivity.class);
			settingIntent.putExtra("mode", false);
			stopMusic();
			startActivity(settingIntent);
			overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);		
			break;
		case R.id.main_music:
			// The toggle follows the service's real playing state rather than isBackMusic. The new
			// value is stored only when finishLot runs.
			if (MusicService.getMusicState()) {
				isBackMusic = false;				
				stopMusic();				
			} else {
				isBackMusic = true;			
				startMusic();
			}
			break;
		case R.id.main_finish:
			MainActivity.startBtnMusic(this, R.raw.jieshu);
			// The system touch sound is switched back on only if this app switched it off at
			// startup.
			if (touchSystemMusic == 1) {
				startSystemMusic();
			}
			stopMusic();
			finishLot();
			
			break;
		case R.id.main_continue:
			MainActivity.startBtnMusic(this, R.raw.anjian);
			AnimUtils.hideView(exitBackgroud);
			AnimUtils.hideView(exitLayout);
			break;
		}
	}
	
	/**
	 * 
	 * @description 退出程序
	 *
	 */
	private void finishLot() {
		// Persists the current sound flags with isFrist set to false before closing.
		writeState(false, isBtnMusic, isBackMusic);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the exit dialog is showing, Back is consumed and does nothing.
			if (exitBackgroud.getVisibility() == View.GONE) {
				// For example, presses 1.5 s apart open the exit dialog, while presses 3 s apart
				// just show the toast again.
				if ((System.currentTimeMillis() - mExitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				} else {
					AnimUtils.showView(exitBackgroud);
					AnimUtils.showView(exitLayout);
				}
			}			
			result = true;			
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// Marks that Home was pressed, so onResume restarts the music; result stays true.
			HomeBack = true;			
			stopMusic();			
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 *	保存系统按键声音设置状态和Home按键状态 
	 */
	private static boolean HomeBack = false;
	   
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the two static values that onCreate restores when savedInstanceState is not null.
		outState.putInt("touchSystemMusic", touchSystemMusic);
		outState.putBoolean("HomeBack", HomeBack);
	    super.onSaveInstanceState(outState);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onSaveInstanceState(Bundle outState,
			PersistableBundle outPersistentState) {
		// The persistable variant writes the same keys so either save path gives onCreate the same
		// data.
		outState.putInt("touchSystemMusic", touchSystemMusic);
		outState.putBoolean("HomeBack", HomeBack);
		super.onSaveInstanceState(outState, outPersistentState);
	}
	
	/**
	 * 
	 * @description 根据当前状态设置背景音乐开关
	 * @param isBackMusic
	 *
	 */
	private void setBackMusic(boolean isBackMusic) {
		if (isBackMusic) {
			startMusic();
		} else {
			stopMusic();
		}
	}
	
	/**
	 * 
	 * @description 开始播放背景音乐
	 *
	 */
	public void startMusic() {
		// The icon is switched to its "on" drawables before the music service is started.
		AnimUtils.setTouchImageView(musicIv, this, R.drawable.music_on, R.drawable.music_off);
    	Intent intent = new Intent();
    	intent.setClass(MainActivity.this, MusicService.class);
    	startService(intent);    		
	}
	
	/**
	 * 
	 * @description 停止播放背景音乐
	 *
	 */
	public void stopMusic() {
		AnimUtils.setTouchImageView(musicIv, this, R.drawable.music_no_on, R.drawable.music_no_off);
    	Intent intent = new Intent();
    	intent.setClass(MainActivity.this, MusicService.class);
    	stopService(intent);   		
	}
}
