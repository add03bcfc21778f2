package com.velvevex.zhuajiu.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 
 * @description 一支签只有一行：去掉输入或粘贴进来的换行
 * 
 */
public class InputListener implements TextWatcher {

	public InputListener(EditText editText) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Scans from the end and removes one break per call: for "甲\n乙\r\n" the trailing \n goes,
		// then \r, then \n, leaving "甲乙".
		for (int i = s.length() - 1; i >= 0; i--) {
			char c = s.charAt(i);
			if (c == '\n' || c == '\r') {
				// the delete calls this watcher again, which takes the next line break
				s.delete(i, i + 1);
				return;
			}
		}
	}
}
