/*
 * type receives the result code passed to callShowLogoResult, and msg its message.
 */
package com.mellerel.framework.callbacklistener;

/**
 * 闪屏结束回调
 * 
 */
public interface IShowLogoCallBack {
	void OnShowLogoCallback(int type, String msg);
}
