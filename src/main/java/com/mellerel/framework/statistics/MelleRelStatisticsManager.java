/*
 * Loads statistics plugins by reflection from the configuration in StatisticsSdk and forwards
 * lifecycle, account, event and error calls to each of them. The static isOpen flag, set through
 * isOpenStatModuleLog, gates initialization and every forwarding method. initStatisticsModule runs
 * StatisticsInitModule.init and then statisticsInit. statisticsInit fills mStatisticsSdkManager
 * with one instance per config id and reports the outcome through CallBackListenerManager. Each
 * later method walks that map and passes each plugin its own config map, looked up by the same id.
 * A plugin that throws is logged and skipped, so the other plugins still run; if init has not
 * filled the map, the calls do nothing.
 */
package com.mellerel.framework.statistics;

import android.app.Activity;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.StatisticsSdk;
import com.mellerel.framework.util.LanguageManager;
import com.mellerel.framework.util.MelleRelLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 统计数据管理类
 *
 */
public class MelleRelStatisticsManager {
    private static String sLogTag = MelleRelStatisticsManager.class.getSimpleName();
    //当前的实例
    private static MelleRelStatisticsManager sOneSdkStatisticsManager = null;
    //数据统计实例的管理类
    private Map<String, MelleRelStatisticsTemplate> mStatisticsSdkManager = null;
    //数据统计参数配置
    private static StatisticsSdk sStatisticsSdk = null;

    /**
     * Static and true by default, so statistics stay enabled unless isOpenStatModuleLog(false) is
     * called, and the value is shared by every caller of getInstance.
     */
    private static boolean isOpen = true;

    /**
     * Private, so getInstance is the only way to obtain the manager; this guarantees that
     * sStatisticsSdk has been assigned before any instance method runs.
     */
    private MelleRelStatisticsManager() {
    }

    /**
     * 获取数据统计管理类的单例
     *
     * @return
     */
    public static MelleRelStatisticsManager getInstance() {
        // The instance is created on the first call only; every later call returns the same
        // object.
        if (sOneSdkStatisticsManager == null) {
            sOneSdkStatisticsManager = new MelleRelStatisticsManager();
        }
        // Runs on every call, not only the first, so sStatisticsSdk is re-read from
        // StatisticsSdk.getInstance() each time the manager is fetched; all plugin config lookups
        // in this class go through this field.
        sStatisticsSdk = StatisticsSdk.getInstance();
        return sOneSdkStatisticsManager;
    }

    /**
     * 是否开启数据统计模块
     * @param openStatModuleLog
     */
    public void isOpenStatModuleLog(boolean openStatModuleLog) {
        MelleRelLog.d(sLogTag, "isOpenStatModuleLog" + " openStatModuleLog=" + openStatModuleLog);
        // Only affects calls made afterwards; turning it off after init keeps the loaded instances
        // in mStatisticsSdkManager but makes every forwarding method return early.
        isOpen = openStatModuleLog;
        MelleRelLog.d(sLogTag, "isOpenStatModuleLog end" );
    }

    /**
     * 初始化数据统计模块
     *
     * @param context
     */
    public void initStatisticsModule(Activity context) {
        //首先判断是否被关闭了，被关闭则不进行任何的数据统计了
        MelleRelLog.d(sLogTag,"initStatisticsModule: 判断数据模块是否被关闭了");
        // A closed module is reported with ErrorCode.SUCCESS and the not-open message, so the
        // caller still receives exactly one init callback while no plugin is loaded.
        if (!isOpen){
            CallBackListenerManager.getInstance().callStatisticsInitResult(LanguageManager.get().STAT_INIT_END_BUT_NOT_OPEN, ErrorCode.SUCCESS);
            MelleRelLog.d(sLogTag,"initStatisticsModule: 统计模块被关闭了,结束调用");
            return;
        }
        MelleRelLog.d(sLogTag,"initStatisticsModule: 调用初始化数据统计模块的初始化，初始化数据统计模块的配置");
        //初始化数据统计模块的初始化，初始化数据统计模块的配置
        StatisticsInitModule.init(context);

        // Plugin loading starts only after StatisticsInitModule.init returns; if that call throws,
        // nothing is loaded and no init callback is sent.
        MelleRelLog.d(sLogTag,"initStatisticsModule: 调用数据统计的初始化statisticsInit");
        //数据统计的初始化
        statisticsInit(context);
    }

