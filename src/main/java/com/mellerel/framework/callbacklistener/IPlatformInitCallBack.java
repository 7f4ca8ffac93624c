package com.mellerel.framework.callbacklistener;

/**
 * 游戏SDK层面 登陆 支付初始化，以及校验版本的回调
 * 
 */
public interface IPlatformInitCallBack {
	void OnInitedCallback(int type, String msg);
	/**
	 * Version-check results are reported separately from init, with the check-version code
	 * passed alongside status and msg.
	 */
	void OnCheckVersionCallback(int status, String msg,int code);
}
