/*
 * Despite its name, type receives the result code passed to callExitGameResult.
 */
package com.mellerel.framework.callbacklistener;

/**
 * 退出游戏回调
 * 
 */
public interface IExitCallBack {
	void OnExitCallback(int type, String msg);
}
