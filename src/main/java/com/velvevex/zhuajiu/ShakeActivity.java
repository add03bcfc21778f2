/*
 * Runs a lottery-style draw: the labels passed in the launching intent are shuffled, and each
 * shake of the phone draws the next one and shows it in a BrandDialog. onCreate must call getData
 * before setView, because setView prints count into the counter text, and setView before
 * setAdvertising, because the banner goes into the layout that setView looks up. During a draw,
 * shake detection is stopped so that one draw runs at a time; it restarts when the shown dialog is
 * closed. The stop button opens a pause panel that offers continue or finish, and every fifth
 * press shows an interstitial ad instead.
 */
package com.velvevex.zhuajiu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.velvevex.zhuajiu.dialog.BrandDialog;
import com.velvevex.zhuajiu.listener.CloseListener;
import com.velvevex.zhuajiu.listener.ShakeListener;
import com.velvevex.zhuajiu.utils.AnimUtils;
import com.velvevex.zhuajiu.utils.Label;
import com.velvevex.zhuajiu.view.TouchImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ShowToast")
public class ShakeActivity extends Activity implements View.OnClickListener{

	
	private AdView adView;
	private RelativeLayout adViewLayout;
	private final String SSP_BANNER_ID = "2354132";	
	private final String SSP_INTERSTITIAL_ID = "2354135";
	private InterstitialAd interAd;
	Vibrator mVibrator;
	ShakeListener mShakeListener = null;
	private TextView surplusText;
	private TouchImageView continueIv,finishIv,stop,music;
	private LinearLayout dialogBackGroud;
	private RelativeLayout stopLayout;
	private Handler handler = new Handler();
	@SuppressLint("ShowToast")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		
		Intent intent = getIntent();
		getData(intent);
		
