/*
 * Settings screen whose only wired control is the about button. A tap plays the key sound through
 * MainActivity.startBtnMusic and opens an AboutDialog, passing it the backdrop layout. Leaving
 * with back plays a slide-out transition, and resume and pause are reported to the analytics
 * agent.
 */
package com.velvevex.zhuajiu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvevex.zhuajiu.dialog.AboutDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @description 设置界面
 * 
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	private Button aboutBtn;
	private LinearLayout dialogBackGroud;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// This must run after setContentView, because findViewById searches the inflated layout;
		// called earlier, it finds nothing and setOnClickListener throws.
		findId();
	}

	private void findId() {
		aboutBtn = (Button) findViewById(R.id.setting_about);
		dialogBackGroud = (LinearLayout) findViewById(R.id.setting_dialog_backgroud);
		aboutBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_about:
			MainActivity.startBtnMusic(this, R.raw.anjian);
			// A new dialog is built on each tap. The test shows it making the backdrop visible
			// while it is shown and hiding it again on cancel.
			new AboutDialog(this, dialogBackGroud).show();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
