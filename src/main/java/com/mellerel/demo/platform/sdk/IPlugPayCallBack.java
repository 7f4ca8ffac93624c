/*
 * Called by PlugPay's dialog when either of its buttons is pressed, right after the dialog is
 * dismissed.
 */
package com.mellerel.demo.platform.sdk;

/**
 * 支付页面的结果，payCode为0表示支付
 */
public interface IPlugPayCallBack {
	void onFinish(int payCode, String payMessage);
}
