/*
 * Exposes one facade through which game code drives the platform SDK: configuration and startup,
 * the login variants, logout, payment, forum, personal center, customer service, the floating
 * window, game lifecycle and statistics events, the ad and statistics modules, and a splash
 * screen. Most action methods follow the same path: store any non-null GameData in the shared
 * static sFrameworkGameData, reject repeats within mTimeOut milliseconds, register the caller's
 * callback with CallBackListenerManager, then forward to MelleRelPlatformManager. The
 * configuration read by MelleRelInitModule.init is tracked by the static flag hasOneSdkInit, which
 * attachBaseContext, init, adInit and statisticsInit all check, so only the first success counts.
 * The server type is fixed by the first setSPUrlType call. The activity and context stored here
 * feed the device-info, channel-id and statistics calls, so setActivity (reached through init,
 * showLogo, adInit or statisticsInit) must run before those calls.
 */
package com.mellerel.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.mellerel.framework.ad.MelleRelAdManager;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IOtherFunctionCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.callbacklistener.IShowLogoCallBack;
import com.mellerel.framework.callbacklistener.IStatisticsInitCallBack;
import com.mellerel.framework.callbacklistener.IUpGradeGuestCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkVersion;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.statistics.MelleRelStatisticsManager;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.FlyCodeUtil;
import com.mellerel.framework.util.LanguageManager;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-instance state (current activity and context, the repeat-guard timestamps, cached channel id
 * and device info) lives on the single object from getInstance. The collaborating managers are
 * static and are assigned only when getInstance first builds that object.
 */
public class MelleRelManager {
    /**
     * Tag used for nearly every log line in this class; a few lines use their own tags instead.
     */
    private static String sLogTag = MelleRelManager.class.getSimpleName();
    private Activity act_ = null;
    private Context mContext = null;
    private static MelleRelManager _instance = null;
    /**
     * Target of almost every forwarded call. It is assigned only inside getInstance, so instance
     * methods depend on getInstance having run at least once.
     */
    private static MelleRelPlatformManager _oneSdkImplManager = null;
    private static MelleRelAdManager sOneSdkAdManager = null;
    private static MelleRelStatisticsManager sOneSdkStatisticsManager = null;
    private static CallBackListenerManager _callBackListenerManager = null;
    private static boolean serviceDebugMode = false;
    private static PlatformConfig _platformConfig = null;
    /**
     * Latest GameData handed in by the game. Methods that take GameData replace it only when the
     * argument is non-null, so passing null keeps the previous value. It starts as a fresh
     * GameData rather than null.
     */
    public static GameData sFrameworkGameData = new GameData();
    /**
     * Becomes true once MelleRelInitModule.init succeeds and is never reset. A failed read leaves
     * it false, so the next entry point that checks it tries the read again.
     */
    private static boolean hasOneSdkInit = false;
    /**
     * Cache for getDeviceData. An empty string means the JSON has not been built yet.
     */
    private String mDeviceInfo = "";
    /**
     * Cache for getChannelId. It stays empty while the manifest has no channel entry, so every
     * call repeats the lookup until a value is found.
     */
    private String mChannelId = "";

    // 防止重复点击使用的变量
    private long mTimeOut = 2000;
    /**
     * Each guarded operation has its own last-accepted time, compared against mTimeOut (2000 ms).
     * Example: login accepted at t=10000 ms; fastLogin at t=11500 gives 1500 < 2000 and is
     * rejected; a call at t=12000 gives 2000, which is not < 2000, so it is accepted. Starting at
     * 0 lets the first call through.
     */
    private long mLastInitTime = 0;
    /**
     * Shared by login, loginMode2, fastLogin and fastLoginMode2, so an accepted call to any one of
     * them blocks all four for the window.
     */
    private long mLastLoginTime = 0;
    private long mLastLogoutTime = 0;
    private long mLastShowForumTime = 0;
    private long mLastEnterPlatformCenterTime = 0;
    private long mLastEnterCustomerServiceTime = 0;
    private long mLastPayTime = 0;

    /**
     * Lazily creates the single instance and, only at that moment, caches the platform, callback,
     * config, ad and statistics singletons into the static fields.
     */
    public static MelleRelManager getInstance() {
        if (_instance == null) {
            _instance = new MelleRelManager();
            _oneSdkImplManager = MelleRelPlatformManager.getInstance();
            _callBackListenerManager = CallBackListenerManager.getInstance();
            _platformConfig = PlatformConfig.getInstance();
            sOneSdkAdManager = MelleRelAdManager.getInstance();
            sOneSdkStatisticsManager = MelleRelStatisticsManager.getInstance();
        }
        return _instance;
    }

    /**
     * Sets the context, reads configuration if no earlier entry point has, and only then runs the
     * platform module's application-level setup.
     */
    public void attachBaseContext(Context context) {

        MelleRelLog.d(sLogTag, "attachBaseContext");

        // 设置全局context
        MelleRelLog.d(sLogTag, "attachBaseContext : 设置context");
        // Set before the config read so that mContext is available even if the read fails and the
        // method returns early.
        setContext(context);

        // 读取配置文件
        if (!hasOneSdkInit) {

            MelleRelLog.d(sLogTag, "attachBaseContext : 开始读取配置文件");

            // Uses the Context passed in. This is the earliest place in the class where the flag
            // can become true, which lets later init calls skip the read.
            hasOneSdkInit = MelleRelInitModule.init(context);

            if (hasOneSdkInit == false) {

                MelleRelLog.d(sLogTag, "attachBaseContext : 读取配置文件失败");

                // Returns without any callback, unlike init, and skips
                // initPlatformModuleInApplication, since that step follows the configuration read.
                return;
            } else {

                MelleRelLog.d(sLogTag, "attachBaseContext : 读取配置文件成功");
            }
        }

        // 初始化平台模块application
        MelleRelLog.d(sLogTag, "init : 开始初始化平台模块");
        MelleRelPlatformManager.getInstance().initPlatformModuleInApplication(context);
    }

    /**
     * Pure forwarding to the platform manager. It has no configuration check and does not touch
     * mContext.
     */
    public void applicationOnCreate(Context context) {

        MelleRelPlatformManager.getInstance().applicationOnCreate(context);
    }

    /**
     * 初始化SPSDK
     *
     * @param activity
     */

    public void init(final Activity activity, int spUrlType, IPlatformInitCallBack platformInitCallBack, ILogoutCallBack logoutCallBack) {

        // Runs first, so the version line is logged even when the repeat guard below rejects this
        // call.
        printSDKVersion(activity);

        MelleRelLog.d(sLogTag, "init");

        // 设置全局activity
        MelleRelLog.d(sLogTag, "init : 设置activity");
        // Also sets mContext to the application context, which the setSPUrlType call on the next
        // step uses for its warning toast. Both steps run before the repeat guard, so a rejected
        // repeat still updates the activity.
        this.setActivity(activity);

        // 设置服務器位址
        setSPUrlType(mContext, spUrlType);

        // 判斷初始化時間，防止重複按
        if (System.currentTimeMillis() - mLastInitTime < mTimeOut) {

            // Integer division makes mTimeOut / 1000 equal 2 in this message. A rejected init does
            // not register callbacks or start the platform module.
            MelleRelLog.d(sLogTag, mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
            return;
        }

        // Stamped before the config read, so even a failed read blocks another init attempt for
        // the next 2000 ms.
        mLastInitTime = System.currentTimeMillis();

        // Relies on IS_FOREIGN, which setSpUrl sets only during the first setSPUrlType call. The
        // server type therefore has to be set before this line, which the order above guarantees.
        MelleRelStatLog.init(activity.getApplicationContext(), MelleRelPublicVariables.IS_FOREIGN);

        // 埋點判斷開始調用初始化
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_OPEN_GAME, "PlatformInit begin", "PlatformInit begin");

        // 设置全局接口回调
        MelleRelLog.d(sLogTag, "init : 设置回调");
        // Registered before the config read so that a read failure below can be reported to this
        // callback.
        _callBackListenerManager.setPlatformInitCallBack(platformInitCallBack);

        // 設置登出回調接口
        _callBackListenerManager.setLogoutCallBack(logoutCallBack);

        // 读取平台版本号
        MelleRelLog.d(sLogTag, "init : initSPVersion");
        // Fills the SdkVersion map that the loop below logs and that getDeviceData reads later.
        MelleRelInitModule.initSPVersion(activity.getApplicationContext());

        // log输出所有版本号
        for (String key : SdkVersion.getInstance().getMap().keySet()) {

            // Logs every key in the SdkVersion map with its value. The "" default passed to
            // getData is used when a key has no value.
            MelleRelLog.e(sLogTag, "init : SdkVersion= key=" + key + " ,value=" + SdkVersion.getInstance().getData(key, ""));
        }

        // 读取配置文件
        if (!hasOneSdkInit) {

            MelleRelLog.d(sLogTag, "init : 开始读取配置文件");

            // Uses the application context here, whereas adInit and statisticsInit pass the
            // Activity itself to MelleRelInitModule.init.
            hasOneSdkInit = MelleRelInitModule.init(activity.getApplicationContext());

            if (hasOneSdkInit == false) {

                MelleRelLog.d(sLogTag, "init : 读取配置文件失败");

                // 返回总回调结果
                _callBackListenerManager.callPlatformInitResult(LanguageManager.get().READ_SPSDK_CONFIG_FAILED, ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);

                // After the failure result has been sent, the platform module is not started.
                // Because hasOneSdkInit stays false, a later init call outside the 2000 ms window
                // reads the configuration again.
                return;
            } else {

                MelleRelLog.d(sLogTag, "init : 读取配置文件成功");
            }
        }

        // 初始化平台模块
        MelleRelLog.d(sLogTag, "init : 开始初始化平台模块");
        // Reached only when configuration is available, either read just now or already loaded by
        // an earlier entry point such as attachBaseContext.
        MelleRelPlatformManager.getInstance().initPlatformModule(activity);
    }

