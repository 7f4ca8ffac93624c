/*
 * Loads two sets of startup data into shared singletons. init reads the platform config XML named
 * by ONESDK_PLATFORM_CONFIG through FileUtil.readXML and stores the map in PlatformConfig. When
 * that map has entries it also adds the channel id from MelleRelManager. It returns true only if
 * the map read back from PlatformConfig is non-null and non-empty. initSPVersion reads the version
 * file as one JSON object and flattens its third_version, plugin_version and frame_version
 * sections into SdkVersion entries; it catches and logs its parse errors, so a bad file leaves
 * SdkVersion partly or wholly unfilled.
 */
package com.mellerel.framework;

import android.content.Context;

import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkVersion;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 初始化
 */
public class MelleRelInitModule {
    /**
     * Simple class name, used as the tag on every log call in this class.
     */
    private static String sLogTag = MelleRelInitModule.class.getSimpleName();
    /**
     * 开始初始化
     */
    public static boolean init(Context context){
        MelleRelLog.d(sLogTag, "init:readPlatformConfig spsdk_config ");
        // 读取xml
        readPlatformConfig(context,MelleRelPublicVariables.ONESDK_PLATFORM_CONFIG);
        // The result is read back from the PlatformConfig singleton, not from the local map, so it
        // reflects what setMap keeps; a missing or empty config file gives false.
        if(PlatformConfig.getInstance().getMap() != null && !PlatformConfig.getInstance().getMap().isEmpty()){
            MelleRelLog.d(sLogTag, "init:readPlatformConfig: spsdk_config success ");
            return true;
        }
        MelleRelLog.d(sLogTag, "init:readPlatformConfig: spsdk_config failed");
        return false;
    }

    /**
     * 初始化配置文件
     * @param context
     */
    private static void readPlatformConfig(Context context,String configName){
        MelleRelLog.d(sLogTag, "readPlatformConfig: readXML,get map");
        // The returned map may be null or empty; both cases take the first branch, while a map
        // with any entry takes the second.
        Map<String,String> map = FileUtil.readXML(context, configName);
        if(map==null || map.isEmpty()){
            MelleRelLog.d(sLogTag, "readPlatformConfig: map is empty");
            // 继续设置map
            MelleRelLog.d(sLogTag, "readPlatformConfig: setMap");
            // A null or empty map is still passed to setMap, but no channel id is written, so this
            // branch adds no entry for init's emptiness check to find.
            PlatformConfig.getInstance().setMap(map);
        }else{
            MelleRelLog.d(sLogTag, "readPlatformConfig: setMap");
            PlatformConfig.getInstance().setMap(map);
            // Runs only when the file produced entries, and only after setMap: stores
            // MelleRelManager's channel id under the key spsdk_channelid.
            PlatformConfig.getInstance().setData(MelleRelPublicVariables.SPSDK_CHANNLEID, MelleRelManager.getInstance().getChannelId());
        }
    }

