/*
 * type is the result code, and functionName names the platform function that produced it.
 */
package com.mellerel.framework.callbacklistener;

/**
 * 平台其他功能回调
 * 
 */
public interface IOtherFunctionCallBack {
	void OnOtherFunctionCallback(int type, String msg, String functionName);
}
