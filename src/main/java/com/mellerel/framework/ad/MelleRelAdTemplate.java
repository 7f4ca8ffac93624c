package com.mellerel.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * 广告类公用方法接口。 将各广告sdk的初始化、接激活等方法做统一封装
 * 
 *
 */
public abstract class MelleRelAdTemplate {
	
	/**
	 * 对广告sdk进行初始化、实现
	 * @param activity
	 * @param config
	 */
	public abstract void adInit(Activity activity, String config);
	
	/**
	 * 广告的事件激活
	 * @param eventid
	 * @param eventinfo
	 */
	public abstract void adEvent(String eventid, Map<String, String> eventinfo);
	
	/**
	 * 广告起动服务
	 */
	public abstract void onStartAd();
	
	/**
	 * These lifecycle hooks are forwarded by MelleRelAdManager only while the module is open. A
	 * subclass missing them at runtime raises AbstractMethodError, which the manager catches.
	 */
	public abstract void onStopAd();
	
	public abstract void onResumeAd();
	
	public abstract void onPauseAd();
	
	/**
	 * 广告接收服务
	 */
	public abstract void onReceive(Context context, Intent intent);
}