    /**
     * 是否有处理快速登陆的模块
     *
     * @return true表示有处理快速登陆的模块，反之没有
     */
    public boolean hasFastLogin() {

        MelleRelLog.d(sLogTag, "hasFastLogin");

        // The answer comes straight from the platform manager; nothing is cached here. The same
        // holds for hasForum, hasPlatformCenter, hasCustomerService and hasFloatWindow.
        return _oneSdkImplManager.hasFastLogin();
    }

    /**
     * 展示登陆页面
     *
     * @param mLoginCallBack ILoginCallBack
     */

    public void login(ILoginCallBack mLoginCallBack) {

        // Flow: guard on the shared login timestamp, log the login-begin statistics event,
        // register the callback, then ask the platform manager to show login.
        MelleRelLog.d(sLogTag, "login");

        // 判斷調用時間，防止重複按
        if (System.currentTimeMillis() - mLastLoginTime < mTimeOut) {

            // Printed when any of the four login entry points was accepted less than 2000 ms ago.
            MelleRelLog.d(sLogTag, mTimeOut / 1000 + "秒钟之内调用过登录类接口，无法继续调用");
            return;
        }

        // 記錄最近登入時間
        mLastLoginTime = System.currentTimeMillis();

        // 埋點判斷開始調用Login
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_LOGIN_BEGIN, "login begin", "login begin");

        // 设置登录回调
        MelleRelLog.d(sLogTag, "login : 设置登录回调");
        // Registered before the platform call so that the callback is already in place when a
        // login result is reported.
        _callBackListenerManager.setLoginCallBack(mLoginCallBack);

