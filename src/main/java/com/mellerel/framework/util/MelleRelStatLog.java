/*
 * Builds statistics events and hands them to LogCollector. init must run first, because every send
 * is dropped while isInit is false or openStat is off. errorLog, customLog and debugLog each
 * create a LogInfo of their kind and stamp it with the platform config ID. When MelleRelManager
 * holds game data, they also add the server, account and role. They then merge the account map
 * from setAccountInfo with the per-event map and route the description and detail keys to their
 * own setters. The string overloads and log(StatType, ...) build that per-event map and dispatch
 * to the same three methods.
 */
package com.mellerel.framework.util;

import static com.mellerel.framework.MelleRelPublicVariables.OSDK_CONFIG_ID;
import static com.mellerel.framework.MelleRelPublicVariables.STAT_EVENT_DESC;
import static com.mellerel.framework.MelleRelPublicVariables.STAT_EVENT_DETAIL;

import android.content.Context;

import com.mellerel.framework.MelleRelManager;
import com.elvano.sdk.log.LogCollector;
import com.elvano.sdk.log.LogInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class MelleRelStatLog {
  /**
   * toString returns the label given to the constant, e.g. CUSTOM prints "internalNormal".
   */
  public static enum StatType {
    CUSTOM("internalNormal"),
    ERROR("internalError"),
    DEBUG("internalDebug"),
    
    UNDO("undo");
    
    private String value;
    private StatType(String value){
      this.value = value;
    }
    
    @Override
    public String toString() {
      return value;
    }
  }
  
  /**
   * On by default, unlike MelleRelLog; setopenStatLog(false) drops all later events without a
   * trace.
   */
  private static boolean openStat = true;

  /**
   * Set only by init and never cleared, so events sent before init are lost rather than queued.
   */
  private static boolean isInit = false;
  private static String sLogTag = MelleRelStatLog.class.getSimpleName();
  
  /**
   * Account fields added to every event; the map starts empty.
   */
  private static Map<String, String> userInfoMap = new HashMap<String, String>();

  public static void setopenStatLog(boolean flag) {
    openStat = flag;
  }

  public static void init(Context context, boolean foreign) {
    MelleRelLog.d(sLogTag, "init");
    LogCollector.init(context, foreign);
    isInit = true;
  }
  
  public static void changeUrl(String url) {
    MelleRelLog.d(sLogTag, "changeUrl");
    LogCollector.changeUrl(url);
  }

  /*
   * 设置账号信息
   */
  public static void setAccountInfo(Map<String, String> userInfo, Map<String, String> sdkInfo) {
    MelleRelLog.d(sLogTag, "statisticsSetAccountInfo begin");
    if(null != userInfo) {
      // Keeps the caller's map itself, not a copy, so changes the caller makes later show up in
      // later events. A null userInfo leaves the previous map in place.
      userInfoMap = userInfo;
    }

    MelleRelLog.d(sLogTag, "statisticsSetAccountInfo end");
  }
  
  public static void errorLog(String event, Map<String, String> map) {
    if (openStat && isInit ) {
      MelleRelLog.d(sLogTag, "errorLog begin");
      LogInfo info = LogInfo.internalError();
      // Unlike customLog and debugLog, errorLog sets the event name after creating the LogInfo,
      // and a null name becomes "".
      info.setEvent(event == null ? "" : event);
      info.setConfigId(MelleRelManager.getInstance().getPlatformConfig(OSDK_CONFIG_ID, ""));
      // Game data is optional; without it the server, account and role fields are simply left
      // unset.
      if (MelleRelManager.sFrameworkGameData != null) {
        info.setServer(MelleRelManager.sFrameworkGameData.getServerId());
        info.setAccount(MelleRelManager.sFrameworkGameData.getAccountId());
        info.setRoleName(MelleRelManager.sFrameworkGameData.getRoleName());
        info.setRoleId(MelleRelManager.sFrameworkGameData.getRoleId());
      }

      /*
       * 固定信息
       */
      map = MelleRelStatLog.mergeMap(userInfoMap, map);
      // mergeMap never returns null, so this check always passes; an empty merged map adds
      // nothing.
      if (map != null) {
        for (Entry<String, String> entry : map.entrySet()) {
          String key = entry.getKey();
          String value = entry.getValue();

          // The two reserved keys go to dedicated LogInfo fields, and every other key, account
          // fields included, becomes an extra attribute.
          if (key.equals(STAT_EVENT_DESC)) {
            info.setDescription(value);
          } else if (key.equals(STAT_EVENT_DETAIL)) {
            info.setDetail(value);
          } else {
            info.add(key, value);
          }

        }
      }

      LogCollector.save(info);
      MelleRelLog.d(sLogTag, "errorLog end");
    }
  }

  public static void customLog(String event, Map<String, String> map) {
    if (openStat && isInit) {
      MelleRelLog.d(sLogTag, "customLog begin");
      // The event name goes straight into the factory, so a null name is not replaced here.
      LogInfo info = LogInfo.internalNormal(event);
      info.setConfigId(MelleRelManager.getInstance().getPlatformConfig(OSDK_CONFIG_ID, ""));
      if (MelleRelManager.sFrameworkGameData != null) {
        info.setServer(MelleRelManager.sFrameworkGameData.getServerId());
        info.setAccount(MelleRelManager.sFrameworkGameData.getAccountId());
        info.setRoleName(MelleRelManager.sFrameworkGameData.getRoleName());
        info.setRoleId(MelleRelManager.sFrameworkGameData.getRoleId());
      }
      
      /*
       * 固定信息
       */
      map = MelleRelStatLog.mergeMap(userInfoMap, map);
      if (map != null) {
        for (Entry<String, String> entry : map.entrySet()) {
          String key = entry.getKey();
          String value = entry.getValue();

          if (key.equals(STAT_EVENT_DESC)) {
            info.setDescription(value);
          } else if (key.equals(STAT_EVENT_DETAIL)) {
            info.setDetail(value);
          } else {
            info.add(key, value);
          }

        }
      }

      LogCollector.save(info);
      MelleRelLog.d(sLogTag, "customLog end");
    }
  }
  
  
  public static void debugLog(String event, Map<String, String> map) {
    if (openStat && isInit) {
      MelleRelLog.d(sLogTag, "debugLog begin");
      // Same steps as customLog, but with a debug-kind LogInfo.
      LogInfo info = LogInfo.internalDebug(event);
      info.setConfigId(MelleRelManager.getInstance().getPlatformConfig(OSDK_CONFIG_ID, ""));
      if (MelleRelManager.sFrameworkGameData != null) {
        info.setServer(MelleRelManager.sFrameworkGameData.getServerId());
        info.setAccount(MelleRelManager.sFrameworkGameData.getAccountId());
        info.setRoleName(MelleRelManager.sFrameworkGameData.getRoleName());
        info.setRoleId(MelleRelManager.sFrameworkGameData.getRoleId());
      }
      
      /*
       * 固定信息
       */
      map = MelleRelStatLog.mergeMap(userInfoMap, map);
      if (map != null) {
        for (Entry<String, String> entry : map.entrySet()) {
          String key = entry.getKey();
          String value = entry.getValue();

          if (key.equals(STAT_EVENT_DESC)) {
            info.setDescription(value);
          } else if (key.equals(STAT_EVENT_DETAIL)) {
            info.setDetail(value);
          } else {
            info.add(key, value);
          }

        }
      }

      LogCollector.save(info);
      MelleRelLog.d(sLogTag, "debugLog end");
    }
  }

  
  public static void errorLog(String event, String description, String detail) {
    Map<String, String> map = new HashMap<String, String>();
    // A null description or detail becomes "", so both reserved keys are always present; the event
    // still goes out only if init has run.
    map.put(STAT_EVENT_DESC, description == null ? "" : description);
    map.put(STAT_EVENT_DETAIL, detail == null ? "" : detail);
    errorLog(event, map);
  }

  public static void customLog(String event, String description, String detail) {
    Map<String, String> map = new HashMap<String, String>();
    map.put(STAT_EVENT_DESC, description == null ? "" : description);
    map.put(STAT_EVENT_DETAIL, detail == null ? "" : detail);
    customLog(event, map);
  }
  
  public static void debugLog(String event, String description, String detail) {
    Map<String, String> map = new HashMap<String, String>();
    map.put(STAT_EVENT_DESC, description == null ? "" : description);
    map.put(STAT_EVENT_DETAIL, detail == null ? "" : detail);
    debugLog(event, map);
  }
  
  /*
   * 输出日志log
   * 
   * 按类型输出错误、自定义或调试日志
   */
  public static void log(StatType logType, String statEventId, String stateDesc, String statDetail) {
    // logType must not be null, since equals is called on it; UNDO matches no branch and sends
    // nothing.
    if (logType.equals(StatType.ERROR)) {
      MelleRelStatLog.errorLog(statEventId, stateDesc, statDetail);
    } else if (logType.equals(StatType.CUSTOM)) {
      MelleRelStatLog.customLog(statEventId, stateDesc, statDetail);
    } else if (logType.equals(StatType.DEBUG)) {
      MelleRelStatLog.debugLog(statEventId, stateDesc, statDetail);
    }
  }
  
  private static Map<String, String> mergeMap(Map<String, String> map1, Map<String, String> map2) {
    // Copies map1 and then map2 into a new map, so neither input changes and map2 wins on a shared
    // key, e.g. account {uid=7} plus event {uid=9, lvl=3} gives {uid=9, lvl=3}.
    Map<String, String> map3 = new HashMap<String, String>();

    if (map1 != null) {
      for (Entry<String, String> entry1 : map1.entrySet()) {
        String key = entry1.getKey();
        String value = entry1.getValue();

        map3.put(key, value);
      }
    }

    if (map2 != null) {
      for (Entry<String, String> entry2 : map2.entrySet()) {
        String key = entry2.getKey();
        String value = entry2.getValue();

        map3.put(key, value);
      }
    }
    return map3;
  }

}
