package com.mellerel.framework.statistics;

import android.app.Activity;

import java.util.Map;

/**
 * 每个数据统计插件必须根据此类实现数据统计实例
 */
public abstract class MelleRelStatisticsTemplate {
    /**
     * @param context
     * @param sdkInitMap 数据统计的初始化配置信息，初始化数据统计库的时候
     */
    public abstract void statisticsInit(Activity context, Map<String, String> sdkInitMap);

    /**
     * @param context
     * @param sdkInitMap 数据统计的初始化配置信息，活动启动的时候
     */
    public abstract void statisticsOnResume(Activity context, Map<String, String> sdkInitMap);

    /**
     * @param context
     * @param sdkInitMap 数据统计的初始化配置信息，活动结束的时候
     */
    public abstract void statisticsOnPause(Activity context, Map<String, String> sdkInitMap);

    /**
     * 设置统计相关的账号信息
     *
     * @param statAccountMap
     */
    public abstract void statisticsSetAccountInfo(Map<String, String> statAccountMap, Map<String, String> sdkInitMap);

    /**
     * 自定义事件
     *
     * @param context
     * @param eventId
     * @param eventMap
     */
    public abstract void statisticsOnCustomEvent(Activity context, String eventId, Map<String, String> eventMap, Map<String, String> sdkInitMap);

    /**
     * 调试事件
     *
     * @param context
     * @param eventId
     * @param eventMap
     */
    public abstract void statisticsOnDebugEvent(Activity context, String eventId, Map<String, String> eventMap, Map<String, String> sdkInitMap);

    /**
     * 报错信息的统计
     *
     * @param context
     * @param errorNo
     * @param errorMsg
     */
    public abstract void statisticsError(Activity context, String errorNo, Map<String, String> errorMsg, Map<String, String> sdkInitMap);
}
