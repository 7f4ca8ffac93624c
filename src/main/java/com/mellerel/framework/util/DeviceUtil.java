/*
 * Collects device facts as strings for statistics: an IMEI-based device ID, the model, the carrier
 * from the SIM's IMSI prefix, a random UUID, the screen size, a phone number and the network type.
 * Each static method looks up the system service it needs from the given Context. When the service
 * or value is missing, or a permission is refused, it falls back to a fixed placeholder such as
 * "0", "-1*-1", "-1", "" or "null". getNetWork hands mobile connections to the private
 * isFastMobileNetwork for a 2G/3G label. The only shared state is the log tag passed to
 * MelleRelLog.
 */
package com.mellerel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Random;
import java.util.UUID;

/**
 * 手机设备信息
 */
public class DeviceUtil {

  private static String sLogTag = DeviceUtil.class.getSimpleName();
  
  /**
   * imei
   */
  public static String getDeviceID(Context mContext) {
    // Starts at "0" so that a refused permission, or a missing TelephonyManager whose null
    // dereference lands in the general catch, still yields a usable ID.
    String result = "0";
    try {
      String imei = null;

      TelephonyManager mTelephonyMgr = (TelephonyManager) mContext
          .getSystemService(Context.TELEPHONY_SERVICE);
      imei = mTelephonyMgr.getDeviceId();
      MelleRelLog.d(sLogTag, "imei = " + imei);

      result = imei == null ? "0" : imei;
    } catch (SecurityException e) {
      MelleRelLog.e(sLogTag, "telephonyManager.getDeviceId 权限不够");
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The suffix is added on every path, e.g. IMEI "12345" gives "12345_0_0" and any failure gives
    // "0_0_0".
    result += "_0_0";
    return result;
  }

  public static String getDeviceID(Activity mContext) {
    // Delegates with the application context, so the result is the same string as the Context
    // overload.
    return getDeviceID(mContext.getApplicationContext());
  }

  /**
   * 获取手机型号
   */
  public static String getMODEL() {
    String MODEL = Build.MODEL;
    MelleRelLog.d("StatisticsUtil", "MODEL:=" + MODEL);

    return MODEL;
  }

  /**
   * 根据SIM卡IMSI码的前缀判断运营商
   * 
   * @param mContext
   * @return 中国移动：chinaMobile 中国联通：chinaUnicom 中国电信：chinaTelecom 中国铁通：chinaTietong
   */
  public static String getProvidersName(Context mContext) {
    // Stays empty when no IMSI can be read (no service, refused permission or null subscriber ID)
    // and when the prefix matches none of the branches below.
    String ProvidersName = "";
    TelephonyManager telephonyManager = (TelephonyManager) mContext
        .getSystemService(Context.TELEPHONY_SERVICE);

    String IMSI = null;
    if (telephonyManager != null) {
      try {
        IMSI = telephonyManager.getSubscriberId();
      } catch (SecurityException e) {
        MelleRelLog.e(sLogTag, "telephonyManager.getSubscriberId 权限不够");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (IMSI != null) {
      System.out.println(IMSI);
      // Matching is by prefix only, e.g. an IMSI starting "46001" gives "chinaUnicom" and one
      // starting "46020" gives "chinaTietong".
      if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
          || IMSI.startsWith("46007")) {
        ProvidersName = "chinaMobile";// 中国移动
      } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
        ProvidersName = "chinaUnicom";// 中国联通
      } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
        ProvidersName = "chinaTelecom";// 中国电信
      } else if (IMSI.startsWith("46020")) {
        ProvidersName = "chinaTietong";// 中国铁通
      } else {
        ProvidersName = "";
      }
    }
    return ProvidersName;
  }

  /**
   * 获取UUID
   */
  public static String getUUID(Context mContext) {
    // Two separately created Random instances fill the high and low 64 bits, so each call returns
    // a fresh value rather than a stable device ID.
    UUID Uuid = new UUID(new Random().nextLong(), new Random().nextLong());
    // Upper-case form of the usual 8-4-4-4-12 hex text.
    String uid = Uuid.toString().toUpperCase();
    MelleRelLog.d("StatisticsUtil", "guid:=" + uid);

    return uid;
  }