    /**
     * 初始化所有的数据统计的插件
     *
     * @param context
     */
    public void statisticsInit(Activity context) {
        // The manager map is replaced with a new empty map before the config check, so calling
        // this again drops earlier instances and re-runs every plugin's init; with no config the
        // map stays empty and all forwarding methods return early.
        MelleRelLog.d(sLogTag, "statisticsInit");
        //初始化所有的数据统计的插件sdk
        mStatisticsSdkManager = new HashMap<String, MelleRelStatisticsTemplate>();
        // Either a null or an empty config yields STAT_INIT_FAILED with STATISTICS_INIT_NO_CONFIG.
        if (sStatisticsSdk.getMaps() == null || sStatisticsSdk.getMaps().isEmpty()) {
            MelleRelLog.d(sLogTag, "statisticsInit: sStatisticsSdk is empty");
            CallBackListenerManager.getInstance().callStatisticsInitResult(LanguageManager.get().STAT_INIT_FAILED, ErrorCode.STATISTICS_INIT_NO_CONFIG);
            return;
        }
        MelleRelLog.d(sLogTag, "statisticsInit: 循环遍历所有实例");
        String id;
        Map<String, String> mMap;
        Class<?> JAR;
        Method getInstance;
        // Each config id maps to a string map whose JAR_NAME entry must be a fully qualified class
        // name; that class must expose a public no-argument getInstance returning a
        // MelleRelStatisticsTemplate.
        for (Iterator<String> it = sStatisticsSdk.getMaps().keySet().iterator(); it.hasNext(); ) {
            //获取数据统计插件的id
            id = it.next();
            //获取数据统计插件配置信息
            mMap = sStatisticsSdk.getMaps().get(id);
            try {
                MelleRelLog.d(sLogTag, "statisticsInit: OneSdkStatisticsManager add a new instance start");
                //通过反射获取数据统计实例
                JAR = Class.forName(mMap.get(MelleRelPublicVariables.JAR_NAME));
                // getMethod finds public methods only, including inherited ones, so a non-public
                // getInstance ends up in the NoSuchMethodException branch.
                getInstance = JAR.getMethod("getInstance");
                // For a static method the receiver argument is ignored, and a null argument array
                // is treated as no arguments; the returned object is stored under the config id,
                // so later calls can fetch its config with that id.
                mStatisticsSdkManager.put(id, (MelleRelStatisticsTemplate) getInstance.invoke(JAR, null));
                MelleRelLog.d(sLogTag, "statisticsInit: OneSdkStatisticsManager add a new instance success");
            } catch (ClassNotFoundException e) {
                //找不到数据统计实例的类
                MelleRelLog.d(sLogTag, "statisticsInit:" + mMap.get(MelleRelPublicVariables.JAR_NAME) + " NotFound,and ignore it,it is an error catched");
                // A plugin whose class cannot be found is left out of the map and the loop moves
                // on, so it never receives any later call.
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                //捕获桥接好的数据统计实例中没有getInstance的异常
                MelleRelLog.d(sLogTag, "statisticsInit:" + mMap.get(MelleRelPublicVariables.JAR_NAME) + ".getInstance() NotFound,and ignore it,it is an error catched");
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                //调用getInstance时参数错误
                MelleRelLog.d(sLogTag, "statisticsInit: IllegalArgumentException ,and ignore it,it is an error catched");
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                //无权访问getInstance
                MelleRelLog.d(sLogTag, "statisticsInit: IllegalAccessException ,and ignore it,it is an error catched");
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                //getInstance内部抛出了异常
                MelleRelLog.d(sLogTag, "statisticsInit: InvocationTargetException ,and ignore it,it is an error catched");
                e.printStackTrace();
            }
        }
        //如果最后实例管理器中一个实例都没有，则不进行初始化
        if (mStatisticsSdkManager == null || mStatisticsSdkManager.isEmpty()) {
            // Reached when every configured plugin failed to load; the failure is reported with
            // STATISTICS_INIT_MANAGER_FAILED and no plugin init is attempted.
            MelleRelLog.d(sLogTag, "statisticsInit: mStatisticsSdkManager is null or empty can not do this interface");
            CallBackListenerManager.getInstance().callStatisticsInitResult(LanguageManager.get().STAT_INIT_FAILED, ErrorCode.STATISTICS_INIT_MANAGER_FAILED);
            return;
        }

        //循环执行所有数据统计实例的初始化
        MelleRelLog.d(sLogTag, "statisticsInit: 循环执行所有数据统计实例的初始化");
        // Iterates over the loaded instances only, not the config, and passes each one the config
        // map stored under its own id.
        for (Iterator<String> it = mStatisticsSdkManager.keySet().iterator(); it.hasNext(); ) {
            id = it.next();
            try {
                mStatisticsSdkManager.get(id).statisticsInit(context, sStatisticsSdk.getMaps().get(id));
                MelleRelLog.d(sLogTag, "statisticsInit: 初始化sdkid=" + id + "的广告成功");
            } catch (Exception e) {
                // An exception from one plugin's init is logged and the loop continues; that
                // instance stays in the map and still receives later lifecycle and event calls.
                MelleRelLog.d(sLogTag, "statisticsInit: 初始化广告过程中出错了，出错的广告的sdkid=" + id);
                e.printStackTrace();
            }
        }
        MelleRelLog.d(sLogTag, "statisticsInit: 初始化所有数据统计结束");
        // Success is reported whenever at least one instance loaded, even if its init threw.
        // Example: with ids A and B, where A's class is missing and B's init throws, the map holds
        // only B, the callback is STAT_INIT_SUCCESS with SUCCESS, and B still receives
        // statisticsOnResume.
        CallBackListenerManager.getInstance().callStatisticsInitResult(LanguageManager.get().STAT_INIT_SUCCESS,ErrorCode.SUCCESS);//回调统计库初始化完成的结果
    }

