/*
 * Callback with a single notification that something should be deleted.
 */
package com.velvevex.zhuajiu.listener;

public interface DeleteListener {

	void delete();
}
