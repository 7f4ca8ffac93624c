/*
 * Shared pay SDK settings, held in one instance for the whole process.
 */
package com.mellerel.framework.data;

/**
 * 支付sdk配置
 * 
 */
public class PaySdk extends DataTemplate
{
	private static PaySdk _instance = null;

	public static PaySdk getInstance()
	{
		if (_instance == null)
		{
			_instance = new PaySdk();
		}
		return _instance;
	}
}
