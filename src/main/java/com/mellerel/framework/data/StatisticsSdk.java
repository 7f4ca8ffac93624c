/*
 * Shared statistics SDK settings, held in one instance that uses DataTemplate's maps.
 */
package com.mellerel.framework.data;

/**
 * 数据统计sdk配置
 * 
 */
public class StatisticsSdk extends DataTemplate
{
	private static StatisticsSdk _instance = null;

	public static StatisticsSdk getInstance()
	{
		if (_instance == null)
		{
			_instance = new StatisticsSdk();
		}
		return _instance;
	}
}
