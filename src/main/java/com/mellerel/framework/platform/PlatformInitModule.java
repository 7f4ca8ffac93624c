/*
 * Loads the bundled OS config file at startup and splits its JSON into the login SDK object and
 * the payment SDK array. It stores them in LoginSdk, PaySdk, SdkConfig and PlatformConfig, then
 * starts MelleRelPlatformManager. State is static, so setActivity must run before init(…, false),
 * which starts the platform manager with the stored activity. Each JSON stage is parsed in its own
 * try block. A missing section leaves its variable null and its setter returns early, while later
 * stages still run and the platform is still started.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;

import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.data.PaySdk;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInitModule {
	private static String sLogTag = PlatformInitModule.class.getSimpleName();
	/**
	 * Set only through setActivity; read only when init runs outside the application path.
	 */
	private static Activity mActivity = null;

	public static void setActivity(Activity activity) {
		MelleRelLog.d(sLogTag, "setActivity");
		mActivity = activity;
	}

	/**
	 * inApplication chooses attachBaseContext over init on the platform manager.
	 */
	public static void init(Context context, boolean inApplication) {
		// 获取servicedebugmode参数
		MelleRelLog.d(sLogTag, "init: 获取servicedebugmode参数");
		// Only the exact string "true" turns the flag on; it is computed here only to be logged.
		Boolean serviceDebugMode = PlatformConfig.getInstance()
				.getData(MelleRelPublicVariables.SERVICE_DEBUG_MODE, "false").equals("true");
		MelleRelLog.d(sLogTag, "init serviceDebugMode= " + serviceDebugMode);
		
		// 从本地读取参数
		MelleRelLog.d(sLogTag, "init: 从本地读取参数,调用getOSConfigFromFile");
		getOSConfigFromFile(MelleRelPublicVariables.OS_CONFIG,inApplication);
	}

	private static void getOSConfigFromFile(String fileName, boolean inApplication) {
		MelleRelLog.d(sLogTag, "getOSConfigFromFile");
		String result = null;
		// 读取文件所有内容
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString");
		// The file is read through the manager's context, not the context passed to init.
		result = FileUtil.readFileToString(MelleRelManager.getInstance().getContext(), fileName);

		MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString before decode, result=" + result);

		MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString after decode result=" + result);

		JSONObject jsonObj = null;
		JSONObject data = null;
		JSONObject loginSdk = null;
		JSONArray paySdk = null;
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析json数据，获取data");

		try {
			jsonObj = new JSONObject(result);
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result : jsonObj=" + jsonObj.toString());
			// If the file is unreadable or lacks "data", data stays null. The next two blocks then
			// throw inside their try and leave loginSdk and paySdk null.
			data = jsonObj.getJSONObject("data");
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :data=" + data.toString());
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析json数据成功，获取到data");
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析json数据失败");
			e.printStackTrace();
		}

		try {
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析data，获取登录数据");
			loginSdk = data.getJSONObject(MelleRelPublicVariables.LOGIN_SDK_NAME);
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :loginSdk=" + loginSdk.toString());
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析data，获取登录数据成功");
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :loginSdk=null data里面没有loginSDK参数");
			e.printStackTrace();
		}
		try {
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析data，获取支付数据");
			paySdk = data.getJSONArray(MelleRelPublicVariables.PAYMENT_SDK_NAME);
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :paySdk=" + paySdk.toString());
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析data，获取支付数据成功");
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :paySdk=null data里面没有paySdk参数");
			e.printStackTrace();
		}

		MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始设置登录参数");
		// Login data is applied before payment data, so EXT values from payment entries overwrite
		// the login ones.
		setLoginSdkData(loginSdk);
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始设置支付参数");
		setPaySdkData(paySdk);
		try {
			// A missing GAME_ID is ignored, leaving PlatformConfig unchanged for that key.
			PlatformConfig.getInstance().setData(MelleRelPublicVariables.GAME_ID,
					data.getString(MelleRelPublicVariables.GAME_ID));
		} catch (Exception e) {
		}
		MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始初始化platform");
		// The platform is started even when every parse step above failed.
		if(!inApplication){
			MelleRelPlatformManager.getInstance().init(mActivity);
		}else{
			MelleRelPlatformManager.getInstance().attachBaseContext(MelleRelManager.getInstance().getContext());
		}
	}

	/**
	 * Flattens the login object into a string map. It stores that map in LoginSdk and in SdkConfig
	 * under its SDK_ID, then copies EXT to EXT4 into PlatformConfig.
	 */
	private static void setLoginSdkData(JSONObject loginSdk) {
		MelleRelLog.d(sLogTag, "setLoginSdkData");
		if (loginSdk == null) {
			MelleRelLog.d(sLogTag, "setLoginSdkData: loginSdk == null");
			return;
		}
		try {
			MelleRelLog.d(sLogTag, "setLoginSdkData: loginSdk,json转换成map");
			Map<String, String> map = StringUtil.jsonToMap(loginSdk);
			LoginSdk.getInstance().setMap(map);
			MelleRelLog.d(sLogTag, "setSdkConfigData : setLoginSdkData=" + loginSdk.toString());
			SdkConfig.getInstance().setMap(map, map.get(MelleRelPublicVariables.SDK_ID));
			MelleRelLog.d(sLogTag, "setLoginSdkData: 设置登录参数成功");
			MelleRelLog.d(sLogTag, "setLoginSdkData: platform里面传入自定义参数");
			// Each of the four ext keys is written to PlatformConfig, with "" as the default
			// passed to getData, whenever login data exists.
			String ext = LoginSdk.getInstance().getData(MelleRelPublicVariables.EXT, "");
			PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT, ext);
			String ext2 = LoginSdk.getInstance().getData(MelleRelPublicVariables.EXT2, "");
			PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT2, ext2);
			String ext3 = LoginSdk.getInstance().getData(MelleRelPublicVariables.EXT3, "");
			PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT3, ext3);
			String ext4 = LoginSdk.getInstance().getData(MelleRelPublicVariables.EXT4, "");
			PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT4, ext4);
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "setLoginSdkData: 设置登录参数失败");
			e.printStackTrace();
		}
	}

	/**
	 * Stores each array entry in PaySdk and SdkConfig under that entry's own SDK_ID. A failing
	 * entry is logged and skipped, and the loop goes on to the next index.
	 */
	private static void setPaySdkData(JSONArray paySdkArray) {
		MelleRelLog.d(sLogTag, "setPaySdkData");
		if (paySdkArray == null) {
			MelleRelLog.d(sLogTag, "setPaySdkData: paySdkArray == null");
			return;
		}
		MelleRelLog.d(sLogTag, "setPaySdkData: 开始循环设置PaySdk");
		int paySdkCount = paySdkArray.length();
		for (int i = 0; i < paySdkCount; i++) {
			JSONObject paySdk;
			try {
				paySdk = paySdkArray.getJSONObject(i);
				MelleRelLog.d(sLogTag, "setPaySdkData : paySdk=" + paySdk.toString());
				Map<String, String> map = StringUtil.jsonToMap(paySdk);
				PaySdk.getInstance().setMap(map, map.get(MelleRelPublicVariables.SDK_ID));
				MelleRelLog.d(sLogTag, "setPaySdkData : SdkConfigData=" + paySdk.toString());
				SdkConfig.getInstance().setMap(map, map.get(MelleRelPublicVariables.SDK_ID));
				MelleRelLog.d(sLogTag, "setPaySdkData: 第" + i + "次设置成功");

				MelleRelLog.d(sLogTag, "setPaySdkData: platform里面传入自定义参数");
				// A payment entry writes an ext key only when it contains that key, so the last
				// entry holding a key wins. For example, if entries 0 and 2 both carry EXT, entry
				// 2's value remains.
				if (map.containsKey(MelleRelPublicVariables.EXT)) {
					String ext = map.get(MelleRelPublicVariables.EXT);
					PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT, ext);
				}
				if (map.containsKey(MelleRelPublicVariables.EXT2)) {
					String ext = map.get(MelleRelPublicVariables.EXT2);
					PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT2, ext);
				}
				if (map.containsKey(MelleRelPublicVariables.EXT3)) {
					String ext = map.get(MelleRelPublicVariables.EXT3);
					PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT3, ext);
				}
				if (map.containsKey(MelleRelPublicVariables.EXT4)) {
					String ext = map.get(MelleRelPublicVariables.EXT4);
					PlatformConfig.getInstance().setData(MelleRelPublicVariables.EXT4, ext);
				}
			} catch (JSONException e) {
				MelleRelLog.d(sLogTag, "setPaySdkData: 第" + i + "次循环设置出JSONException错");
				e.printStackTrace();
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "setPaySdkData: 第" + i + "次循环设置出Exception错");
				e.printStackTrace();
			}

		}
	}
}
