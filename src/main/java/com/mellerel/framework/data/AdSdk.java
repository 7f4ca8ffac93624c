/*
 * Holds the ad SDK settings for the whole process in one instance, created on the first
 * getInstance and reused afterwards.
 */
package com.mellerel.framework.data;

/**
 * 广告sdk配置
 * 
 */
public class AdSdk extends DataTemplate
{
	private static AdSdk _instance = null;

	public static AdSdk getInstance()
	{
		if (_instance == null)
		{
			_instance = new AdSdk();
		}
		return _instance;
	}
}
