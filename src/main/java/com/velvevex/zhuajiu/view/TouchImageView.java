/*
 * Adds nothing to ImageView; the single attribute-set constructor means it is created from layout
 * XML.
 */
package com.velvevex.zhuajiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 
 * @description 图片按钮，按下与抬起的图片由AnimUtils.setTouchImageView设置
 * 
 */
public class TouchImageView extends ImageView {

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
