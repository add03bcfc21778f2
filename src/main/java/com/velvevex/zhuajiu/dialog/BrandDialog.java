/*
 * Shows read-only text under a numbered title, fading the shared dialogBack overlay in on show and
 * out on dismiss or hide. The optional CloseListener runs each time the overlay is hidden, so
 * dismiss and hide both notify it, and a hide followed by a dismiss notifies it twice. The single
 * button plays the click sound and dismisses.
 */
package com.velvevex.zhuajiu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvevex.zhuajiu.MainActivity;
import com.velvevex.zhuajiu.R;
import com.velvevex.zhuajiu.listener.CloseListener;
import com.velvevex.zhuajiu.utils.AnimUtils;
import com.velvevex.zhuajiu.view.TouchImageView;
import com.umeng.analytics.MobclickAgent;

public class BrandDialog extends Dialog implements android.view.View.OnClickListener {
	private String content;
	private int loaction;
	private TextView contentTv;
	private TextView title;
	private TouchImageView closeBtn;
	private Context context;
	private LinearLayout dialogBack;
	private CloseListener closeListener;
	/**
	 * Content and number are only stored here; they reach the views when onCreate runs findId.
	 */
	public BrandDialog(Context context, int location, String content,LinearLayout dialogBack) {
		super(context, R.style.BrandDialog);
		this.loaction = location;
		this.content = content;
		this.context = context;
		this.dialogBack = dialogBack;
	}

	protected void onCreate(Bundle savedInstaceBundle) {
		super.onCreate(savedInstaceBundle);
		setContentView(R.layout.dialog_brand);
		findId();
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
	}

	private void findId() {
		title = (TextView) findViewById(R.id.brand_dialog_title);
		contentTv = (TextView) findViewById(R.id.brand_dialog_text);
		closeBtn = (TouchImageView) findViewById(R.id.brand_dialog_cancel);
		AnimUtils.setTouchImageView(closeBtn, context, R.drawable.know_on,R.drawable.know_off);
		closeBtn.setOnClickListener(this);
		// The hint is shown only when the content is empty.
		contentTv.setHint("（无内容）");
		contentTv.setText(content);
		title.setText(loaction + "号阄儿");
	}

	@Override
	public void onClick(View v) {
		MainActivity.startBtnMusic(context, R.raw.anjian);
		this.dismiss();
	}

	@Override
	public void show() {
		// Logs under the ContentDialog page name.
		MobclickAgent.onPageStart("ContentDialog");
		AnimUtils.showView(dialogBack);
		super.show();
	}

	@Override
	public void dismiss() {
		MobclickAgent.onPageEnd("ContentDialog");
		hideBackgroud(dialogBack);
		super.dismiss();
	}

	@Override
	public void hide() {
		hideBackgroud(dialogBack);
		super.hide();
	}
	
	private void hideBackgroud(View v){
		AnimUtils.hideView(v);
		// The listener is optional; with none set, only the overlay is hidden.
		if (closeListener != null) {
			closeListener.close();
		}
	}

	public CloseListener getCloseListener() {
		return closeListener;
	}

	/**
	 * Can be set at any point before the dialog closes, because the listener is read only when the
	 * overlay is hidden.
	 */
	public void setCloseListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}

}
