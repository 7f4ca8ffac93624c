/*
 * type receives the result code passed to callStatisticsInitResult, and msg its message.
 */
package com.mellerel.framework.callbacklistener;

/**
 * 数据统计模块初始化回调
 * 
 */
public interface IStatisticsInitCallBack {
	void OnStatisticsInitCallback(int type, String msg);
}