		setView();
		setAdvertising();
	}
	
	/**
	 * Adds a banner ad across the ad layout and prepares an interstitial ad, which onClick shows
	 * on every fifth stop press.
	 */
	private void setAdvertising() {
		AdSettings.setKey(new String[]{"baidu", "中国"});
		
		adView = new AdView(this,SSP_BANNER_ID);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		adViewLayout.addView(adView, layoutParams);
		interAd = new InterstitialAd(this, SSP_INTERSTITIAL_ID);
		interAd.setListener(new InterstitialAdListener() {
			@Override  
			public void onAdClick(InterstitialAd ad) { 
				Log.i("InterstitialAd", "onAdClick");
			}  
			@Override  
			public void onAdDismissed() {  		
				Log.i("InterstitialAd", "onAdDismissed");
				// Loads a fresh interstitial as soon as one is dismissed, so the next fifth press
				// finds an ad ready.
				interAd.loadAd(); 
			}  
			@Override  
			public void onAdFailed(String reason) { 
				Log.i("InterstitialAd", "onAdFailed");
			}  
			@Override  
			public void onAdPresent() {  
				Log.i("InterstitialAd", "onAdPresent");
			}  
			@Override  
			public void onAdReady() {
				Log.i("InterstitialAd", "onAdReady");
			}

		});
		interAd.loadAd();
	}

	private void setView(){
		adViewLayout = (RelativeLayout) findViewById(R.id.shake_ad_layout);
		mVibrator = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);
		
		stopLayout = (RelativeLayout) findViewById(R.id.shake_stop_layout);
		dialogBackGroud = (LinearLayout) findViewById(R.id.shake_dialog_backgroud);
		iv = (ImageView) findViewById(R.id.shake_iv);
		stop = (TouchImageView) findViewById(R.id.shake_stop);
		music = (TouchImageView) findViewById(R.id.shake_music);
		continueIv = (TouchImageView) findViewById(R.id.shake_continue);
		finishIv = (TouchImageView) findViewById(R.id.shake_finish);
		// Each touch button gets a pressed and a released image; the music button gets its pair in
		// getBtnMusic according to the current sound setting.
		AnimUtils.setTouchImageView(stop, this,R.drawable.stop_on,R.drawable.stop_off);
		AnimUtils.setTouchImageView(continueIv, this,R.drawable.continue_on,R.drawable.continue_off);
		AnimUtils.setTouchImageView(finishIv, this,R.drawable.finish_on,R.drawable.finish_off);
		getBtnMusic();
		stop.setOnClickListener(this);
		music.setOnClickListener(this);
		finishIv.setOnClickListener(this);
		continueIv.setOnClickListener(this);
		
		// The pause panel starts hidden and is shown only from onClick.
		stopLayout.setVisibility(View.GONE);
		
		
		//震动的时候，不能进行抖动，只有不震动了后才能进行抖动
		mShakeListener = new ShakeListener(this);
		// A draw stops the listener first so that further shakes are ignored while sound,
		// vibration and the one-second wait run.
		onShakeListener = new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				shakeAnimation();
				mShakeListener.stop();
				MainActivity.startBtnMusic(ShakeActivity.this,R.raw.yaoyiyao1);
				startVibrato(); // 开始震动
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Labels are taken from the front of the already shuffled list, so the
						// draw order is random but each label comes out once; the counter shows
						// the total and the number still left.
						if(labels.size()>0){
							MainActivity.startBtnMusic(ShakeActivity.this,R.raw.yaoyiyao2);
							Label label = labels.remove(0);
							surplusText.setText(getString(R.string.scanning_m_of_n,
									count,labels.size()));
							BrandDialog dialog = new BrandDialog(ShakeActivity.this,
									label.getLocation(),
									label.getValue(),
									dialogBackGroud);
							dialog.setCloseListener(new CloseListener() {
								@Override
								public void close() {
									// Closing the dialog is what re-enables shaking for the next
									// draw.
									mShakeListener.start();
								}
							});
							dialog.show();
						}else{
							Toast.makeText(getApplicationContext(),
									"您的签已经抽完了", Toast.LENGTH_SHORT).show();
						}
						mVibrator.cancel();
					}
				}, 1000);
			}
		};	
		mShakeListener.setOnShakeListener(onShakeListener);
		
		surplusText = (TextView) findViewById(R.id.shake_text_iv);
		surplusText.setText(getString(R.string.scanning_m_of_n,count,count));
	}
	
	/**
	 * Chooses the music icon pair that matches the stored sound setting, so the icon always
	 * reflects MainActivity's flag.
	 */
	private void getBtnMusic() {
		if(MainActivity.isBtnMusic()){
			AnimUtils.setTouchImageView(music, this, R.drawable.music_on,R.drawable.music_off);
		}else{
			AnimUtils.setTouchImageView(music, this, R.drawable.music_no_on,R.drawable.music_no_off);
		}
	}
	private void setBtnMusic() {
		MainActivity.startBtnMusic(this,R.raw.yinyuekaiguan);
		// Each press stores the opposite of the current setting; getBtnMusic then redraws the icon.
		MainActivity.setBtnMusic(!MainActivity.isBtnMusic());
		getBtnMusic();
	}
	/**
	 * 手机震动
	 */
	public void startVibrato() {
		// With this pattern, the first value is a 500 ms wait, then 200 ms on, 500 ms off and 200
		// ms on.
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1); // 第一个｛｝里面是节奏数组,
		// 第二个参数是重复次数，-1为不重复，非-1为从pattern的指定下标开始重复
	}

	public void shake_activity_back(View v) {
		this.finish();
	}

	ImageView iv;
	ShakeListener.OnShakeListener onShakeListener;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mShakeListener != null) {
			mShakeListener.stop();
		}
		// A draw still waiting for its delay would show its dialog on the finished activity.
		handler.removeCallbacksAndMessages(null);
	}

	private int count = 0;
	private List<Label> labels;

	/**
	 * Reads "count" (0 if absent) and the strings "number0" up to "number<count-1>", and gives
	 * each one a location from 1 to count in intent order. For example, count 3 gives labels 1, 2
	 * and 3, which are then shuffled. If count is zero or negative, the list stays empty and a
	 * shake only shows the "all drawn" toast.
	 */
	private void getData(Intent intent) {
		count = intent.getIntExtra("count", 0);
		labels = new ArrayList<Label>();
		if(count>0){
			for (int i = 0; i < count; i++) {
				String number = intent.getStringExtra("number" + i);
				Label label = new Label(i + 1, number);
				labels.add(label);
			}
		}

		Collections.shuffle(labels);
	}

	private void shakeAnimation() {
		// Plays the shake animation on the main image while the draw is running.
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.doudong);
		iv.startAnimation(shake);
	}
	
	/**
	 * Counts stop presses for the life of the activity and is never reset.
	 */
	private int countStop = 0 ;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shake_stop:
			countStop++;
			// Presses 1 to 4 open the pause panel and press 5 goes to the ad, then presses 6 to 9
			// open the panel again, and so on. If no ad is ready on a fifth press, a load is
			// started and nothing is shown for that press.
			if(countStop%5==0){
				if (interAd.isAdReady()) {
					interAd.showAd(ShakeActivity.this); 
		 		} else {
		 			interAd.loadAd();
		 		}
				
			}else{
				MainActivity.startBtnMusic(ShakeActivity.this,R.raw.anjian);
				AnimUtils.showView(dialogBackGroud);
				AnimUtils.showView(stopLayout);
			}
			break;
		case R.id.shake_music:
			setBtnMusic();
			break;
		case R.id.shake_finish:
			MainActivity.startBtnMusic(ShakeActivity.this,R.raw.anjian);
			Intent data = new Intent();
			// Returns result code 3 with "finish" set to true before closing, so the calling
			// activity can tell that the user chose to finish.
			data.putExtra("finish", true);
			setResult(3,data);
			finish();
			overridePendingTransition(R.anim.move_left_in_activity,
					R.anim.move_right_out_activity);
			break;
		case R.id.shake_continue:
			MainActivity.startBtnMusic(ShakeActivity.this,R.raw.anjian);
			AnimUtils.hideView(stopLayout);
			AnimUtils.hideView(dialogBackGroud);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// While the pause panel is showing, Back hides it and the event is consumed; otherwise the
		// default handling (and onBackPressed) runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& stopLayout.getVisibility() == View.VISIBLE) {
			AnimUtils.hideView(stopLayout);
			AnimUtils.hideView(dialogBackGroud);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Adds the same slide-out transition that the finish button uses.
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_right_out_activity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics calls are paired with onPause so that each visible period is counted as one
		// session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
