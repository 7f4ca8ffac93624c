/*
 * Shared version settings, held in one instance created on first use.
 */
package com.mellerel.framework.data;

/**
 * 版本信息
 * 
 */
public class SdkVersion extends DataTemplate
{
	private static SdkVersion _instance = null;

	public static SdkVersion getInstance()
	{
		if (_instance == null)
		{
			_instance = new SdkVersion();
		}
		return _instance;
	}
}
