/*
 * Called by PluginLogin2's dialog when either of its buttons is pressed, right after the dialog is
 * dismissed.
 */
package com.mellerel.demo.platform.sdk;

/**
 * 登录页面的结果，code为0表示登录
 */
public interface IPlugLoginCallBack {
	void onFinish(int code, String message);
}
