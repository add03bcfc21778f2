/*
 * Callback with a single notification that something was closed.
 */
package com.velvevex.zhuajiu.listener;

public interface CloseListener {

	void close();
}
