/*
 * type is the result code; logoutType is a separate value passed through unchanged.
 */
package com.mellerel.framework.callbacklistener;

/**
 * 登出回调，logoutType为MelleRelPublicVariables中的登出类型
 * 
 */
public interface ILogoutCallBack {
	void OnLogoutCallback(int type, String msg, int logoutType);
}
