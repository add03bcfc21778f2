/*
 * Adds nothing to RelativeLayout; it is created from layout XML through its attribute-set
 * constructor.
 */
package com.velvevex.zhuajiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 
 * @description 退出面板的布局
 * 
 */
public class StopLayout extends RelativeLayout {

	public StopLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
