/*
 * Adapts the statistics plugin contract onto MelleRelStatLog. Init starts the log collector with
 * the application context and the foreign flag, and account info plus custom, debug and error
 * events are passed straight on. Resume and pause only write a debug line. Every entry point first
 * logs its own name, and the single instance comes from getInstance(), created on the first call.
 */
package com.mellerel.stat.foryouzu;

import android.app.Activity;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.statistics.MelleRelStatisticsTemplate;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;

import java.util.Map;

/**
 * 数据统计插件(elvanoStat)：把SDK的统计数据交给日志收集
 */
public class PluginImpl extends MelleRelStatisticsTemplate {
    private static String sLogTag = PluginImpl.class.getSimpleName();
    private static PluginImpl sInstance = null;

    public static PluginImpl getInstance() {
        if (sInstance == null) {
            sInstance = new PluginImpl();
        }
        return sInstance;
    }

    @Override
    public void statisticsInit(Activity context, Map<String, String> sdkInitMap) {
        MelleRelLog.d(sLogTag, "statisticsInit");
        // Hands over the application context rather than the activity, together with IS_FOREIGN as
        // it reads at this moment, so a later change to the flag does not reach the collector.
        MelleRelStatLog.init(context.getApplicationContext(), MelleRelPublicVariables.IS_FOREIGN);
    }

    @Override
    public void statisticsOnResume(Activity context, Map<String, String> sdkInitMap) {
        MelleRelLog.d(sLogTag, "statisticsOnResume");
    }

    @Override
    public void statisticsOnPause(Activity context, Map<String, String> sdkInitMap) {
        MelleRelLog.d(sLogTag, "statisticsOnPause");
    }

    @Override
    public void statisticsSetAccountInfo(Map<String, String> statAccountMap, Map<String, String> sdkInitMap) {
        MelleRelLog.d(sLogTag, "statisticsSetAccountInfo");
        // Both maps go on to the collector, unlike the event methods below, which pass only the
        // event id or error number and its map.
        MelleRelStatLog.setAccountInfo(statAccountMap, sdkInitMap);
    }

    @Override
    public void statisticsOnCustomEvent(Activity context, String eventId, Map<String, String> eventMap, Map<String, String> sdkInitMap) {
        MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: eventId=" + eventId);
        MelleRelStatLog.customLog(eventId, eventMap);
    }

    @Override
    public void statisticsOnDebugEvent(Activity context, String eventId, Map<String, String> eventMap, Map<String, String> sdkInitMap) {
        MelleRelLog.d(sLogTag, "statisticsOnDebugEvent: eventId=" + eventId);
        MelleRelStatLog.debugLog(eventId, eventMap);
    }

    @Override
    public void statisticsError(Activity context, String errorNo, Map<String, String> errorMsg, Map<String, String> sdkInitMap) {
        MelleRelLog.d(sLogTag, "statisticsError: errorNo=" + errorNo);
        MelleRelStatLog.errorLog(errorNo, errorMsg);
    }
}