  /**
   * 获取分辨率
   */
  public static String getDisplayMetrics(Context mContext) {
    // Returned unchanged when no WindowManager is available.
    String result = "-1*-1";
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager wm = (WindowManager) mContext
        .getSystemService(Context.WINDOW_SERVICE);

    if (wm != null) {
      Display display = wm.getDefaultDisplay();
      display.getMetrics(dm);
      // Width comes first, joined by "*", e.g. a 1080 by 1920 pixel display gives "1080*1920".
      result = dm.widthPixels + "*" + dm.heightPixels;
    }
    
    return result;
  }

  /**
   * 获取手机号码
   * 
   * @param mContext
   */
  public static String getPhoneNumber(Context mContext) {
    String phoneNumber = null;

    // phoneNumber is never read from the device, so this check always takes the fallback and the
    // method returns "-1".
    if (phoneNumber == null || phoneNumber.equals("")) {
      phoneNumber = "-1";
    }
    MelleRelLog.d("StatisticsUtil", "phoneNumber:=" + phoneNumber);

    return phoneNumber;
  }

  /* 获取当前网络类型
   * @param mContext
   */
  public static String getNetWork(Context mContext) {
    // Possible results are "WIFI"; a "2G", "3G", "other" or "null" label for mobile; "" for any
    // other connected type name; and the text "null" when offline or when no ConnectivityManager
    // exists.
    String mNetWorkType = "";
    ConnectivityManager manager = (ConnectivityManager) mContext
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo networkInfo = null;
    if (manager != null) {
      networkInfo = manager.getActiveNetworkInfo();
    }

    if (networkInfo != null && networkInfo.isConnected()) {
      String type = networkInfo.getTypeName();
      if (type.equalsIgnoreCase("WIFI")) {
        mNetWorkType = "WIFI";
      } else if (type.equalsIgnoreCase("MOBILE")) {
        mNetWorkType = isFastMobileNetwork(mContext);
      }
    } else {
      mNetWorkType = "null";
    }

    return mNetWorkType;
  }

  /** 判断移动网络是2G还是3G */
  private static String isFastMobileNetwork(Context mContext) {
    TelephonyManager telephonyManager = (TelephonyManager) mContext
        .getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager == null) {
      // The string "null", not a null reference, which matches getNetWork's offline value.
      return "null";
    }
    // Only the listed types get "2G" or "3G"; any other value, including newer network types,
    // falls to default and returns "other".
    switch (telephonyManager.getNetworkType()) {
    case TelephonyManager.NETWORK_TYPE_1xRTT:
      return "2G"; // ~ 50-100 kbps
    case TelephonyManager.NETWORK_TYPE_CDMA:
      return "2G"; // ~ 14-64 kbps
    case TelephonyManager.NETWORK_TYPE_EDGE:
      return "2G"; // ~ 50-100 kbps
    case TelephonyManager.NETWORK_TYPE_EVDO_0:
      return "3G"; // ~ 400-1000 kbps
    case TelephonyManager.NETWORK_TYPE_EVDO_A:
      return "3G"; // ~ 600-1400 kbps
    case TelephonyManager.NETWORK_TYPE_GPRS:
      return "2G"; // ~ 100 kbps
    case TelephonyManager.NETWORK_TYPE_HSDPA:
      return "3G"; // ~ 2-14 Mbps
    case TelephonyManager.NETWORK_TYPE_HSPA:
      return "3G"; // ~ 700-1700 kbps
    case TelephonyManager.NETWORK_TYPE_HSUPA:
      return "3G"; // ~ 1-23 Mbps
    case TelephonyManager.NETWORK_TYPE_UMTS:
      return "3G"; // ~ 400-7000 kbps
    case TelephonyManager.NETWORK_TYPE_IDEN:
      return "2G"; // ~25 kbps
    // Unknown
    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
      return "other";
    default:
      return "other";
    }
  }

}
