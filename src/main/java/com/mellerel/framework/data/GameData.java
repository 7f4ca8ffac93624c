/*
 * Holds key-value data the game supplies, with named getters for account, role, server and login
 * data. Each getter is a getData lookup on one fixed key, so calling setData with that key is how
 * the game provides the value.
 */
package com.mellerel.framework.data;

import com.mellerel.framework.MelleRelPublicVariables;

/**
 * 游戏数据，游戏用setData按MelleRelPublicVariables中STAT_*的key填写，
 * 未填写的项返回null；其他数据如roleCreateTime用getData读取
 * 
 */
public class GameData extends DataTemplate
{
	/**
	 * The key for login data; unlike the other keys, it is defined in this class rather than in
	 * the shared constants.
	 */
	public static final String LOGIN_DATA = "login_data";

	public String getAccountId()
	{
		return getData(MelleRelPublicVariables.STAT_ACCOUNT, null);
	}

	public String getRoleId()
	{
		return getData(MelleRelPublicVariables.STAT_ROLE_ID, null);
	}

	public String getRoleName()
	{
		return getData(MelleRelPublicVariables.STAT_ROLE_NAME, null);
	}

	public String getRoleLevel()
	{
		return getData(MelleRelPublicVariables.STAT_LEVEL, null);
	}

	public String getServerId()
	{
		return getData(MelleRelPublicVariables.STAT_SERVER_ID, null);
	}

	public String getServerName()
	{
		return getData(MelleRelPublicVariables.STAT_SERVER_NAME, null);
	}

	public String getLoginData()
	{
		return getData(LOGIN_DATA, null);
	}
}
