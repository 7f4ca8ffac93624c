/*
 * Looks up per-SDK string maps kept by the inherited store. PlatformInitModule fills that store
 * from the config file's login and payment entries, keyed by SDK_ID. Both lookups scan every entry
 * and match on its JAR_NAME value.
 */
package com.mellerel.framework.data;

import com.mellerel.framework.MelleRelPublicVariables;

import java.util.Iterator;
import java.util.Map;

/**
 * 数据通用模块
 * 
 */
public class SdkConfig extends DataTemplate
{
	private static SdkConfig _instance = null;

	/**
	 * Creates the single shared instance on the first call; later calls return that same object.
	 */
	public static SdkConfig getInstance()
	{
		if (_instance == null)
		{
			_instance = new SdkConfig();
		}
		return _instance;
	}

	/**
	 * 根据jar名字获取sdkId
	 */
	public String getSdkIdByName(String jarName)
	{
		Map<String, Map<String, String>> maps = getMaps();
		Iterator<String> iterator = maps.keySet().iterator();
		while (iterator.hasNext())
		{
			String sdkId = iterator.next();
			Map<String, String> tmpMap = maps.get(sdkId);
			if (tmpMap.get(MelleRelPublicVariables.JAR_NAME).equals(jarName))
			{
				return sdkId;
			}
		}
		// Returns null when no entry's JAR_NAME equals jarName. When several entries match, the
		// first one reached in the map's key order wins.
		return null;
	}
	
	/**
	 * 根据jar名字获取SdkMap
	 */
	public Map<String, String> getMapByName(String jarName)
	{
		Map<String, Map<String, String>> maps = getMaps();
		Iterator<String> iterator = maps.keySet().iterator();
		while (iterator.hasNext())
		{
			String sdkId = iterator.next();
			Map<String, String> tmpMap = maps.get(sdkId);
			if (tmpMap.get(MelleRelPublicVariables.JAR_NAME).equals(jarName))
			{
				return tmpMap;
			}
		}
		return null;
	}
}
