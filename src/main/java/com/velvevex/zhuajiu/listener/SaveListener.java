/*
 * Callback that hands back the text the user chose to save.
 */
package com.velvevex.zhuajiu.listener;

public interface SaveListener {

	void save(String content);
}