    /**
     * activity.onResume的时候执行
     *
     * @param context
     */
    public void statisticsOnResume(Activity context) {
        MelleRelLog.d(sLogTag, "statisticsOnResume");
        // Checks isOpen first and then the map; both early returns are silent, with no callback to
        // the caller.
        if (!isOpen){
            MelleRelLog.d(sLogTag,"statisticsOnResume: 统计模块被关闭了,结束调用");
            return;
        }
        //如果实例管理器中一个实例都没有，则不执行
        if (mStatisticsSdkManager == null || mStatisticsSdkManager.isEmpty()) {
            MelleRelLog.d(sLogTag, "statisticsOnResume: mAdSdkManager is null or empty can not do this interface");
            return;
        }
        //循环执行所有数据统计实例的onResume
        MelleRelLog.d(sLogTag, "statisticsOnResume: 循环执行所有数据统计实例的statisticsOnResume");
        String id;
        for (Iterator<String> it = mStatisticsSdkManager.keySet().iterator(); it.hasNext(); ) {
            id = it.next();
            try {
                // Each plugin gets the same Activity plus its own config map; a failure in one
                // plugin does not stop the rest.
                mStatisticsSdkManager.get(id).statisticsOnResume(context, sStatisticsSdk.getMaps().get(id));
                MelleRelLog.d(sLogTag, "statisticsOnResume: OnResume sdkid=" + id + "的数据统计成功");
            } catch (Exception e) {
                MelleRelLog.d(sLogTag, "statisticsOnResume: OnResume数据统计过程中出错了，出错的数据统计的sdkid=" + id);
                e.printStackTrace();
            }
        }
        MelleRelLog.d(sLogTag, "statisticsOnResume: OnResume所有数据统计结束");
    }

