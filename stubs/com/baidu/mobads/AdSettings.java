/*
 * Stand-in for the Baidu mobile ads SDK, which no package registry serves. The targeting keys are
 * sent nowhere.
 */
package com.baidu.mobads;

public class AdSettings {

	public static void setKey(String[] keys) {
	}
}
