/*
 * Collects the text for a new entry: shows an empty EditText under a numbered title and, when save
 * is tapped, passes the text to the optional SaveListener. Cancel runs no callback, and both
 * buttons play the click sound and dismiss. show fades in the shared dialogBack overlay and
 * dismiss or hide fades it out, while show and dismiss also open and close an analytics page.
 */
package com.velvevex.zhuajiu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvevex.zhuajiu.MainActivity;
import com.velvevex.zhuajiu.R;
import com.velvevex.zhuajiu.listener.InputListener;
import com.velvevex.zhuajiu.listener.SaveListener;
import com.velvevex.zhuajiu.utils.AnimUtils;
import com.velvevex.zhuajiu.view.TouchImageView;
import com.umeng.analytics.MobclickAgent;

public class CreatItemDialog extends Dialog implements View.OnClickListener,TextView.OnEditorActionListener {
	private TouchImageView save,cancel;
	private String content;
	private int loaction;
	private EditText editText;
	private TextView title;
	private Context context;
	private SaveListener saveLinstener;
	private InputListener inputListener;
	private LinearLayout dialogBack;
	public CreatItemDialog(Context context,int location,LinearLayout dialogBack) {
		super(context, R.style.ContentDialog);
		this.context =context;
		this.loaction = location;
		this.dialogBack = dialogBack;
		// Always empty, so the content check in findId never fills the field and the dialog starts
		// blank.
		this.content = "";
	}

	protected void onCreate(Bundle savedInstaceBundle) {
		super.onCreate(savedInstaceBundle);
		setContentView(R.layout.dialog_creat_item);
		findId();
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
	}

	private void findId() {
		title = (TextView) findViewById(R.id.dialog_creat_title);
		save = (TouchImageView) findViewById(R.id.dialog_creat_save);
		cancel = (TouchImageView) findViewById(R.id.dialog_creat_cancel);
		AnimUtils.setTouchImageView(save, context, R.drawable.save_on, R.drawable.save_off);
		// Unlike ContentDialog, the second button uses the cancel images, matching its
		// callback-free handling in onClick.
		AnimUtils.setTouchImageView(cancel, context, R.drawable.cancel_on, R.drawable.cancel_off);
		editText = (EditText) findViewById(R.id.dialog_creat_edit_text);
		if(!"".equals(content))
			editText.setText(content);
		editText.setSelection(editText.length());
		title.setText(loaction + "号阄儿");
		setOnclick();
		inputListener = new InputListener(editText);
		editText.addTextChangedListener(inputListener);
	}

	private void setOnclick(){
		// Editor actions and both button clicks are all handled by this dialog.
		editText.setOnEditorActionListener(this);
		save.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME action buttons deliver no key event
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// The Enter press is consumed here and goes no further than this handler.
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		MainActivity.startBtnMusic(context, R.raw.anjian);
		switch (v.getId()) {
		case R.id.dialog_creat_save:
			if (saveLinstener != null) {
				saveLinstener.save(editText.getText().toString());
			}
			break;
		case R.id.dialog_creat_cancel:
			// Cancel only closes the dialog; nothing is reported back.
			break;

		default:
			break;
		}
		// The dialog closes after either button, including after the save callback.
		this.dismiss();
	}

	public SaveListener getSaveLinstener() {
		return saveLinstener;
	}

	public void setSaveLinstener(SaveListener saveLinstener) {
		this.saveLinstener = saveLinstener;
	}
	
	@Override
	public void show() {
	MobclickAgent.onPageStart("CreatItemDialog");
		showBackgroud(dialogBack);
		super.show();
	}
	
	@Override
	public void dismiss() {
	MobclickAgent.onPageEnd("CreatItemDialog");
		hideBackgroud(dialogBack);
		super.dismiss();
	}
	
	@Override
	public void hide(){
		hideBackgroud(dialogBack);
		super.hide();
	}
	
	private void hideBackgroud(View v){
		// Visibility changes before the 400 ms fade, and clearAnimation first stops any fade still
		// running on the overlay.
		v.setVisibility(View.GONE);
		AnimationSet animSet = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(1f, 0.0f);
		alpha.setDuration(400);
		animSet.addAnimation(alpha);
		animSet.setFillEnabled(true);
		animSet.setFillAfter(true);
		v.clearAnimation();
		v.startAnimation(animSet);
	}
	
	private void showBackgroud(View v){
		v.setVisibility(View.VISIBLE);
		AnimationSet animSet = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0.0f,1f);
		alpha.setDuration(400);
		animSet.addAnimation(alpha);
		animSet.setFillEnabled(true);
		animSet.setFillAfter(true);
		
		v.clearAnimation();
		v.startAnimation(animSet);
	}

}
