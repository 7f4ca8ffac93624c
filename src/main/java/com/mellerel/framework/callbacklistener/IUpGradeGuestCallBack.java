/*
 * type receives the code passed to callUpGradeGuestResult, which is INTERFACE_NOT_EXIST when no
 * platform plugin is loaded.
 */
package com.mellerel.framework.callbacklistener;

/**
 * 游客账号升级回调
 * 
 */
public interface IUpGradeGuestCallBack {
	void OnUpGradeGuestCallback(int type, String msg);
}
