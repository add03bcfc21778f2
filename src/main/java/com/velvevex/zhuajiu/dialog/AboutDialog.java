/*
 * Shows a static dialog with a single acknowledge button. It fades in the shared dialogBack
 * overlay through AnimUtils when shown and fades it out on dismiss or hide. show and dismiss also
 * open and close an analytics page named after the dialog, and tapping the button plays the click
 * sound and dismisses.
 */
package com.velvevex.zhuajiu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velvevex.zhuajiu.MainActivity;
import com.velvevex.zhuajiu.R;
import com.velvevex.zhuajiu.utils.AnimUtils;
import com.velvevex.zhuajiu.view.TouchImageView;
import com.umeng.analytics.MobclickAgent;

public class AboutDialog extends Dialog implements android.view.View.OnClickListener {
	private Context context;
	private LinearLayout dialogBack;
	private TouchImageView btn;

	public AboutDialog(Context context, LinearLayout dialogBack) {
		super(context, R.style.BrandDialog);
		this.context = context;
		this.dialogBack = dialogBack;
	}

	protected void onCreate(Bundle savedInstaceBundle) {
		super.onCreate(savedInstaceBundle);
		setContentView(R.layout.dialog_about);
		btn = (TouchImageView) findViewById(R.id.about_dialog_cancel);
		// The button swaps between its pressed and released images through AnimUtils.
		AnimUtils.setTouchImageView(btn, context, R.drawable.know_on, R.drawable.know_off);
		btn.setOnClickListener(this);
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
	}

	@Override
	public void onClick(View v) {
		MainActivity.startBtnMusic(context, R.raw.anjian);
		this.dismiss();
	}

	@Override
	public void show() {
		MobclickAgent.onPageStart("AboutDialog");
		AnimUtils.showView(dialogBack);
		super.show();
	}

	@Override
	public void dismiss() {
		MobclickAgent.onPageEnd("AboutDialog");
		hideBackgroud(dialogBack);
		super.dismiss();
	}

	@Override
	public void hide() {
		hideBackgroud(dialogBack);
		super.hide();
	}

	private void hideBackgroud(View v) {
		AnimUtils.hideView(v);
	}
}
