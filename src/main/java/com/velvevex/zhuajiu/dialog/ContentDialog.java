/*
 * Edits one existing entry: shows its text in an EditText under a numbered title and reports the
 * result through two optional callbacks. Save passes the current text to the SaveListener, the
 * other button calls the DeleteListener, and either click plays the click sound and then
 * dismisses. The listeners are read at click time, so they may be set after construction or show.
 * show fades in the shared dialogBack overlay and dismiss or hide fades it out, while show and
 * dismiss also open and close an analytics page.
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
import com.velvevex.zhuajiu.listener.DeleteListener;
import com.velvevex.zhuajiu.listener.InputListener;
import com.velvevex.zhuajiu.listener.SaveListener;
import com.velvevex.zhuajiu.utils.AnimUtils;
import com.velvevex.zhuajiu.view.TouchImageView;
import com.umeng.analytics.MobclickAgent;

public class ContentDialog extends Dialog implements View.OnClickListener,TextView.OnEditorActionListener {
	private TouchImageView save;
	private TouchImageView cancel;
	private String content;
	private int loaction;
	private EditText editText;
	private TextView title;
	private Context context;
	private SaveListener saveLinstener;
	private DeleteListener deleteLinstener;
	private InputListener inputListener;
	private LinearLayout dialogBack;
	/**
	 * The constructor only stores its arguments; views are bound in onCreate, which runs when the
	 * dialog is first shown.
	 */
	public ContentDialog(Context context, String content, int location,LinearLayout dialogBack) {
		super(context, R.style.ContentDialog);
		this.content = content;
		this.loaction = location;
		this.context = context;
		this.dialogBack = dialogBack;
	}

	protected void onCreate(Bundle savedInstaceBundle) {
		super.onCreate(savedInstaceBundle);
		setContentView(R.layout.dialog_item);
		findId();
		getWindow().setWindowAnimations(R.style.dialogWindowAnim);
	}

	private void findId() {
		title = (TextView) findViewById(R.id.dialog_title);
		save = (TouchImageView) findViewById(R.id.dialog_save);
		cancel = (TouchImageView) findViewById(R.id.dialog_cancel);
		AnimUtils.setTouchImageView(save, context, R.drawable.save_on,R.drawable.save_off);
		AnimUtils.setTouchImageView(cancel, context, R.drawable.delete_on,R.drawable.delete_off);
		editText = (EditText) findViewById(R.id.dialog_edit_text);
		// Empty content leaves the field untouched. Either way, the cursor is then placed at the
		// end of the text.
		if(!"".equals(content))
			editText.setText(content);
		editText.setSelection(editText.length());
		title.setText(loaction + "号阄儿" );
		setOnclick();
		editText.setOnEditorActionListener(this);
		inputListener = new InputListener(editText);
		editText.addTextChangedListener(inputListener);
	}
	
	private void setOnclick() {
		save.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		MainActivity.startBtnMusic(context, R.raw.anjian);
		// Any id other than the two buttons still falls through to dismiss.
		switch (v.getId()) {
		case R.id.dialog_save:
			if (saveLinstener != null) {
				saveLinstener.save(editText.getText().toString());
			}
			break;
		case R.id.dialog_cancel:
			if (deleteLinstener != null) {
				deleteLinstener.delete();
			}
			break;

		default:
			break;
		}
		// Dismiss follows every click, so the dialog does not stay open after a callback.
		this.dismiss();
	}
	public void setSaveLinstener(SaveListener saveLinstener) {
		this.saveLinstener = saveLinstener;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME action buttons deliver no key event
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// Returning true for Enter marks the action as handled, so the press goes no further
			// than this handler.
			return true;
		}
		return false;
	}
	
	@Override
	public void show() {
	MobclickAgent.onPageStart("ContentDialog");
		showBackgroud(dialogBack);
		super.show();
	}
	
	@Override
	public void dismiss() {
	MobclickAgent.onPageEnd("ContentDialog");
		hideBackgroud(dialogBack);
		super.dismiss();
	}
	
	@Override
	public void hide(){
		hideBackgroud(dialogBack);
		super.hide();
	}
	
	private void hideBackgroud(View v){
		// The same fade as the adapter's hide: visibility is set first, then a 400 ms alpha
		// animation runs, and fillAfter keeps its end value applied.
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

	public DeleteListener getDeleteLinstener() {
		return deleteLinstener;
	}

	public void setDeleteLinstener(DeleteListener deleteLinstener) {
		this.deleteLinstener = deleteLinstener;
	}

	public SaveListener getSaveLinstener() {
		return saveLinstener;
	}

}