    /**
     * activity.onPause的时候执行
     *
     * @param context
     */
    public void statisticsOnPause(Activity context) {
        MelleRelLog.d(sLogTag, "statisticsOnPause");
        if (!isOpen){
            MelleRelLog.d(sLogTag,"statisticsOnPause: 统计模块被关闭了,结束调用");
            return;
        }
        //如果实例管理器中一个实例都没有，则不执行
        if (mStatisticsSdkManager == null || mStatisticsSdkManager.isEmpty()) {
            MelleRelLog.d(sLogTag, "statisticsOnPause: mAdSdkManager is null or empty can not do this interface");
            return;
        }
        //循环执行所有数据统计实例的statisticsOnPause
        MelleRelLog.d(sLogTag, "statisticsOnPause: 循环执行所有数据统计实例的statisticsOnPause");
        String id;
        for (Iterator<String> it = mStatisticsSdkManager.keySet().iterator(); it.hasNext(); ) {
            id = it.next();
            try {
                // Follows the same gating and per-plugin isolation as statisticsOnResume,
                // dispatching to each plugin's statisticsOnPause.
                mStatisticsSdkManager.get(id).statisticsOnPause(context, sStatisticsSdk.getMaps().get(id));
                MelleRelLog.d(sLogTag, "statisticsOnPause: OnPause sdkid=" + id + "的数据统计成功");
            } catch (Exception e) {
                MelleRelLog.d(sLogTag, "statisticsOnPause: OnPause数据统计过程中出错了，出错的数据统计的sdkid=" + id);
                e.printStackTrace();
            }
        }
        MelleRelLog.d(sLogTag, "statisticsOnPause: OnPause所有数据统计结束");
    }

    /**
     * 设置统计相关的账号信息
     *
     * @param statAccountMap
     */
    public void statisticsSetAccountInfo(Map<String, String> statAccountMap) {
        MelleRelLog.d(sLogTag, "statisticsSetAccountInfo");
        if (!isOpen){
            MelleRelLog.d(sLogTag,"statisticsSetAccountInfo: 统计模块被关闭了,结束调用");
            return;
        }
        //如果实例管理器中一个实例都没有，则不执行
        if (mStatisticsSdkManager == null || mStatisticsSdkManager.isEmpty()) {
            MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: mAdSdkManager is null or empty can not do this interface");
            return;
        }
        //循环执行所有数据统计实例的statisticsSetAccountInfo
        MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: 循环执行所有数据统计实例的statisticsSetAccountInfo");
        String id;
        for (Iterator<String> it = mStatisticsSdkManager.keySet().iterator(); it.hasNext(); ) {
            id = it.next();
            try {
                // The same statAccountMap object is handed to every plugin in turn, so a change
                // one plugin makes to it is seen by the plugins called after it.
                mStatisticsSdkManager.get(id).statisticsSetAccountInfo(statAccountMap, sStatisticsSdk.getMaps().get(id));
                MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: SetAccountInfo sdkid=" + id + "的数据统计成功");
            } catch (Exception e) {
                MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: SetAccountInfo 数据统计过程中出错了，出错的数据统计的sdkid=" + id);
                e.printStackTrace();
            }
        }
        MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: SetAccountInfo 所有数据统计结束");
    }

    /**
     * 自定义事件
     *
     * @param context
     * @param eventId
     * @param eventMap
     */
    public void statisticsOnCustomEvent(Activity context, String eventId, Map<String, String> eventMap) {
        MelleRelLog.d(sLogTag, "statisticsOnCustomEvent");
        if (!isOpen){
            MelleRelLog.d(sLogTag,"statisticsOnCustomEvent: 统计模块被关闭了,结束调用");
            return;
        }
        //如果实例管理器中一个实例都没有，则不执行
        if (mStatisticsSdkManager == null || mStatisticsSdkManager.isEmpty()) {
            MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: mStatisticsSdkManager is null or empty can not do this interface");
            return;
        }
        //循环执行所有数据统计实例的statisticsOnCustomEvent
        MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: 循环执行所有数据统计实例的statisticsOnCustomEvent");
        String id;
        for (Iterator<String> it = mStatisticsSdkManager.keySet().iterator(); it.hasNext(); ) {
            id = it.next();
            try {
                MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: eventId=" + eventId);
                // eventMap is shared across plugins in the same way, and the order of calls
                // follows HashMap iteration over the ids, which is unspecified.
                mStatisticsSdkManager.get(id).statisticsOnCustomEvent(context, eventId, eventMap, sStatisticsSdk.getMaps().get(id));
                MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent sdkid=" + id + "的数据统计成功");
            } catch (Exception e) {
                MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent 数据统计过程中出错了，出错的数据统计的sdkid=" + id);
                e.printStackTrace();
            }
        }
        MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent 所有数据统计结束");
    }

