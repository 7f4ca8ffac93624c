/*
 * type receives the result code passed to callLoginResult, and msg its message.
 */
package com.mellerel.framework.callbacklistener;

/**
 * 登录回调
 * 
 */
public interface ILoginCallBack {
	void OnLoginCallback(int type, String msg);
}
