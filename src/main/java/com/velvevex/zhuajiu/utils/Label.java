/*
 * Immutable pair of a label's position number and its text.
 */
package com.velvevex.zhuajiu.utils;

/**
 * 
 * @description 一支签：编号位置与内容
 * 
 */
public class Label {
	private int location;
	private String value;

	public Label(int location, String value) {
		this.location = location;
		this.value = value;
	}

	public int getLocation() {
		return location;
	}

	public String getValue() {
		return value;
	}
}
