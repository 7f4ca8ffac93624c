/*
 * Loads statistics SDK settings into the StatisticsSdk singleton, one map per configured SDK. init
 * stores the activity, parses MelleRelPublicVariables.STAT_CONFIG as a JSON array and passes it to
 * setStatisticsSdkData, which registers each element under its SDK_ID value. getOSConfigFromFile
 * reaches the same step from a file: it reads the text through the stored activity, takes the
 * "data" object, then the STATISTICS_NAME array. All state is static, so the stored activity is
 * shared across callers.
 */
package com.mellerel.framework.statistics;

import android.app.Activity;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.StatisticsSdk;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsInitModule {

    private static String sLogTag = StatisticsInitModule.class.getSimpleName();

    /**
     * activity，方便操作
     */
    private static Activity mActivity = null;

    /**
     * 给本类对象设置mActivity
     *
     * @param activity
     */
    public static void setActivity(Activity activity) {
        MelleRelLog.d(sLogTag, "setActivity");

        mActivity = activity;

    }

    /**
     * 初始化
     *
     * @param activity
     */
    public static void init(Activity activity) {
        MelleRelLog.d(sLogTag, "init: 调用setActivity");
        setActivity(activity);

        MelleRelLog.d(sLogTag, "init: 开始调用接口读取配置文件" + MelleRelPublicVariables.OS_CONFIG);
        try {
            // Any JSONException from parsing is caught below, so a malformed config only prints a
            // stack trace and registers no SDK.
            JSONArray statisticsSdkArray = new JSONArray(
                    MelleRelPublicVariables.STAT_CONFIG);
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始设置数据统计模块数据，调用setStatisticsSdkData");
            setStatisticsSdkData(statisticsSdkArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析配置文件
     *
     * @param fileName 配置文件路径
     */
    private static void getOSConfigFromFile(String fileName) {
        String result = null;
        JSONObject jsonObj = null;
        JSONObject data = null;
        JSONArray statisticsSdk = null;

        MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString");

        // Depends on mActivity, so setActivity or init must have been called first.
        result = FileUtil.readFileToString(mActivity, fileName);

        MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString before decode, result="+result);
        MelleRelLog.d(sLogTag, "getOSConfigFromFile: readFileToString result="+result);

        MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始解析配置文件数据");
        try {
            // If the file text is not valid JSON or has no "data" object, the exception is caught
            // and data stays null.
            jsonObj = new JSONObject(result);
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result : jsonObj="+jsonObj.toString());
            data = jsonObj.getJSONObject("data");
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: json result :data="+data.toString());
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析配置文件成功，获取到data");
        } catch (Exception e) {
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: " + "解析配置文件数据出错，catch it");
            e.printStackTrace();
        }

        MelleRelLog.d(sLogTag, "getOSConfigFromFile: " + "开始解析data中数据统计数据");
        try {
            // When data is null, this call throws a NullPointerException, which the generic catch
            // absorbs, leaving statisticsSdk null.
            statisticsSdk = data.getJSONArray(MelleRelPublicVariables.STATISTICS_NAME);
            MelleRelLog.d(sLogTag, "getOSConfigFromFile:" + "json result :statistics ="+statisticsSdk.toString());
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: 解析data成功，获取到数据统计数据");
        } catch (Exception e) {
            MelleRelLog.d(sLogTag, "getOSConfigFromFile: " + "json result :statisticsSdk=null 配置文件里面没有statisticsSdk参数");
            e.printStackTrace();

        }


        MelleRelLog.d(sLogTag, "getOSConfigFromFile: 开始设置数据统计模块数据，调用setStatisticsSdkData");
        // A null array is passed on as well, and setStatisticsSdkData then returns without
        // registering anything.
        setStatisticsSdkData(statisticsSdk);
    }

    /**
     * 将statisticsSdk中的数据存储到StatisticsSdk
     *
     * @param statisticsSdkArray
     */
    private static void setStatisticsSdkData(JSONArray statisticsSdkArray) {
        MelleRelLog.d(sLogTag, "setStatisticsSdkData");
        // Guards both callers: a failed lookup in getOSConfigFromFile reaches here as null.
        if (statisticsSdkArray == null) {
            MelleRelLog.d(sLogTag, "setStatisticsSdkData : statisticsSdkArray == null");
            return;
        }
        MelleRelLog.d(sLogTag, "setStatisticsSdkData: 开始遍历statisticsSdkArray");

        int length = statisticsSdkArray.length();

        for (int i = 0; i < length; i++) {
            // Each element has its own try, so a bad entry skips only itself. For example, in a
            // three-element array whose second item is not an object, entries 0 and 2 are still
            // registered.
            try {
                JSONObject statisticsSdk = statisticsSdkArray.getJSONObject(i);
                MelleRelLog.e(sLogTag, "setStatisticsSdkData : statisticsSdk=" + statisticsSdk.toString());
                Map<String, String> map = StringUtil.jsonToMap(statisticsSdk);
                // The whole element, flattened to strings, is stored under its own SDK_ID value as
                // the key.
                StatisticsSdk.getInstance().setMap(map, map.get(MelleRelPublicVariables.SDK_ID));
                MelleRelLog.d(sLogTag, "setStatisticsSdkData: 设置成功 sdkid="+map.get(MelleRelPublicVariables.SDK_ID));
            } catch (JSONException e) {
                MelleRelLog.d(sLogTag, "setStatisticsSdkData: 设置出JSONException错");
                e.printStackTrace();
            } catch (Exception e) {
                MelleRelLog.d(sLogTag, "setStatisticsSdkData: 设置出Exception错");
                e.printStackTrace();
            }
        }

        MelleRelLog.d(sLogTag, "setStatisticsSdkData: 设置结束");
    }
}
