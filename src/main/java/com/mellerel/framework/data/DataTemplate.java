/*
 * Stores string settings in one map and per-sdkId maps in a second map; subclasses add singletons
 * or named getters on top.
 */
package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据模板：一个字符串map，以及按sdkId保存的多个map
 * 
 */
public class DataTemplate
{
	private Map<String, String> map = new HashMap<String, String>();

	private Map<String, Map<String, String>> maps = new HashMap<String, Map<String, String>>();

	public Map<String, String> getMap()
	{
		return map;
	}

	public void setMap(Map<String, String> map)
	{
		// Replaces the map object itself, so later getData and setData calls work on the caller's
		// map directly.
		this.map = map;
	}

	/**
	 * key不存在时返回defaultValue
	 */
	public String getData(String key, String defaultValue)
	{
		String value = map.get(key);
		return value == null ? defaultValue : value;
	}

	public void setData(String key, String value)
	{
		map.put(key, value);
	}

	public Map<String, Map<String, String>> getMaps()
	{
		return maps;
	}

	/**
	 * 按sdkId保存map
	 */
	public void setMap(Map<String, String> map, String sdkId)
	{
		// A repeated sdkId replaces the earlier map stored for it.
		maps.put(sdkId, map);
	}
}
