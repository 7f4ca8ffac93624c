/*
 * Shared platform settings; the login dialog reads the game id from here when login is pressed.
 */
package com.mellerel.framework.data;

/**
 * 平台配置
 * 
 */
public class PlatformConfig extends DataTemplate
{
	private static PlatformConfig _instance = null;

	public static PlatformConfig getInstance()
	{
		if (_instance == null)
		{
			_instance = new PlatformConfig();
		}
		return _instance;
	}
}
