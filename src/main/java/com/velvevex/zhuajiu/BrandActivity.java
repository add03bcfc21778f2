/*
 * Shows the labels passed in by the previous screen as a shuffled grid, and lets the user pause,
 * resume or end the draw. onCreate reads the intent extras into labels before setView builds the
 * BrandAdapter over that list. setAdvertising runs last because it adds the banner into
 * adViewLayout, which setView looks up. The stop button normally opens a pause overlay made of
 * stopLayout and dialogBackGroud; on every fifth press it shows an interstitial ad instead.
 * Finishing returns result code 3 with "finish" set to true, so the calling screen can close as
 * well.
 */
package com.velvevex.zhuajiu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.velvevex.zhuajiu.adapter.BrandAdapter;
import com.velvevex.zhuajiu.utils.AnimUtils;
import com.velvevex.zhuajiu.utils.Label;
import com.velvevex.zhuajiu.view.TouchImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * @description 抽取方式为按键的界面
 * 
 */
public class BrandActivity extends Activity implements View.OnClickListener {

	private RelativeLayout adViewLayout;
	private TouchImageView stop;
	private TouchImageView finishIv;
	private List<Label> labels;
	private GridView gridView;
	private TouchImageView continueIv;
	private AdView adView;
	private RelativeLayout stopLayout;
	private InterstitialAd interAd;
	private BrandAdapter adapter;
	private LinearLayout dialogBackGroud;
	private TouchImageView music;
	private int count;
	/**
	 * Ad unit ids passed to the Baidu interstitial and banner constructors in setAdvertising.
	 */
	private final String SSP_BANNER_ID = "2354132";
	private final String SSP_INTERSTITIAL_ID = "2354135";
	/**
	 * Counts stop presses for the whole life of the activity; onClick uses it to replace every
	 * fifth pause with an ad.
	 */
	private int countStop = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_brand);	
		Intent intent = getIntent();
		getData(intent);	
		setView();
		setAdvertising();
	}
	
	/**
	 * 
	 * @description 设置百度广告
	 *
	 */
	private void setAdvertising() {
		AdSettings.setKey(new String[] {"baidu", "中国"});
		interAd = new InterstitialAd(this, SSP_INTERSTITIAL_ID); // 插屏ID
		interAd.loadAd(); // 显示之前，须调用loadAd函数加载广告
		adView = new AdView(this, SSP_BANNER_ID);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The banner spans the full width and is centred vertically inside the ad layout found in
		// setView.
		adViewLayout.addView(adView, layoutParams);
	}

	
	@Override
	protected void onDestroy() {
		// Releases the banner before the activity itself is torn down.
		adView.destroy();
		super.onDestroy();
	}

	
	int color = 0;

	/**
	 * 
	 * @description 初始化视图
	 * 
	 */
	private void setView() {		
		adViewLayout = (RelativeLayout) findViewById(R.id.brand_ad_layout);
		stopLayout = (RelativeLayout) findViewById(R.id.brand_stop_layout);
		dialogBackGroud = (LinearLayout) findViewById(R.id.brand_dialog_backgroud);
		gridView = (GridView) findViewById(R.id.brand_gridview);
		stop = (TouchImageView) findViewById(R.id.brand_stop);
		continueIv = (TouchImageView) findViewById(R.id.brand_continue);
		finishIv = (TouchImageView) findViewById(R.id.brand_finish);
		music = (TouchImageView) findViewById(R.id.brand_music);
		// The music icon's drawables follow the static button-sound flag owned by MainActivity.
		getBtnMusic();
		AnimUtils.setTouchImageView(stop, this, R.drawable.stop_on, R.drawable.stop_off);
		AnimUtils.setTouchImageView(continueIv, this, R.drawable.continue_on, R.drawable.continue_off);
		AnimUtils.setTouchImageView(finishIv, this, R.drawable.finish_on, R.drawable.finish_off);
		
		music.setOnClickListener(this);
		stop.setOnClickListener(this);
		finishIv.setOnClickListener(this);
		continueIv.setOnClickListener(this);
		// The pause overlay starts hidden; only the stop button shows it.
		stopLayout.setVisibility(View.GONE);
		// The adapter receives the list shuffled in getData and the dialog background that the
		// overlay shares.
		adapter = new BrandAdapter(this, labels, dialogBackGroud);
		gridView.setAdapter(adapter);	
	}
	
	
	/**
	 * 
	 * @description 获取音乐状态显示
	 *
	 */
	private void getBtnMusic() {
		if (MainActivity.isBtnMusic()) {
			AnimUtils.setTouchImageView(music, this, R.drawable.music_on, R.drawable.music_off);
		} else {
			AnimUtils.setTouchImageView(music, this, R.drawable.music_no_on, R.drawable.music_no_off);
		}
	}
	
	/**
	 * 
	 * @description 根据当前状态 设置音乐开关
	 *
	 */
	private void setBtnMusic() {
		// The click sound plays before the flag is flipped, so it is heard when sounds are turned
		// off but not when they are turned on.
		MainActivity.startBtnMusic(this, R.raw.yinyuekaiguan);
		MainActivity.setBtnMusic(!MainActivity.isBtnMusic());
		getBtnMusic();
	}
	
	/**
	 * 
	 * @description 获取标签的个数，从上一个界面获取到并进行封装
	 * @param intent
	 * 
	 */
	private void getData(Intent intent) {
		// Reads extras "count" and "number0" … "number(count-1)", which is the format
		// ContentActivity.onClick writes.
		count = intent.getIntExtra("count", 0);
		if (count > 0) {
			labels = new ArrayList<Label>();
			for (int i = 0; i < count; i++) {
				String number = intent.getStringExtra("number" + i);
				// Each Label keeps its position in the incoming list as its index, so the original
				// order survives the shuffle below.
				Label label = new Label(i, number);
				labels.add(label);
			}
		}
		// Randomises the order in which labels appear in the grid.
		Collections.shuffle(labels);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brand_stop:		
			MainActivity.startBtnMusic(this, R.raw.anjian);
			countStop++;
			// For example, presses 5 and 10 show the ad, or request another load if none is ready,
			// and then return without opening the overlay; presses 1–4 and 6–9 open the overlay.
			if (countStop % 5 == 0) {
				if (interAd.isAdReady()) {
					interAd.showAd(BrandActivity.this); // 显示插屏
				} else {
					interAd.loadAd(); // 如果暂未就绪，再load一次
				}
				return;
			}
			AnimUtils.showView(dialogBackGroud);
			AnimUtils.showView(stopLayout);			
			break;
		case R.id.brand_continue:
			MainActivity.startBtnMusic(this, R.raw.anjian);
			AnimUtils.hideView(stopLayout);
			AnimUtils.hideView(dialogBackGroud);
			break;
		case R.id.brand_finish:
			MainActivity.startBtnMusic(this, R.raw.anjian);
			Intent intent = new Intent();
			intent.putExtra("finish", true);
			// Result code 3 matches both the request code and the result code that
			// ContentActivity.onActivityResult checks for.
			setResult(3, intent);
			finish();
			overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
			break;
		case R.id.brand_music:
			setBtnMusic();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
	}
	
	/**
	 * 
	 *监听返回键
	 *
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back with the pause overlay visible only closes the overlay and consumes the key.
		// Otherwise default handling runs, which reaches onBackPressed and its slide transition.
		if (keyCode == KeyEvent.KEYCODE_BACK && stopLayout.getVisibility() == View.VISIBLE) {
			AnimUtils.hideView(stopLayout);
			AnimUtils.hideView(dialogBackGroud);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result; 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}
}