    /**
     * 调试事件，交给各数据统计实例的调试事件处理
     *
     * @param context
     * @param eventId
     * @param eventMap
     */
    public void statisticsOnDebugEvent(Activity context, String eventId, Map<String, String> eventMap) {
        MelleRelLog.d(sLogTag, "statisticsOnCustomEvent");
        if (!isOpen){
            MelleRelLog.d(sLogTag,"statisticsOnCustomEvent: 统计模块被关闭了,结束调用");
            return;
        }
        //如果实例管理器中一个实例都没有，则不执行
        if (mStatisticsSdkManager == null || mStatisticsSdkManager.isEmpty()) {
            MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: mStatisticsSdkManager is null or empty can not do this interface");
            return;
        }
        //循环执行所有数据统计实例的statisticsOnDebugEvent
        MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: 循环执行所有数据统计实例的statisticsOnDebugEvent");
        String id;
        for (Iterator<String> it = mStatisticsSdkManager.keySet().iterator(); it.hasNext(); ) {
            id = it.next();
            try {
                MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: eventId=" + eventId);
                // Follows the same gating and isolation as statisticsOnCustomEvent but calls each
                // plugin's statisticsOnDebugEvent, leaving it to each plugin how to handle debug
                // events.
                mStatisticsSdkManager.get(id).statisticsOnDebugEvent(context, eventId, eventMap, sStatisticsSdk.getMaps().get(id));
                MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent sdkid=" + id + "的数据统计成功");
            } catch (Exception e) {
                MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent 数据统计过程中出错了，出错的数据统计的sdkid=" + id);
                e.printStackTrace();
            }
        }
        MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent 所有数据统计结束");
    }

    /**
     * 报错信息的统计
     *
     * @param context
     * @param errorNo
     * @param errorMsg
     */
    public void statisticsError(Activity context, String errorNo, Map<String, String> errorMsg) {
        MelleRelLog.d(sLogTag, "statisticsError");
        if (!isOpen){
            MelleRelLog.d(sLogTag,"statisticsError: 统计模块被关闭了,结束调用");
            return;
        }
        //如果实例管理器中一个实例都没有，则不执行
        if (mStatisticsSdkManager == null || mStatisticsSdkManager.isEmpty()) {
            MelleRelLog.d(sLogTag, "statisticsError: mAdSdkManager is null or empty can not do this interface");
            return;
        }
        //循环执行所有数据统计实例的statisticsError
        MelleRelLog.d(sLogTag, "statisticsError: 循环执行所有数据统计实例的statisticsError");
        String id;
        for (Iterator<String> it = mStatisticsSdkManager.keySet().iterator(); it.hasNext(); ) {
            id = it.next();
            try {
                MelleRelLog.d(sLogTag, "statisticsError: eventId=" + errorNo);
                // errorNo and errorMsg are passed unchanged to each plugin along with that
                // plugin's config map; exceptions are caught per plugin, as in the other
                // forwarding methods.
                mStatisticsSdkManager.get(id).statisticsError(context, errorNo, errorMsg, sStatisticsSdk.getMaps().get(id));
                MelleRelLog.d(sLogTag, "statisticsError: statisticsError sdkid=" + id + "的数据统计成功");
            } catch (Exception e) {
                MelleRelLog.d(sLogTag, "statisticsError: statisticsError 数据统计过程中出错了，出错的数据统计的sdkid=" + id);
                e.printStackTrace();
            }
        }
        // Logged after the loop finishes, whether or not any plugin threw; this method reports
        // nothing back to the caller.
        MelleRelLog.d(sLogTag, "statisticsError: statisticsError 所有数据统计结束");
    }
}