    /**
     * 读取SPVersion版本信息
     */
    public static void initSPVersion(Context context){
        MelleRelLog.d(sLogTag, "initSPVersion");
        // Stays null if reading or parsing fails, which sends control to the log-only branch below
        // instead of the section parsing.
        JSONObject jsonObect = null;
        try{
            MelleRelLog.d(sLogTag, "initSPVersion:readFileToString");
            // Any exception from reading the file, or from the JSONObject constructor on malformed
            // text, is caught just below.
            String jsonString = FileUtil.readFileToString(context,MelleRelPublicVariables.MELLEREL_VERSION_FILE_NAME);
            jsonObect= new JSONObject(jsonString);
        }catch (Exception e){
            // A failure here is only logged; the method carries on with jsonObect still null.
            MelleRelLog.e(sLogTag,"spversion 解析失败，原因在下面，不影响程序继续执行");
        }
        try{
            if(jsonObect == null){
                MelleRelLog.d(sLogTag, "initSPVersion:jsonVersion==null");
            }else{
                // Each of the three sections is parsed in its own try block, so a missing or
                // malformed section does not stop the others; entries already stored for a section
                // before an exception stay in SdkVersion.
                try{
                    MelleRelLog.d(sLogTag, "initSPVersion:初始化第三方sdk的版本 开始");
                    // getJSONObject throws JSONException when third_version is absent or not an
                    // object; that is caught at the end of this block.
                    JSONObject thirdVersionObject = jsonObect.getJSONObject(MelleRelPublicVariables.THIRD_VERSION_NAME);
                    Iterator<String> it = thirdVersionObject.keys();
                    while(it.hasNext()){
                        String key = it.next();
                        Object object = thirdVersionObject.get(key);
                        // The stored key is the section name, an underscore and the entry key,
                        // e.g. entry key pay in this section becomes third_version_pay.
                        String finalVersionKey = MelleRelPublicVariables.THIRD_VERSION_NAME+"_"+key;
                        String finalVersionValue = "";
                        if(object instanceof JSONObject){
                            JSONObject item = (JSONObject) object;
                            // An object entry such as {channel_name: a, channel_version: 1.2}
                            // becomes a(1.2); getString throws if either field is missing, which
                            // ends this whole section.
                            finalVersionValue = item.getString(MelleRelPublicVariables.VERSION_KEY_NAME)+"("+item.getString(MelleRelPublicVariables.VERSION_VALUE_NAME)+")";
                            SdkVersion.getInstance().setData(finalVersionKey, finalVersionValue);
                        }else if(object instanceof JSONArray){
                            JSONArray array = (JSONArray) object;
                            for(int i=0;i<array.length();i++) {
                                // The empty check marks the first element, so no separator is
                                // placed before it.
                                if(finalVersionValue.equals("")){
                                    finalVersionValue = array.getJSONObject(i).getString(MelleRelPublicVariables.VERSION_KEY_NAME)+"("+array.getJSONObject(i).getString(MelleRelPublicVariables.VERSION_VALUE_NAME)+")";
                                }else{
                                    finalVersionValue = finalVersionValue+"|"+array.getJSONObject(i).getString(MelleRelPublicVariables.VERSION_KEY_NAME)+"("+array.getJSONObject(i).getString(MelleRelPublicVariables.VERSION_VALUE_NAME)+")";
                                }
                            }
                            // Written only after the whole array is joined, so an exception on any
                            // element stores nothing for this key.
                            SdkVersion.getInstance().setData(finalVersionKey,finalVersionValue);
                        }
                    }
                    MelleRelLog.d(sLogTag, "initSPVersion:初始化第三方sdk的版本成功 结束");
                }catch (Exception e){
                    MelleRelLog.e(sLogTag,"spversion 解析json失败，初始化第三方sdk的版本 结束");
                    e.printStackTrace();
                }
                try{
                    MelleRelLog.d(sLogTag, "initSPVersion:初始化plugin的版本 开始");
                    // Same flattening as the third-party section, applied to plugin_version, with
                    // stored keys prefixed plugin_version_.
                    JSONObject thirdVersionObject = jsonObect.getJSONObject(MelleRelPublicVariables.PLUGIN_VERSION_NAME);
                    Iterator<String> it = thirdVersionObject.keys();
                    while(it.hasNext()){
                        String key = it.next();
                        Object object = thirdVersionObject.get(key);
                        String finalVersionKey = MelleRelPublicVariables.PLUGIN_VERSION_NAME+"_"+key;
                        String finalVersionValue = "";
                        if(object instanceof JSONObject){
                            JSONObject item = (JSONObject) object;
                            finalVersionValue = item.getString(MelleRelPublicVariables.VERSION_KEY_NAME)+"("+item.getString(MelleRelPublicVariables.VERSION_VALUE_NAME)+")";
                            SdkVersion.getInstance().setData(finalVersionKey, finalVersionValue);
                        }else if(object instanceof JSONArray){
                            JSONArray array = (JSONArray) object;
                            for(int i=0;i<array.length();i++) {
                                if(finalVersionValue.equals("")){
                                    finalVersionValue = array.getJSONObject(i).getString(MelleRelPublicVariables.VERSION_KEY_NAME)+"("+array.getJSONObject(i).getString(MelleRelPublicVariables.VERSION_VALUE_NAME)+")";
                                }else{
                                    finalVersionValue = finalVersionValue+"|"+array.getJSONObject(i).getString(MelleRelPublicVariables.VERSION_KEY_NAME)+"("+array.getJSONObject(i).getString(MelleRelPublicVariables.VERSION_VALUE_NAME)+")";
                                }
                            }
                            SdkVersion.getInstance().setData(finalVersionKey,finalVersionValue);
                        }
                    }
                    MelleRelLog.d(sLogTag, "initSPVersion:初始化plugin的版本成功 结束");
                }catch (Exception e){
                    MelleRelLog.e(sLogTag,"spversion 解析json失败 结束");
                    e.printStackTrace();
                }
                try{
                    MelleRelLog.d(sLogTag, "initSPVersion:初始化framework的版本 开始");
                    // Same flattening again for frame_version, with stored keys prefixed
                    // frame_version_; this section is parsed even when both earlier ones failed.
                    JSONObject thirdVersionObject = jsonObect.getJSONObject(MelleRelPublicVariables.FRAME_VERSION_NAME);
                    Iterator<String> it = thirdVersionObject.keys();
                    while(it.hasNext()){
                        String key = it.next();
                        Object object = thirdVersionObject.get(key);
                        String finalVersionKey = MelleRelPublicVariables.FRAME_VERSION_NAME+"_"+key;
                        String finalVersionValue = "";
                        if(object instanceof JSONObject){
                            JSONObject item = (JSONObject) object;
                            finalVersionValue = item.getString(MelleRelPublicVariables.VERSION_KEY_NAME)+"("+item.getString(MelleRelPublicVariables.VERSION_VALUE_NAME)+")";
                            SdkVersion.getInstance().setData(finalVersionKey, finalVersionValue);
                        }else if(object instanceof JSONArray){
                            JSONArray array = (JSONArray) object;
                            for(int i=0;i<array.length();i++) {
                                if(finalVersionValue.equals("")){
                                    finalVersionValue = array.getJSONObject(i).getString(MelleRelPublicVariables.VERSION_KEY_NAME)+"("+array.getJSONObject(i).getString(MelleRelPublicVariables.VERSION_VALUE_NAME)+")";
                                }else{
                                    finalVersionValue = finalVersionValue+"|"+array.getJSONObject(i).getString(MelleRelPublicVariables.VERSION_KEY_NAME)+"("+array.getJSONObject(i).getString(MelleRelPublicVariables.VERSION_VALUE_NAME)+")";
                                }
                            }
                            SdkVersion.getInstance().setData(finalVersionKey,finalVersionValue);
                        }
                    }
                    MelleRelLog.d(sLogTag, "initSPVersion:初始化framework的版本成功 结束");
                }catch (Exception e){
                    MelleRelLog.e(sLogTag,"spversion 解析json失败 结束");
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            // Reached only by exceptions that escape the three inner blocks, whose own catches
            // take every Exception raised while parsing.
            MelleRelLog.e(sLogTag,"spversion 解析失败，原因在下面，不影响程序继续执行");
            e.printStackTrace();
        }
    }
}
