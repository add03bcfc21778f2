/*
 * Adds nothing to RelativeLayout; the single attribute-set constructor means it is created from
 * layout XML.
 */
package com.velvevex.zhuajiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 
 * @description 标签格子的根布局，ContentAdapter据此类型找到格子
 * 
 */
public class GridViewItemLayout extends RelativeLayout {

	public GridViewItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
