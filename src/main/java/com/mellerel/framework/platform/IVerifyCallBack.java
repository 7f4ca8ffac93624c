/*
 * Receives the login verification status together with a message string.
 */
package com.mellerel.framework.platform;

/**
 * 登录验证回调，成功时msg为服务器返回的整个json
 */
public interface IVerifyCallBack {
	void callBack(int status, String msg);
}
