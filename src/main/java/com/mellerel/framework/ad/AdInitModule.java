/*
 * Loads the ad configuration at startup: it reads the JSON file named by
 * MelleRelPublicVariables.OS_CONFIG through FileUtil, takes the array stored under data and the
 * key AD_SDK_NAME, and stores that array's text in MelleRelPublicVariables.AD_CONFIG.
 * MelleRelAdManager.adInit later passes AD_CONFIG to the loaded ad implementation. All state is
 * static. The stored Activity is the context for the file read, so init sets it before reading.
 */
package com.mellerel.framework.ad;

import android.app.Activity;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.AdSdk;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告sdk初始化 该模块主要是为了初始化广告的配置信息，读取配置文件
 * 
 */
public class AdInitModule {
	private static String sLogTag = AdInitModule.class.getSimpleName();
	/**
	 * Shared by every static method as the context for FileUtil reads; it stays null until
	 * setActivity or init runs, and each later call replaces it.
	 */
	private static Activity mActivity = null;

	/**
	 * 初始化mActivity
	 * 
	 * @param activity
	 *            当前的activity
	 */
	public static void setActivity(Activity activity) {
		MelleRelLog.d(sLogTag, "setActivity");
		mActivity = activity;
	}
	
	/**
	 * 初始化广告配置信息
	 * @param activity
	 */
	public static void init(Activity activity) {
		MelleRelLog.d(sLogTag, "init: 调用setActivity");
		// The Activity must be stored before getOSConfigFromFile runs, because the file read on
		// the next step uses mActivity.
		setActivity(activity);
		MelleRelLog.d(sLogTag, "init: 开始调用接口读取配置文件"+MelleRelPublicVariables.OS_CONFIG);
		getOSConfigFromFile(MelleRelPublicVariables.OS_CONFIG);
	}

	/**
	 * 读取xml的配置文件的接口
	 * @param file
	 */
	@SuppressWarnings("unused")
	private static void readPlatformConfig(String file) {
		MelleRelLog.d(sLogTag, "readPlatformConfig: readXML");
		Map<String, String> map = FileUtil.readXML(mActivity, file);
		MelleRelLog.d(sLogTag, "readPlatformConfig: setMap");
		PlatformConfig.getInstance().setMap(map);
	}

	/**
	 * 读取json配置文件，保存其中的广告配置
	 * @param file json文件的名称
	 */
	private static void getOSConfigFromFile(String file) {
		String result = null;
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString");
		// 从json文件中读取信息
		result = FileUtil.readFileToString(mActivity, file);
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString before decode, result="+result);
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString result="+result);
		JSONObject jsonObj = null;
		JSONObject data = null;
		JSONArray adSdk = null;
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析配置文件数据");
		try {
			// A null or malformed result makes this constructor throw JSONException, and a missing
			// "data" key makes getJSONObject throw; either way the catch leaves data null.
			jsonObj = new JSONObject(result);
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result : jsonObj="+jsonObj.toString());
			data = jsonObj.getJSONObject("data");
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :data="+data.toString());
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析配置文件成功，获取到data");
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析配置文件数据出错，catch it");
			e.printStackTrace();
		}
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析data中广告数据");
		try {
			// If the first stage failed, data is null and this throws NullPointerException; if the
			// key is absent, getJSONArray throws JSONException. The generic catch handles both, so
			// every failure ends with adSdk still null.
			adSdk = data.getJSONArray(MelleRelPublicVariables.AD_SDK_NAME);
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :adSdk="+adSdk.toString());
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析data成功，获取到adsdk数据");
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :adSdk=null 配置文件里面没有adSdk参数");
			e.printStackTrace();
		}
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始设置广告模块数据，调用setAdSdkData");
		// AD_CONFIG is written only on full success; on any failure it keeps whatever value it
		// held before. For example, a file of {"data":{K:[{"a":"1"}]}}, where K is AD_SDK_NAME,
		// stores the string [{"a":"1"}].
		if (adSdk != null) {
			// 直接保存广告配置字符串，由广告实例初始化时使用
			MelleRelPublicVariables.AD_CONFIG = adSdk.toString();
		}
	}

	/**
	 * 将读取到的广告信息进行设置
	 * @param adSdk
	 */
	private static void setAdSdkData(JSONArray adSdk) {
		MelleRelLog.d(sLogTag, "setAdSdkData");
		if (adSdk == null) {
			MelleRelLog.d(sLogTag, "setAdSdkData: adSdkArray == null");
			return;
		}
		MelleRelLog.d(sLogTag, "setAdSdkData: 开始遍历adSdkArray");
		Map<String, String> map = null;
		JSONObject adSdkObject = null;
		int len = adSdk.length();
		for (int i = 0; i < len; i++) {
			try {
				adSdkObject = adSdk.getJSONObject(i);
				MelleRelLog.d(sLogTag, "setAdSdkData : adSdk="+adSdkObject.toString());
				map = StringUtil.jsonToMap(adSdkObject);
				AdSdk.getInstance().setMap(map, map.get(MelleRelPublicVariables.SDK_ID));
				MelleRelLog.d(sLogTag, "setAdSdkData: 设置成功 sdkid="+map.get(MelleRelPublicVariables.SDK_ID));
			} catch (JSONException e) {
				MelleRelLog.d(sLogTag, "setAdSdkData: 设置出JSONException错");
				e.printStackTrace();
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "setAdSdkData: 设置出Exception错");
				e.printStackTrace();
			}
		}
		MelleRelLog.d(sLogTag, "setAdSdkData: 设置结束");
	}

}