        // 触发登录接口
        MelleRelLog.d(sLogTag, "login : 调用登录接口");
        // Passes null, so the platform's login receives no GameData from this entry point.
        _oneSdkImplManager.login(null);
    }

    /**
     * 登陆模式2接口
     *
     * @param mLoginCallBack ILoginCallBack
     */

    public void loginMode2(ILoginCallBack mLoginCallBack) {

        // Same guard and flow as login, but logs STAT_EVENT_LOGIN_MODE2_BEGIN and calls loginMode2
        // on the platform manager.
        MelleRelLog.d(sLogTag, "loginMode2");

        // 判斷調用時間，防止重複按
        if (System.currentTimeMillis() - mLastLoginTime < mTimeOut) {

            MelleRelLog.d(sLogTag, mTimeOut / 1000 + "秒钟之内调用过登录类接口，无法继续调用");
            return;
        }

        // 記錄最近登入時間
        mLastLoginTime = System.currentTimeMillis();

        // 埋點判斷開始調用LoginMode2
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_LOGIN_MODE2_BEGIN, "loginMode2 begin", "loginMode2 begin");

        // 设置登录回调
        MelleRelLog.d(sLogTag, "loginMode2 : 设置登录模式2回调");
        _callBackListenerManager.setLoginCallBack(mLoginCallBack);

        // 触发登录接口
        MelleRelLog.d(sLogTag, "loginMode2 : 调用登录模式2接口");
        _oneSdkImplManager.loginMode2(null);
    }

    /**
     * 自動快速登入接口
     *
     * @param mLoginCallBack ILoginCallBack
     */

    public void fastLogin(ILoginCallBack mLoginCallBack) {

        // Uses the shared login guard but logs no statistics event, unlike login and loginMode2.
        MelleRelLog.d(sLogTag, "fastLogin");

        // 判斷調用時間，防止重複按
        if (System.currentTimeMillis() - mLastLoginTime < mTimeOut) {

            MelleRelLog.d(sLogTag, mTimeOut / 1000 + "秒钟之内调用过登录类接口，无法继续调用");
            return;
        }

        // 記錄最近登入時間
        mLastLoginTime = System.currentTimeMillis();

        // 设置快速登录回调
        MelleRelLog.d(sLogTag, "fastLogin : 设置快速登录回调");
        _callBackListenerManager.setLoginCallBack(mLoginCallBack);

        // 触发快速登录接口
        MelleRelLog.d(sLogTag, "fastLogin : 调用快速登录接口");
        _oneSdkImplManager.fastLogin(null);
    }

    /**
     * 快速登陆模式2接口
     *
     * @param mLoginCallBack ILoginCallBack
     */

    public void fastLoginMode2(ILoginCallBack mLoginCallBack) {

        // Same flow as fastLogin: shared login guard, no statistics event, then fastLoginMode2 on
        // the platform manager with null data.
        MelleRelLog.d(sLogTag, "fastLoginMode2");

        // 判斷調用時間，防止重複按
        if (System.currentTimeMillis() - mLastLoginTime < mTimeOut) {

            MelleRelLog.d(sLogTag, mTimeOut / 1000 + "秒钟之内调用过登录类接口，无法继续调用");
            return;
        }

        // 記錄最近登入時間
        mLastLoginTime = System.currentTimeMillis();

        // 设置快速登录模式2回调
        MelleRelLog.d(sLogTag, "fastLoginMode2 : 设置快速登录模式2回调");
        _callBackListenerManager.setLoginCallBack(mLoginCallBack);

        // 触发快速登录模式2接口
        MelleRelLog.d(sLogTag, "fastLoginMode2 : 调用快速登录模式2接口");
        _oneSdkImplManager.fastLoginMode2(null);
    }

    /**
     * 判断当前使用的账号登出的流程
     *
     * @return 登出类型
     */

    public int getLogoutType() {

        MelleRelLog.d(sLogTag, "getLogoutType");

        // The meaning of the returned number is defined by the platform manager; this method only
        // logs and forwards it.
        return _oneSdkImplManager.getLogoutType();
    }

    /**
     * 注销
     *
     * @param attachedData GameData
     */

    public void logout(GameData attachedData) {

        MelleRelLog.d(sLogTag, "logout");

        // Runs before the repeat guard, so even a rejected logout call replaces
        // sFrameworkGameData.
        if (attachedData != null) {

            sFrameworkGameData = attachedData;
        }

        // 判斷調用時間，防止重複按
        if (System.currentTimeMillis() - mLastLogoutTime < mTimeOut) {

            MelleRelLog.d(sLogTag, mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
            return;
        }

        // 記錄最後登出時間
        mLastLogoutTime = System.currentTimeMillis();

        // 触发注销接口
        MelleRelLog.d(sLogTag, "logout : 调用注销接口");
        // Forwards the argument as given, which may be null, rather than sFrameworkGameData. Any
        // result goes to the logout callback registered in init, since none is set here.
        _oneSdkImplManager.logout(attachedData);
    }

    /**
     * @param amount       支付金额
     * @param productId    商品id
     * @param productName  商品名称
     * @param productDesc  商品描述
     * @param pointRate    游戏币倍率
     * @param pointName    游戏币名称
     * @param orderTitle   显示标题
     * @param customData   支付透传自定义参数
     * @param channelId    支付通道号
     * @param payCallBack  IPayCallBack
     * @param attachedData GameData
     */

    public void pay(int amount, String productId, String productName, String productDesc, String pointRate,
                    String pointName, String orderTitle, String customData, int channelId, IPayCallBack payCallBack, GameData attachedData) {

        MelleRelLog.d(sLogTag, "pay");
        // Writes every payment parameter to the log, including customData and channelId, before
        // any check runs.
        MelleRelLog.d(sLogTag, "pay : amount=" + amount + " ,productId=" + productId + " ,productName=" + productName + " ,productDesc=" + productDesc);

        MelleRelLog.d(sLogTag, "pay : pointRate=" + pointRate + " ,pointName=" + pointName + " ,orderTitle=" + orderTitle + " ,customData=" + customData + " ,channelId=" + channelId);

        // As in logout, stored before the guard, so a rejected pay still updates the shared
        // GameData.
        if (attachedData != null) {

            sFrameworkGameData = attachedData;
        }

        // Payment has its own timestamp, so a recent login or forum call does not block it.
        if(System.currentTimeMillis() - mLastPayTime < mTimeOut){

            MelleRelLog.d(sLogTag, mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
            return;
        }

        // 記錄時間
        mLastPayTime = System.currentTimeMillis();

        // 埋點判斷開始調用支付
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_OPEN_PAY, "pay begin", "pay begin");

        // 设置支付回调
        MelleRelLog.d(sLogTag, "pay : 设置支付接口回调");
        // Registered only for accepted calls. A call rejected by the guard leaves the previously
        // registered pay callback in place.
        _callBackListenerManager.setPayCallBack(payCallBack);

        // 触发支付接口
        MelleRelLog.d(sLogTag, "pay : 调用支付接口");
        // All values pass through unchanged. The amount is an int, so the platform manager
        // receives whatever units the caller uses.
        _oneSdkImplManager.pay(amount, productId, productName, productDesc, pointRate,
                pointName, orderTitle, customData, channelId, attachedData);
    }

    /**
     * 是否有处理显示论坛的模块
     *
     * @return true表示有，反之没有
     */

    public boolean hasForum() {

        MelleRelLog.d(sLogTag, "hasForum");

        return _oneSdkImplManager.hasForum();
    }

    /**
     * 显示论坛
     *
     * @param attachedData GameData
     */

    public void openForum(GameData attachedData) {

        // Flow: store GameData, apply the forum's own 2000 ms guard, then forward with the
        // original argument.
        MelleRelLog.d(sLogTag, "openForum");

        if (attachedData != null) {

            sFrameworkGameData = attachedData;
        }

        // 判斷調用時間，防止重複按
        if (System.currentTimeMillis() - mLastShowForumTime < mTimeOut) {

            MelleRelLog.d(sLogTag, mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
            return;
        }

        // 記錄最後點擊打開論壇時間
        mLastShowForumTime = System.currentTimeMillis();

        // 触发显示论坛接口
        MelleRelLog.d(sLogTag, "openForum : 调用论坛接口");
        // Forwards the argument as passed, possibly null, not the stored sFrameworkGameData.
        _oneSdkImplManager.openForum(attachedData);
    }

    /**
     * 是否有处理显示个人中心模块
     *
     * @return true表示有，反之没有
     */

    public boolean hasPlatformCenter() {

        MelleRelLog.d(sLogTag, "hasPlatformCenter");

        return _oneSdkImplManager.hasPlatformCenter();
    }

    /**
     * 展示个人中心
     *
     * @param attachedData GameData
     */

    public void enterPlatformCenter(GameData attachedData) {

        // Same pattern as openForum, guarded by mLastEnterPlatformCenterTime.
        MelleRelLog.d(sLogTag, "enterPlatformCenter");

        if (attachedData != null) {

            sFrameworkGameData = attachedData;
        }

        // 判斷調用時間，防止重複按
        if (System.currentTimeMillis() - mLastEnterPlatformCenterTime < mTimeOut) {

            MelleRelLog.d(sLogTag, mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
            return;
        }
        // Stamped only after the guard passes, so a rejected call does not extend the window.
        mLastEnterPlatformCenterTime = System.currentTimeMillis();

        // 触发个人中心接口
        MelleRelLog.d(sLogTag, "enterPlatformCenter : 调用个人中心接口");
        _oneSdkImplManager.enterPlatformCenter(attachedData);
    }

    /**
     * 判断是否有调用客服接口
     *
     * @return true有，反之没有
     */

    public boolean hasCustomerService() {

        MelleRelLog.d(sLogTag, "hasCustomerService");

        return _oneSdkImplManager.hasCustomerService();
    }

    /**
     * 进入客服中心
     *
     * @param attachedData GameData
     */

    public void enterCustomerService(GameData attachedData) {

        // Same pattern as openForum, guarded by mLastEnterCustomerServiceTime.
        MelleRelLog.d(sLogTag, "enterCustomerService");

        if (attachedData != null) {

            sFrameworkGameData = attachedData;
        }

        // 判斷調用時間，防止重複按
        if (System.currentTimeMillis() - mLastEnterCustomerServiceTime < mTimeOut) {

            MelleRelLog.d(sLogTag, mTimeOut / 1000 + "秒钟之内调用过该接口，无法继续调用");
            return;
        }
        // Stamped only when the call is accepted, so repeated taps within the window do not push
        // it further out.
        mLastEnterCustomerServiceTime = System.currentTimeMillis();

        // 触发客服中心接口
        MelleRelLog.d(sLogTag, "enterCustomerService : 调用客服接口");
        _oneSdkImplManager.enterCustomerService(attachedData);
    }

    /**
     * 是否有处理显示小精灵模块
     *
     * @return true表示有，反之没有
     */

    public boolean hasFloatWindow() {

        MelleRelLog.d(sLogTag, "hasFloatWindow");

        return _oneSdkImplManager.hasFloatWindow();
    }

    /**
     * 显示小精灵接口
     *
     * @param x            小精灵初始x坐标
     * @param y            小精灵初始y坐标
     * @param attachedData GameData
     */

    public void openFloatWindow(int x, int y, GameData attachedData) {

        // No repeat guard applies to the floating window; every call reaches the platform manager.
        MelleRelLog.d(sLogTag, "openFloatWindow : x=" + x + " ,y" + y);

        if (attachedData != null) {

            sFrameworkGameData = attachedData;
        }

        // 触发打开悬浮窗接口
        MelleRelLog.d(sLogTag, "openFloatWindow : 调用打开悬浮窗接口");
        // The coordinates are passed through unchanged; this method does no range checking.
        _oneSdkImplManager.openFloatWindow(x, y, attachedData);
    }

    /**
     * 隐藏小精灵接口
     */

    public void closeFloatWindow() {

        // 触发关闭悬浮窗接口
        MelleRelLog.d(sLogTag, "closeFloatWindow : 调用关闭悬浮窗接口");
        // Takes no GameData and leaves sFrameworkGameData as it is.
        _oneSdkImplManager.closeFloatWindow();
    }

    /**
     * 进入游戏接口，该接口服务于游戏运营数据统计
     *
     * @param attachGameData GameData
     */

    public void onEnterGame(GameData attachGameData) {

        // Flow: store non-null GameData, log the enter-game statistics event, then forward the
        // original argument.
        if (attachGameData != null) {

            sFrameworkGameData = attachGameData;
        }

        MelleRelLog.d(sLogTag, "onEnterGame : 调用进入游戏事件接口");

        // 埋點判斷進入遊戲
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_ENTER_GAME, "", "");

        // Receives the argument itself, which may be null even though sFrameworkGameData kept an
        // older value.
        _oneSdkImplManager.onEnterGame(attachGameData);
    }

    /**
     * 创建角色接口，该接口服务于游戏运营数据统计
     *
     * @param attachGameData GameData
     */

    public void onCreatRole(GameData attachGameData) {

        // Same flow as onEnterGame with the create-role statistics event.
        if (attachGameData != null) {

            sFrameworkGameData = attachGameData;
        }

        MelleRelLog.d(sLogTag, "onCreatRole : 调用创建角色事件接口");

        // 埋點判斷創建角色
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_CREATE_ROLE, "", "");

        _oneSdkImplManager.onCreatRole(attachGameData);
    }

    /**
     * 暂停游戏接口，该接口服务于游戏运营数据统计
     *
     * @param attachGameData GameData
     */

    public void onPauseGame(GameData attachGameData) {

        // Unlike most GameData-taking methods, this one does not update sFrameworkGameData.
        MelleRelLog.d(sLogTag, "onPauseGame : 调用暂停游戏事件接口");

        // 設置默認回調是否生效為false
        setDefaultCallbackEnable(false);

        // Runs after CALLBACK_ENABLE has been cleared, so the flag is already false while the
        // platform and the ad manager pause.
        _oneSdkImplManager.onPauseGame(attachGameData);

        // The ad manager is paused after the platform, on every call; there is no guard.
        sOneSdkAdManager.onPauseAd();
    }

    /**
     * 回到游戏事件接口，该接口服务于游戏运营数据统计
     *
     * @param attachGameData GameData
     */

    public void onResumeGame(GameData attachGameData) {

        MelleRelLog.d(sLogTag, "onResumeGame : 调用回到事件接口");

        // Resume order mirrors pause: platform first, then ads, and only then CALLBACK_ENABLE is
        // set back to true.
        _oneSdkImplManager.onResumeGame(attachGameData);

        sOneSdkAdManager.onResumeAd();

        // 設置默認回調是否生效為true
        setDefaultCallbackEnable(true);
    }

    /**
     * 停止游戏事件接口，该接口服务于游戏运营数据统计
     */

    public void onStopGame(GameData attachGameData) {

        MelleRelLog.d(sLogTag, "onStopGame : 调用停止游戏事件接口");

        // Stops the platform, then the ads. sFrameworkGameData is not updated.
        _oneSdkImplManager.onStopGame(attachGameData);

        sOneSdkAdManager.onStopAd();
    }

    /**
     * 开始游戏接口，该接口服务于游戏运营数据统计
     *
     * @param attachGameData GameData
     */

    public void onStartGame(GameData attachGameData) {

        MelleRelLog.d(sLogTag, "onStartGame : 调用开始游戏事件接口");

        // Starts the platform, then the ads, mirroring onStopGame.
        _oneSdkImplManager.onStartGame(attachGameData);

        sOneSdkAdManager.onStartAd();
    }

    /**
     * 游戏重新载入接口
     */

    public void onRestartGame() {

        MelleRelLog.d(sLogTag, "onRestartGame : 调用开始游戏事件接口");

        // Only the platform manager is notified; the ad manager has no restart step here.
        _oneSdkImplManager.onRestartGame();
    }

    /**
     * 游戏角色升级接口，该接口服务于游戏运营数据统计
     *
     * @param attachGameData GameData
     */

    public void onLevelUp(GameData attachGameData) {

        // Same flow as onEnterGame with the level-up statistics event.
        if (attachGameData != null) {

            sFrameworkGameData = attachGameData;
        }

        MelleRelLog.d(sLogTag, "onLevelUp : 调用角色升级事件接口");

        // 埋點判斷角色升級
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_LEVEL_UP, "", "");

        _oneSdkImplManager.onLevelUp(attachGameData);
    }

    /**
     * 退出游戏接口
     */

    public void onExitGame(GameData attachGameData) {

        // Stores the data and forwards it with no statistics event. It shows no dialog and
        // registers no callback, unlike exit.
        if (attachGameData != null) {

            sFrameworkGameData = attachGameData;
        }

        MelleRelLog.d(sLogTag, "onExitGame : 调用退出游戏事件接口");

        _oneSdkImplManager.onExitGame(attachGameData);
    }

    /**
     * 游戏初始化结束接口，该接口服务于游戏自身数据统计
     */

    public void onGameInitEnd() {

        // Takes no GameData, so sFrameworkGameData is untouched. The statistics event is logged
        // before forwarding.
        MelleRelLog.d(sLogTag, "onGameInitEnd");

        // 埋點判斷遊戲初始化成功
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_GAME_INIT_END, "", "");

        _oneSdkImplManager.onGameInitEnd();
    }

    /**
     * 游戏热更新开始接口，该接口服务于游戏自身数据统计
     */

    public void onGameCheckVersionBegin() {

        // Same shape as onGameInitEnd, with the version-check-begin statistics event.
        MelleRelLog.d(sLogTag, "onGameCheckVersionBegin");

        // 埋點判斷遊戲更新版本開始
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_GAME_CHECK_VERSION_BEGIN, "", "");

        _oneSdkImplManager.onGameCheckVersionBegin();
    }

    /**
     * 游戏热更新结束接口，该接口服务于游戏自身数据统计
     *
     * @param isSuccess 是否更新成功
     */

    public void onGameCheckVersionEnd(boolean isSuccess) {

        // The success flag selects which of two statistics event ids is logged; the flag itself is
        // also forwarded.
        MelleRelLog.d(sLogTag, "onGameCheckVersionEnd");

        // 埋點判斷遊戲更新版本結束
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM,
                isSuccess ? MelleRelPublicVariables.STAT_EVENT_GAME_CHECK_VERSION_END_SUCCESS : MelleRelPublicVariables.STAT_EVENT_GAME_CHECK_VERSION_END_FAILED, "", "");

        _oneSdkImplManager.onGameCheckVersionEnd(isSuccess);
    }

    /**
     * 进入登入界面接口，该接口服务于游戏自身数据统计
     */

    public void onEnterLoginView() {

        // Logs the open-login statistics event, then forwards. It has no GameData and no guard.
        MelleRelLog.d(sLogTag, "onEnterLoginView");

        // 埋點判斷打開登入頁面
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_OPEN_LOGIN, "", "");

        _oneSdkImplManager.onEnterLoginView();
    }

    /**
     * 打开游戏主界面接口，该接口服务于游戏自身数据统计
     *
     * @param attachGameData GameData
     */

    public void onOpenMainPage(GameData attachGameData) {

        // Same flow as onEnterGame with the open-main-view statistics event.
        if (attachGameData != null) {

            sFrameworkGameData = attachGameData;
        }

        MelleRelLog.d(sLogTag, "onOpenMainPage");

        // 埋點判斷打開主頁面
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, MelleRelPublicVariables.STAT_EVENT_OPEN_MAINVIEW, "", "");

        _oneSdkImplManager.onOpenMainPage(attachGameData);
    }

    /**
     * 前置activity的回调接口
     *
     * @param requestCode    请求码
     * @param resultCode     结果码
     * @param intent         Intent
     * @param attachGameData GameData
     */

    public void onActivityResult(int requestCode, int resultCode, Intent intent, GameData attachGameData) {

        MelleRelLog.e(sLogTag, "onActivityResult : 调用onActivityResult事件接口");

        // Pure forwarding, as with the three Activity-callback methods below. These log at error
        // level and ignore CALLBACK_ENABLE.
        _oneSdkImplManager.onActivityResult(requestCode, resultCode, intent, attachGameData);
    }

    /**
     * Activity类saveInstanceState回调接口
     *
     * @param outState Bundle
     */

    public void onSaveInstanceState(Bundle outState) {

        MelleRelLog.e(sLogTag, "onSaveInstanceState : 调用onSaveInstanceState事件接口");

        _oneSdkImplManager.onSaveInstanceState(outState);
    }

    /**
     * Activity类onConfigurationChanged回调接口
     *
     * @param newConfig Configuration
     */

    public void onConfigurationChanged(Configuration newConfig) {

        MelleRelLog.e(sLogTag, "onConfigurationChanged : 调用onConfigurationChanged事件接口");

        _oneSdkImplManager.onConfigurationChanged(newConfig);
    }

    /**
     * Activity类onNewIntent回调接口
     *
     * @param intent Intent
     */

    public void onNewIntent(Intent intent) {

        MelleRelLog.e(sLogTag, "onNewIntent: 调用onNewIntent事件接口");

        _oneSdkImplManager.onNewIntent(intent);
    }

    /**
     * 游戏事件接口,按事件名称分发到以上对应的事件接口
     *
     * @param eventName      需要处理的事件名称
     * @param attachGameData GameData
     */

    public void onGameEvent(String eventName, GameData attachGameData) {

        MelleRelLog.d(sLogTag, "onGameEvent");
        MelleRelLog.d(sLogTag, "onGameEvent: eventName=" + eventName);

        // Without this check, the equals calls below would throw a NullPointerException for a null
        // name.
        if (eventName == null) {

            MelleRelLog.d(sLogTag, "onActivityResult : eventName==null");
            return;
        }

        // Matching is exact and case-sensitive: "pauseGame" reaches onPauseGame, while "PauseGame"
        // or "pause_game" falls to the final else and is only logged.
        if (eventName.equals("enterGame")) {

            this.onEnterGame(attachGameData);
        } else if (eventName.equals("createRole")) {

            this.onCreatRole(attachGameData);
        } else if (eventName.equals("pauseGame")) {

            this.onPauseGame(attachGameData);
        } else if (eventName.equals("exitGame")) {

            this.onExitGame(attachGameData);
        } else if (eventName.equals("resumeGame")) {

            this.onResumeGame(attachGameData);
        } else if (eventName.equals("levelUp")) {

            this.onLevelUp(attachGameData);
        } else if (eventName.equals("startGame")) {

            this.onStartGame(attachGameData);
        } else if (eventName.equals("stopGame")) {

            this.onStopGame(attachGameData);
        } else {

            // Unrecognised names are logged and otherwise ignored; no callback reports the miss.
            MelleRelLog.d(sLogTag, "onGameEvent : eventName 找不到对应的值");
        }
    }



    /**
     * 退出游戏弹窗
     *
     * @param exitCallback   IExitCallBack
     * @param attachGameData GameData
     */

    public void exit(IExitCallBack exitCallback, GameData attachGameData) {

        // Exit has no repeat guard, so every call re-registers the callback and asks the platform
        // again.
        MelleRelLog.d(sLogTag, "exit");

        if (attachGameData != null) {

            sFrameworkGameData = attachGameData;
        }

        // 设置退出游戏回调
        MelleRelLog.d(sLogTag, "exit : 设置退出游戏回调");
        // Replaces any earlier exit callback before the platform is asked to start its exit flow.
        _callBackListenerManager.setExitCallBack(exitCallback);

        // 触发退出游戏接口
        MelleRelLog.d(sLogTag, "exit : 调用退出游戏接口");
        _oneSdkImplManager.exit(attachGameData);
    }

    /**
     * onDestroy接口
     */

    public void onDestroy() {

        MelleRelLog.d(sLogTag, "onDestroy : 调用onDestroy接口");

        // Forwarded only to the platform manager; the ad and statistics managers get no destroy
        // call from this class.
        _oneSdkImplManager.onDestroy();
    }

    /**
     * 判断当前的用户账号是游客还是通用账号
     *
     * @return Boolean true代表游客账号,false代表通用账号
     */

    public Boolean isGuest() {

        MelleRelLog.d(sLogTag, "isGuest : 调用当前帐号是否游客接口");

        // Returns the platform manager's boxed Boolean as is.
        return _oneSdkImplManager.isGuest();
    }

    /**
     * 游客账号升级接口
     *
     * @param mUpGradeGuestCallBack IUpGradeGuestCallBack
     */

    public void upGradeGuest(IUpGradeGuestCallBack mUpGradeGuestCallBack) {

        // 设置游客账号升级回调
        MelleRelLog.d(sLogTag, "upGradeGuest : 设置游客帐号升级回调");
        // No guard or GameData here; the callback is registered and the platform asked to upgrade.
        _callBackListenerManager.setUpGradeGuestCallBack(mUpGradeGuestCallBack);

        // 触发游客账号升级接口
        MelleRelLog.d(sLogTag, "upGradeGuest : 调用游客帐号升级接口");
        _oneSdkImplManager.upGradeGuest();
    }

    /**
     * 获取deviceid
     *
     * @return deviceid deviceid信息
     */
    public String getDeviceUUID() {

        MelleRelLog.d(sLogTag, "getDeviceUUID : 调用获取设备号接口");

        // Uses act_, which stays null until setActivity has run through init, showLogo, adInit,
        // statisticsInit or a direct call.
        return DeviceUtil.getDeviceID(act_);
    }

    /**
     * 判断是否开启log
     *
     * @param mIsOpenLog true开启log输出,false关闭log输出
     */

    public void isOpenLog(boolean mIsOpenLog) {

        MelleRelLog.d(sLogTag, "isOpenLog =" + mIsOpenLog);
        // Changes the framework log switch; the same pattern is used for the stat log and the flag
        // below.
        MelleRelLog.setOpenLog(mIsOpenLog);

        MelleRelLog.d(sLogTag, "isOpenLog : 接口调用结束 openLog=" + mIsOpenLog);
    }

    /**
     * 判断是否开启统计log
     *
     * @param mIsOpenStatLog true开启log输出,false关闭log输出
     */

    public void isOpenStatLog(boolean mIsOpenStatLog) {

        MelleRelLog.d(sLogTag, "isOpenStatLog =" + mIsOpenStatLog);
        // Forwards the flag to MelleRelStatLog, which controls the statistics log separately from
        // MelleRelLog.
        MelleRelStatLog.setopenStatLog(mIsOpenStatLog);

        MelleRelLog.d(sLogTag, "isOpenStatLog : 接口调用结束 openStatLog=" + mIsOpenStatLog);
    }

    /**
     * 是否开启FlyCode
     *
     * @param isOpenFlyCode true开启,false关闭
     */

    public void setOpenFlyCode(boolean isOpenFlyCode) {

        MelleRelLog.d(sLogTag, "setOpenFlyCode =" + isOpenFlyCode);
        // Forwards the flag to FlyCodeUtil. This class keeps no copy of it.
        FlyCodeUtil.setOpenFlycode(isOpenFlyCode);

        MelleRelLog.d(sLogTag, "setOpenFlyCode : 接口调用结束 openFlyCode=" + isOpenFlyCode);
    }

    /**
     * 读取配置文件参数接口
     *
     * @param key          读取参数key值
     * @param defaultValue 当前参数不存在情况下的默认值
     * @return 当前参数存在时返回对应值, 不存在时返回默认值
     */

    public String getPlatformConfig(String key, String defaultValue) {

        MelleRelLog.d(sLogTag, "getPlatformConfig : 调用读取配置文件参数接口");
        MelleRelLog.d(sLogTag, "getPlatformConfig : key=" + key + " ,defaultValue" + defaultValue);

        // The value comes from the PlatformConfig singleton filled by the configuration read; this
        // method only adds logging.
        return _platformConfig.getData(key, defaultValue);
    }

    /**
     * 闪屏接口
     *
     * @param activity 当前activity
     * @param logoName 闪屏图片名称
     * @param mLogoCallBack IShowLogoCallBack
     */

    public void showLogo(final Activity activity, final String logoName, final IShowLogoCallBack mLogoCallBack) {

        // 设置全局activity
        this.setActivity(activity);

        // Toast and View objects are built inside runOnUiThread because Android requires toasts
        // and views to be created on a Looper thread. setActivity above still runs on the caller's
        // thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                MelleRelLog.d(sLogTag, "showLogo : 设置闪屏接口");

                // 设置全局接口回调
                _callBackListenerManager.setShowLogoCallBack(mLogoCallBack);

                /* 开始设置闪屏 */
                MelleRelLog.d(sLogTag, "showLogo : 开始设置闪屏，以及闪屏图片");

                // 首先获取toast对象
                final Toast toast = new Toast(activity.getApplicationContext());

                // A bare View sized to fill its parent serves as the toast content. Its background
                // is replaced by the logo drawable only when one is found.
                View view = new View(activity.getApplicationContext());

                // 设定toast的显示大小，全屏显示
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                view.setLayoutParams(params);

                // 設置view
                toast.setView(view);

                // 设置toast显示的位置,顶部横向铺满
                toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);

                // 设置toast显示的时间
                toast.setDuration(2000);

                // 获取图片
                Drawable mDrawable = FileUtil.getDrawableFromAsset(activity.getApplicationContext(), logoName);

                // Only the toast setup and the asset lookup are done by this point. Whether the
                // logo is shown depends on mDrawable further down.
                MelleRelLog.d(sLogTag, "showLogo : 设置闪屏结束");

                // Reflection reads Toast's private field mTN, then the mParams field declared on
                // the nested class Toast$TN, and changes that object's window flags before show.
                try {

                    /* 通过反射获取toast内部的窗口参数并修改flags */
                    Field field = Toast.class.getDeclaredField("mTN");
                    field.setAccessible(true);

                    Toast.class.getDeclaredClasses();

                    Field paramsField = Class.forName("android.widget.Toast$TN").getDeclaredField("mParams");
                    paramsField.setAccessible(true);
                    // field.get(toast) yields the object held in mTN, and paramsField.get reads
                    // its window LayoutParams from that object.
                    WindowManager.LayoutParams params1 = (WindowManager.LayoutParams) paramsField.get(field.get(toast));
                    // Plain assignment: every flag already set is replaced by
                    // FLAG_LAYOUT_IN_SCREEN alone.
                    params1.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

                    // Logged under the literal tag "test" instead of sLogTag, and only when every
                    // reflective step succeeded.
                    MelleRelLog.e("test", "showLogo Success");

                } catch (IllegalAccessException e) {
                    // Any reflection failure is only printed; the splash continues with the
                    // toast's default window parameters.
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {

                    e.printStackTrace();
                }

                // The drawable is looked up by logoName among the app's assets. When nothing is
                // found, no toast appears and the callback fires at once.
                if (mDrawable != null) {

                    MelleRelLog.d(sLogTag, "showLogo : 闪屏图片存在，开始启动闪屏");

                    // 设置图片
                    toast.getView().setBackgroundDrawable(mDrawable);

                    // 开启闪屏
                    toast.show();

                    /* 打开一个新的线程，避免在闪屏期间阻塞线程 */
                    MelleRelLog.d(sLogTag, "showLogo : 开启新线程，处理闪屏结束事件");

                    // 创建并启动子线程
                    new Thread() {

                        @Override
                        public void run() {

                            try {

                                // Sleeps 2000 ms on a worker thread so the UI thread stays free,
                                // then posts the callback back to the UI thread.
                                sleep(2000);

                                // 启动ui线程
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        // The logo callback always reports ErrorCode.SUCCESS. The
                                        // message text differs between the with-logo and
                                        // without-logo paths.
                                        MelleRelLog.d(sLogTag, "showLogo : 闪屏结束");

                                        // 闪屏结束返回结果
                                        _callBackListenerManager.callShowLogoResult(
                                                LanguageManager.get().SHOW_LOGO_END_WITH_LOGO, ErrorCode.SUCCESS);
                                    }
                                });
                            } catch (InterruptedException e) {

                                // If the sleep is interrupted, only this log and the stack trace
                                // happen, and callShowLogoResult is never called for this splash.
                                MelleRelLog.d(sLogTag, "showLogo : 新线程中处理出错");
                                e.printStackTrace();
                            }
                        }
                    }.start();// 子线程开始执行

                    // Logged right after start, about two seconds before the end-of-splash
                    // callback runs.
                    MelleRelLog.d(sLogTag, "showLogo : 新线程已经开启成功");
                } else {

                    // In this branch the callback runs synchronously inside the UI-thread
                    // runnable; the toast built above is never shown.
                    MelleRelLog.d(sLogTag, "showLogo : 闪屏图片不存在，闪屏结束");

                    // 闪屏结束返回结果
                    _callBackListenerManager.callShowLogoResult(
                            LanguageManager.get().SHOW_LOGO_END_WITHOUT_LOGO, ErrorCode.SUCCESS);
                }
            }
        });
    }

    /**
     * 通用接口,调用平台提供的其他功能
     *
     * @param functionName      功能名称
     * @param jsonParam         功能参数
     * @param callBack          IOtherFunctionCallBack
     */

    public void callOtherFunction(String functionName, String jsonParam, IOtherFunctionCallBack callBack) {

        // 打印入口参数
        MelleRelLog.d(sLogTag, "callOtherFunction : functionName=" + functionName + " ,functionParam=" + jsonParam);

        // 设置该接口回调
        MelleRelLog.d(sLogTag, "callOtherFunction : 设置other接口回调");
        // The callback replaces any earlier one. The JSON parameter is passed on as a raw string
        // and not parsed here.
        _callBackListenerManager.setOtherFunctionCallBack(callBack);

        // 调用平台该接口
        MelleRelLog.d(sLogTag, "callOtherFunction : 调用other接口");
        _oneSdkImplManager.callOtherFunction(functionName, jsonParam);
    }

    /**
     * 获取channelid
     *
     * @return channelid 当前渠道号
     */

    public String getChannelId() {

        MelleRelLog.d(sLogTag, "getChannelId : 判断channelid是否为空，空则获取channelid");

        // The manifest is consulted only while the cache is empty. Once a value is found, later
        // calls return it without touching PackageManager.
        if (TextUtils.isEmpty(mChannelId)) {

            // 获得包管理器
            PackageManager mPackageManager = mContext.getPackageManager();

            // 获取app信息
            ApplicationInfo mAppInfo = null;

            try {

                // Needs mContext, set by attachBaseContext, setActivity or setContext.
                // GET_META_DATA is required for metaData to be filled in.
                mAppInfo = mPackageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);

                // manifest中配置了spsdk_channelid
                if (mAppInfo != null && mAppInfo.metaData != null && mAppInfo.metaData.containsKey(MelleRelPublicVariables.SPSDK_CHANNLEID)) {

                    // Concatenating with "" turns any meta-data type into text; a numeric manifest
                    // value such as 1001 arrives as an Integer and becomes "1001".
                    mChannelId = mAppInfo.metaData.get(MelleRelPublicVariables.SPSDK_CHANNLEID) + "";
                }

                // Logged even when the key is absent, in which case mChannelId is still empty.
                MelleRelLog.d(sLogTag, "getChannelId : channelid获取成功");

            } catch (PackageManager.NameNotFoundException e) {

                // Neither exception is rethrown, so the caller gets the cached value, empty if
                // never found.
                MelleRelLog.d(sLogTag, "getChannelId : manifest 里面没有channelid这个值");
                e.printStackTrace();

            } catch (Exception e) {

                MelleRelLog.d(sLogTag, "getChannelId : 获取channelid出错");
                e.printStackTrace();
            }
        }

        MelleRelLog.d(sLogTag, "getChannelId : " + mChannelId);

        return mChannelId;
    }

    /**
     * 获取获取玩家设备相关信息
     *
     * @return jsonObject 当前设备信息
     */

    public String getDeviceData() {

        MelleRelLog.d(sLogTag, "getDeviceData : deviceData");

        // Built once and cached as a string; later calls return the same JSON even if network or
        // device state has changed since.
        if (TextUtils.isEmpty(mDeviceInfo)) {

            // 生成设备信息的JSONObject对象
            JSONObject json = new JSONObject();

            // Every put is inside one try, so an exception stops the remaining fields but the
            // fields already added are still cached below.
            try {

                // 判断添加到deviceData的值

                json.put("device_id", getDeviceUUID());

                // The six SdkVersion lookups below build keys as source + "_" + kind for the
                // sources THIRD, PLUGIN and FRAME and the kinds LOGIN and PAY. Missing entries
                // return "", and the map is populated by initSPVersion during init.
                json.put("sdk_version", MelleRelPublicVariables.ONESDK_VERSION);

                // 第三方登录版本号
                String thirdLoginVersion = SdkVersion.getInstance().getData(MelleRelPublicVariables.THIRD_VERSION_NAME + "_" + MelleRelPublicVariables.LOGIN_VERSION_NAME, "");
                MelleRelLog.d(sLogTag, "getDeviceData : thirdLoginVersion=" + thirdLoginVersion);

                // 第三方支付版本号
                String thirdPayVersion = SdkVersion.getInstance().getData(MelleRelPublicVariables.THIRD_VERSION_NAME + "_" + MelleRelPublicVariables.PAY_VERSION_NAME, "");
                MelleRelLog.d(sLogTag, "getDeviceData : thirdPayVersion=" + thirdPayVersion);

                // 渠道登录版本号
                String pluginLoginVersion = SdkVersion.getInstance().getData(MelleRelPublicVariables.PLUGIN_VERSION_NAME + "_" + MelleRelPublicVariables.LOGIN_VERSION_NAME, "");
                // The plugin and frame login/pay pairs are later joined by StringUtil.spliceString
                // with "|" as the separator. The third-party pair goes in as two separate fields.
                MelleRelLog.d(sLogTag, "getDeviceData : pluginLoginVersion" + pluginLoginVersion);

                // 渠道支付版本号
                String pluginPayVersion = SdkVersion.getInstance().getData(MelleRelPublicVariables.PLUGIN_VERSION_NAME + "_" + MelleRelPublicVariables.PAY_VERSION_NAME, "");
                MelleRelLog.d(sLogTag, "getDeviceData : pluginPayVersion" + pluginPayVersion);

                // 框架登录版本号
                String frameLoginVersion = SdkVersion.getInstance().getData(MelleRelPublicVariables.FRAME_VERSION_NAME + "_" + MelleRelPublicVariables.LOGIN_VERSION_NAME, "");
                MelleRelLog.d(sLogTag, "getDeviceData : frameLoginVersion" + frameLoginVersion);

                // 框架支付版本号
                String framePayVersion = SdkVersion.getInstance().getData(MelleRelPublicVariables.FRAME_VERSION_NAME + "_" + MelleRelPublicVariables.PAY_VERSION_NAME, "");
                MelleRelLog.d(sLogTag, "getDeviceData : framePayVersion" + framePayVersion);

                // 登录版本号
                json.put("login_version", thirdLoginVersion);

                // 支付版本号
                json.put("pay_version", thirdPayVersion);

                // 渠道版本号
                json.put("plugin_version", StringUtil.spliceString(pluginLoginVersion, pluginPayVersion, "|"));

                // 框架版本号
                json.put("framework_version", StringUtil.spliceString(frameLoginVersion, framePayVersion, "|"));

                // 手机号
                json.put("mobile", DeviceUtil.getPhoneNumber(act_));

                // 操作系统
                json.put("os", "android");

                // 操作系统版本号
                json.put("osversion", Build.VERSION.RELEASE);

                // 分辨率
                json.put("screen_resolution", DeviceUtil.getDisplayMetrics(act_));

                // 网络类型
                json.put("network", DeviceUtil.getNetWork(act_));

                // 网络运营商
                json.put("network_operators", DeviceUtil.getProvidersName(act_));

                // 手机型号
                json.put("phone_model", DeviceUtil.getMODEL());

            } catch (JSONException e) {

                MelleRelLog.d(sLogTag, "getDeviceData : 获取deviceData出JSONException错");
                e.printStackTrace();

            } catch (Exception e) {

                MelleRelLog.d(sLogTag, "getDeviceData : 获取deviceData出Exception错");
                e.printStackTrace();
            }

            // Runs after the catches, so a partially filled object is cached too. For example, if
            // getPhoneNumber throws, the cache keeps device_id through framework_version and never
            // gains the later fields.
            mDeviceInfo = json.toString();
            MelleRelLog.d(sLogTag, "getDeviceData : 获取deviceData结束");
        }

        // Returns the cached JSON text, which is empty only if building it never ran.
        return mDeviceInfo;
    }

    /**
     * 打印当前sdk版本
     *
     * @param activity 当前activity
     */

    private void printSDKVersion(Activity activity) {

        // Collects the compiled-in version and the manifest's version meta-data into one log line.
        // It runs at the very start of init.
        String finalVersion = "MelleRelPublicVariables.ONESDK_VERSION=" + MelleRelPublicVariables.ONESDK_VERSION + ", ";
        MelleRelLog.d(sLogTag, "printSDKVersion : ");

        String manifestVersion = "";
        // Reads from the activity's application context rather than mContext, because init calls
        // this before setActivity.
        PackageManager mPackageManager = activity.getApplicationContext().getPackageManager();

        ApplicationInfo mAppInfo = null;

        try {

            mAppInfo = mPackageManager.getApplicationInfo(activity.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);

            // manifest中配置了sp_version
            if (mAppInfo != null && mAppInfo.metaData != null && mAppInfo.metaData.containsKey(MelleRelPublicVariables.ONESDK_VERSION_NAME)) {

                // As in getChannelId, "" + value turns any meta-data type into text.
                manifestVersion = mAppInfo.metaData.get(MelleRelPublicVariables.ONESDK_VERSION_NAME) + "";
            }

            MelleRelLog.d(sLogTag, "printSDKVersion : sp_version获取成功");

        } catch (PackageManager.NameNotFoundException e) {

            // Failures are only logged; manifestVersion stays "" and the line below is still
            // written.
            MelleRelLog.e(sLogTag, "printSDKVersion : manifest 里面没有sp_version这个值");

        } catch (Exception e) {

            MelleRelLog.e(sLogTag, "printSDKVersion : 获取sp_version出错");
        }

        // Example of the logged line: "MelleRelPublicVariables.ONESDK_VERSION=3.0.8,
        // manifestVersion=" followed by the sp_version meta-data. When the key is absent or the
        // lookup fails, nothing follows.
        finalVersion += "manifestVersion=" + manifestVersion;

        // Written at error level under the tag "MelleRelVersion" rather than sLogTag.
        MelleRelLog.e("MelleRelVersion", "printSDKVersion : " + finalVersion);
    }

    /*******************************************广告相关接口********************************************/

    /**
     * 判断是否开启广告模块log
     *
     * @param isOpenAdModuleLog true开启，false关闭
     */

    public void isOpenAdModuleLog(boolean isOpenAdModuleLog) {

        MelleRelLog.d(sLogTag, "isOpenAdModuleLog openAdModuleLog=" + isOpenAdModuleLog);
        // Calls the ad manager's getInstance directly rather than the cached sOneSdkAdManager
        // field.
        MelleRelAdManager.getInstance().isOpenAdModuleLog(isOpenAdModuleLog);

        MelleRelLog.d(sLogTag, "isOpenAdModuleLog end");
    }

    /**
     * 初始化广告模块接口
     *
     * @param activity 当前activity
     * @param spUrlType 服务器类型
     */

    public void adInit(Activity activity, int spUrlType) {

        // Ad setup path: set the activity and server type, initialise the stat log, read the
        // configuration if needed, then start the ad module. There is no repeat guard, and adInit
        // takes no callback parameter, unlike init and statisticsInit.
        MelleRelLog.d(sLogTag, "adInit");

        /* 设置全局activity */

        MelleRelLog.d(sLogTag, "adInit : 设置全局activity");

        this.setActivity(activity);

        // 设置服务器类型
        MelleRelLog.d(sLogTag, "adInit : 设置adInit回调");
        // Only the first setSPUrlType call in the process fixes the server type; this call can
        // only confirm it or show the mismatch toast.
        setSPUrlType(mContext, spUrlType);

        // 初始化统计数据埋点
        MelleRelStatLog.init(activity.getApplicationContext(), MelleRelPublicVariables.IS_FOREIGN);

        // 读取初始化配置
        if (!hasOneSdkInit) {

            MelleRelLog.d(sLogTag, "adInit : 开始读取初始化配置");

            // Passes the Activity rather than its application context, unlike init.
            hasOneSdkInit = MelleRelInitModule.init(activity);

            if (hasOneSdkInit == false) {

                MelleRelLog.d(sLogTag, "adInit : 读取初始化配置失败");

                // 返回初始化配置结果
                _callBackListenerManager.callAdInitResult(
                        LanguageManager.get().READ_SPSDK_CONFIG_FAILED,
                        ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);

                // Returns after reporting through callAdInitResult. hasOneSdkInit stays false, so
                // a later entry point retries the read.
                return;
            } else {

                MelleRelLog.d(sLogTag, "adInit : 读取初始化配置成功");
            }
        }

        // 开始初始化广告sdk模块
        MelleRelLog.d(sLogTag, "adInit : 开始初始化广告sdk");

        // Reached when configuration is available, whether read here or by an earlier entry point.
        sOneSdkAdManager.initAdModule(activity);
    }

    /**
     * 广告事件接口
     *
     * @param eventId   事件id
     * @param eventInfo 事件对应参数
     */

    public void adEvent(String eventId, Map<String, String> eventInfo) {

        MelleRelLog.d(sLogTag, "adEvent : 调用广告eventId接口");

        // The event id and map are forwarded unchanged.
        sOneSdkAdManager.adEvent(eventId, eventInfo);
    }

    /******************************************数据统计相关接口********************************************/

    /**
     * 判断是否开启数据统计模块log
     *
     * @param isOpenStatModuleLog true开启，false关闭
     */

    public void isOpenStatModuleLog(boolean isOpenStatModuleLog) {

        MelleRelLog.d(sLogTag, "isOpenStatModuleLog openStatModuleLog=" + isOpenStatModuleLog);
        // Uses MelleRelStatisticsManager.getInstance() directly, like the ad-log switch above.
        MelleRelStatisticsManager.getInstance().isOpenStatModuleLog(isOpenStatModuleLog);

        MelleRelLog.d(sLogTag, "isOpenStatModuleLog end");
    }

    /**
     * 初始化数据统计模块接口
     *
     * @param activity  当前activity
     * @param spUrlType 服务器类型
     * @param mCallBack IStatisticsInitCallBack
     */

    public void statisticsInit(Activity activity, int spUrlType, IStatisticsInitCallBack mCallBack) {

        // Statistics setup: set the activity and server type, register the init callback, read the
        // configuration if needed, then start the statistics module. No repeat guard applies.
        MelleRelLog.d(sLogTag, "statisticsInit");

        /* 设置全局activity */

        MelleRelLog.d(sLogTag, "statisticsInit : 设置全局activity");

        this.setActivity(activity);

        // 设置服務器位址
        setSPUrlType(mContext, spUrlType);

        // 设置全局接口回调
        _callBackListenerManager.setStatisticsInitCallBack(mCallBack);

        // 读取初始化配置
        if (!hasOneSdkInit) {

            MelleRelLog.d(sLogTag, "statisticsInit : 设置statisticsInit回调");

            // Reads with the Activity, as adInit does. The callback registered just above receives
            // the failure result.
            hasOneSdkInit = MelleRelInitModule.init(activity);

            if (hasOneSdkInit == false) {

                MelleRelLog.d(sLogTag, "statisticsInit : 读取初始化配置失败");

                // 返回初始化配置结果
                _callBackListenerManager.callStatisticsInitResult(
                        LanguageManager.get().READ_SPSDK_CONFIG_FAILED,
                        ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED);

                // Returns without starting the statistics module; a later call retries the read.
                return;
            } else {

                MelleRelLog.d(sLogTag, "statisticsInit : 读取初始化配置成功");
            }
        }

        // 开始初始化数据统计sdk
        MelleRelLog.d(sLogTag, "statisticsInit : 开始初始化数据统计sdk");

        // Started only after configuration is available.
        sOneSdkStatisticsManager.initStatisticsModule(activity);
    }

    /**
     * 数据统计游戏打开接口
     */

    public void statisticsOnResume() {

        MelleRelLog.d(sLogTag, "statisticsOnResume : 调用数据统计的游戏打开恢复接口");

        // Uses act_, the last activity stored by setActivity, rather than an activity passed in.
        sOneSdkStatisticsManager.statisticsOnResume(act_);
    }

    /**
     * 数据统计游戏暂停最小化接口
     */

    public void statisticsOnPause() {

        MelleRelLog.d(sLogTag, "statisticsOnPause : 调用数据统计的游戏暂停最小化接口");

        // Also uses act_, so the statistics module sees the same activity for pause as for resume
        // unless setActivity ran in between.
        sOneSdkStatisticsManager.statisticsOnPause(act_);
    }

    /**
     * 设置用户信息
     *
     * @param userinfo 用户信息
     */

    public void statisticsSetAccountInfo(Map<String, String> userinfo) {

        MelleRelLog.d(sLogTag, "statisticsSetAccountInfo : 调用数据统计的设置用户信息接口");

        // The map goes to the statistics manager unchanged; no activity is involved.
        sOneSdkStatisticsManager.statisticsSetAccountInfo(userinfo);
    }

    /**
     * 数据统计自定义事件接口
     *
     * @param eventId 事件ID
     * @param map     参数
     */

    public void statisticsOnCustomEvent(String eventId, Map<String, String> map) {

        MelleRelLog.d(sLogTag, "statisticsOnCustomEvent : 调用数据统计的自定义事件接   eventid=" + eventId);

        // Passes act_ along with the event; if setActivity has not run yet, that is null.
        sOneSdkStatisticsManager.statisticsOnCustomEvent(act_, eventId, map);
    }

    /**
     * 数据统计错误事件接口
     *
     * @param eventId 事件ID
     * @param map     参数
     */

    public void statisticsError(String eventId, Map<String, String> map) {

        MelleRelLog.d(sLogTag, "statisticsError : 调用数据统计的错误事件接口 eventid=" + eventId);

        // Same shape as statisticsOnCustomEvent, for error events.
        sOneSdkStatisticsManager.statisticsError(act_, eventId, map);
    }

    /******************************************基础方法********************************************/

    public void setActivity(Activity activity) {

        MelleRelLog.d(sLogTag, "setActivity : 设置当前的activity");

        // The activity must be non-null: the getApplicationContext call below dereferences it.
        act_ = activity;

        // 在此处同步设置当前的context
        MelleRelLog.d(sLogTag, "setActivity : 调用setContext设置当前的context");
        // Stores the application context rather than the activity, so mContext stays valid for the
        // life of the application.
        setContext(activity.getApplicationContext());

        MelleRelLog.d(sLogTag, "setActivity : 调用platform模块的设置当前的activity接口");
        // Keeps the platform manager's current activity in step with act_.
        _oneSdkImplManager.setActivity(activity);
    }

    /**
     * Returns null until setActivity has run.
     */
    public Activity getActivity() {

        MelleRelLog.d(sLogTag, "getActivity : 获取当前的activity");

        return act_;
    }

    public void setContext(Context context) {

        MelleRelLog.d(sLogTag, "setContext : 设置当前的context");

        mContext = context;
    }

    /**
     * Returns null until attachBaseContext, setActivity or setContext has run.
     */
    public Context getContext() {

        MelleRelLog.d(sLogTag, "getContext : 获取当前的context");

        return mContext;
    }

    // 服务器类型
    public static synchronized void setSPUrlType(Context context, int spUrlType) {

        // IS_SP_URL_TYPE_SETTED 为false代表第一次调用接口
        if (!MelleRelPublicVariables.IS_SP_URL_TYPE_SETTED) {

            // The first call in the process stores the type and derives IS_FOREIGN and httpTimeOut
            // from it. The method is static synchronized, so two concurrent first calls cannot
            // both take this branch.
            MelleRelPublicVariables.SP_URL_TYPE = spUrlType;
            setSpUrl();

            // After this, the stored type never changes. Example: init with the China type, then
            // adInit with the foreign type, shows the URL_TYPE_DIFF toast and keeps the China
            // settings.
            MelleRelPublicVariables.IS_SP_URL_TYPE_SETTED = true;
        } else {

            // 判断之前设置的是否相同，如果不相同那么提示
            if (MelleRelPublicVariables.SP_URL_TYPE != spUrlType) {

                /* 如果设置的与上次不一样，提示该错误 */
                Toast.makeText(context, LanguageManager.get().URL_TYPE_DIFF, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Maps SP_URL_TYPE to the foreign flag and the HTTP timeout. A value matching none of the five
     * constants leaves both fields unchanged.
     */
    public static void setSpUrl() {

        // China type: not foreign, China timeout.
        if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_CHINA) {

            MelleRelPublicVariables.IS_FOREIGN = false;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_CHINA;
        } else if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN) {

            // The FOREIGN, FOREIGN_TW and FOREIGN_UK types all get IS_FOREIGN true and the same
            // foreign timeout.
            MelleRelPublicVariables.IS_FOREIGN = true;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_FOREIGN;
        } else if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_TW) {

            MelleRelPublicVariables.IS_FOREIGN = true;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_FOREIGN;
        } else if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_UK) {

            MelleRelPublicVariables.IS_FOREIGN = true;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_FOREIGN;
        } else if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_TEST) {

            // The test type counts as not foreign but has its own timeout, HTTP_TIME_OUT_TEST.
            MelleRelPublicVariables.IS_FOREIGN = false;
            MelleRelPublicVariables.httpTimeOut = MelleRelPublicVariables.HTTP_TIME_OUT_TEST;
        }
    }

    /**
     * Sets the process-wide CALLBACK_ENABLE flag. onPauseGame clears it and onResumeGame sets it
     * again after the platform and ads have resumed.
     */
    public void setDefaultCallbackEnable(boolean enable) {

        MelleRelLog.d(sLogTag, "setDefaultCallbackEnable : enable=" + enable);
        MelleRelPublicVariables.CALLBACK_ENABLE = enable;
    }
}
