/*
 * Static helpers that gather device, app and network details for log records and read a small
 * key-value config from assets. When a service, permission or value is missing, several of them
 * return placeholder strings such as "0", "other" or "network unknown" instead of failing.
 * getDeviceCookie stores its random value in the default SharedPreferences, so later calls return
 * the same value.
 */
package com.elvano.sdk.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

/**
 * 日志收集用的工具方法，不依赖SDK中的其他类。
 */

public final class Tools {

	/**
	 * 获取为手机生成的ID
	 * 
	 * @param context
	 * @return 字母随机数。
	 */

	public static String getDeviceCookie(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String deviceCookie = preferences.getString("device_cookie", "");

		if (!TextUtils.isEmpty(deviceCookie)) {
			return deviceCookie;
		}

		// Each of the 8 characters first picks upper or lower case with equal chance, then adds an
		// offset from 0 to 25; for example 'a' plus 3 gives 'd'.
		Random random = new Random();
		char[] keys = new char[8];
		for (int i = 0; i < keys.length; i++) {
			int choice = random.nextInt(2) % 2 == 0 ? 'A' : 'a';
			keys[i] = (char) (choice + random.nextInt(26));
		}
		String newCookie = String.valueOf(keys);
		// commit writes synchronously, so the cookie is stored before it is returned.
		preferences.edit().putString("device_cookie", newCookie).commit(); // 直接存储成固定的
		return newCookie;
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo == null ? "" : packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/*
	 * 获取机型
	 */
	public static String getBrand() {
		return Build.MODEL;
	}

	/**
	 * 获取IMEI
	 * 
	 * @param context
	 * @return 格式为imei_androidId_0
	 */
	public static String getDeviceId(Context context) {
		Log.e("Tools", "getDeviceId");
		final String TAG = "Tools";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony service every part is a placeholder: "0_0_0".
		if (tm == null) {
			return "0_0_0";
		}
		StringBuffer sb = new StringBuffer();

		// Stays "0" if reading the IMEI throws, and a null or empty result is also written as "0".
		String imei = "0";
		try {
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			Log.w(TAG, "获取imei失败，可能是权限问题");
		} catch (Exception e) {
			e.printStackTrace();
		}
		sb.append(TextUtils.isEmpty(imei) ? "0" : imei);
		sb.append("_");

		String androidId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		sb.append(TextUtils.isEmpty(androidId) ? "0" : androidId);
		sb.append("_0");
		Log.e(TAG, "stat imei = " + sb.toString());
		return sb.toString();
	}

	/**
	 * 获得当前连接的网络类型
	 * 
	 * @param context
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr == null) {
			return "network unknown";
		}
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Wi-Fi reports its type name and other connected networks report their extra info; a
		// missing or disconnected network gives "network unavailable".
		if (networkInfo != null && networkInfo.isConnected()) {
			if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
				return networkInfo.getTypeName();
			} else {
				return networkInfo.getExtraInfo();
			}
		}

		return "network unavailable";
	}

	/**
	 * A missing service or any exception counts as connected; false comes only from a reported
	 * missing or disconnected network.
	 */
	public static boolean isNetworkConnected(Context con) {
		try {
			ConnectivityManager connMgr = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr == null) {
				return true;
			}
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				return true;
			}
			return false;
		} catch (Exception exception) {
			return true;
		}
	}

	/**
	 * 获取系统版本
	 */
	public static String getAndroidVerion() {
		String androidVerion = android.os.Build.VERSION.RELEASE;
		// For example, a release of "9" gives "Android9", and an empty release gives "Android1.0".
		return "Android"
				+ (TextUtils.isEmpty(androidVerion) ? "1.0" : androidVerion);
	}

	/**
	 * 包名
	 * 
	 * @param context
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 手机号不采集，固定返回-1
	 * 
	 * @param context
	 */
	public static String getPhoneNumber(Context context) {
		return "-1";
	}

	/**
	 * 获取手机用户名
	 * 
	 * @param context
	 */
	public static String getDeviceUser(Context context) {
		return Build.USER;
	}

	/**
	 * 从applicationInfo中获取渠道号meta-data标签的值 AndroidManifest.xml配置渠道号如下 <meta-data
	 * android:name="yzsdk_channelid" android:value="" />
	 * 
	 * @param context
	 */
	public static String getChannelId(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Any missing step (no info, no metadata, no key, empty text) gives "0".
			if (ai == null || ai.metaData == null) {
				return "0";
			}
			Object obj = ai.metaData.get("yzsdk_channelid");
			if (obj == null) {
				return "0";
			}
			// Numeric meta-data values are stored as numbers, and String.valueOf turns them into
			// text.
			String channelId = String.valueOf(obj);
			if (TextUtils.isEmpty(channelId)) {
				return "0";
			}
			return channelId;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "0";
	}

	/**
	 * 判断运营商
	 * 
	 * @param context
	 */
	public static String getNetOperator(Context context) {
		final String TAG = "Tools";
		String netOperator = "other";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return netOperator;
		}

		String imsi = "0";
		try {
			imsi = tm.getSubscriberId();
		} catch (SecurityException e) {
			Log.w(TAG, "获取getSubscriberId失败，可能是权限问题");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null IMSI from the service, or a permission failure, ends here with "other".
		if (TextUtils.isEmpty(imsi)) {
			return netOperator;
		}
		// Prefixes are matched in order, and an IMSI that matches none of them stays "other".
		if (imsi.startsWith("46000") || imsi.startsWith("46002")
				|| imsi.startsWith("46007")) {
			netOperator = "chinaMobile";
		} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
			netOperator = "chinaUnicom";
		} else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
			netOperator = "chinaTelecom";
		} else if (imsi.startsWith("46020")) {
			netOperator = "chinaTietong";
		}
		return netOperator;
	}

	/**
	 * 读取配置文件中的内容
	 * 
	 * @param context
	 * @param fileName
	 */
	public static Map<String, String> readXML(Context context, String fileName) {
		// Reads the asset line by line and parses each non-empty line as a separate XML document.
		// Every start tag maps its name to its text, and a later duplicate overwrites an earlier
		// one. Reading stops at the first empty line or at end of file. Any error ends parsing but
		// still returns the pairs read so far; a missing file gives an empty map.
		Map<String, String> map = new HashMap<String, String>();
		InputStream inStream = null;
		try {
			//打开assets里面的文件
			inStream = context.getAssets().open(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
			String str = br.readLine();
			//读入第一行
			while(!TextUtils.isEmpty(str)){
				InputStream is = new ByteArrayInputStream(str.getBytes("UTF-8"));
				//实例化一个XML解析器，这里采用Android API自带的PULL解析器
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				//开始解析流，制定解析器的输入源和输入流的字符编码
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						// 文档开始事件,可以进行数据初始化处理
						break;
					case XmlPullParser.START_TAG:{
						String key = parser.getName();
						// nextText needs a text-only element, so a tag with child elements throws
						// and parsing stops.
						String value = parser.nextText();
						map.put(key, value);
						break;
					}
					}
					//下一个标记
					eventType = parser.next();
				}
				//读入后面的行
				str = br.readLine();
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 解析或读取出错时也关闭文件
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	public static String getConfigId(Context context) {
		Map<String, String> map = readXML(context, "spsdk_config");
		// Gives null when the key is absent, which saveLog treats as empty.
		return map.get("osdk_conf_id");
	}
	
	public static String getLanguage(){
		return Locale.getDefault().getLanguage();
	}

}
