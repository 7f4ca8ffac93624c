/*
 * Serializes the login credentials and the game id into one JSON string under the keys user_name,
 * password and game_id.
 */
package com.mellerel.demo.platform.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台公用方法
 */
public class PluginBase {

	/**
	 * 生成登录的session，由MelleRelComImpl.generateToken加密成token
	 */
	public static String assembleLoginPlatformParam(String userName, String password, String gameId) {
		JSONObject session = new JSONObject();
		try {
			session.put("user_name", userName);
			session.put("password", password);
			session.put("game_id", gameId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return session.toString();
	}
}
