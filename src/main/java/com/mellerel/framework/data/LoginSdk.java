/*
 * Shared login SDK settings; the platform manager reads the plugin class name from here under the
 * jar-name key.
 */
package com.mellerel.framework.data;

/**
 * 登录sdk配置
 * 
 */
public class LoginSdk extends DataTemplate
{
	private static LoginSdk _instance = null;

	public static LoginSdk getInstance()
	{
		if (_instance == null)
		{
			_instance = new LoginSdk();
		}
		return _instance;
	}
}
