/*
 * Loads one platform plugin on demand, by class name, and forwards lifecycle, account, pay and UI
 * calls to it. init and attachBaseContext are the only methods that try to load it. Every other
 * method only checks whether a plugin is already held, so calling them earlier behaves as if there
 * were none. A failed load leaves the field null and is tried again on the next init or
 * attachBaseContext. Without a plugin, calls that have a result listener report a failure code
 * through CallBackListenerManager, queries return a fallback value, and the rest only log an
 * error.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.util.LanguageManager;
import com.mellerel.framework.util.MelleRelLog;

import java.lang.reflect.Method;

/**
 * 平台插件管理：加载sp_config中login_sdk的jar_name指定的插件，并把MelleRelManager的调用转给它。
 * 没有插件时，带回调的接口返回INTERFACE_NOT_EXIST，has类接口返回false。
 */
public class MelleRelPlatformManager {
    private static String sLogTag = MelleRelPlatformManager.class.getSimpleName();
    private static MelleRelPlatformManager sPlatformManager = null;
    /**
     * Null until loadPlatform succeeds. After that it is never replaced, so changing the jar name
     * in the config has no effect once a load has succeeded.
     */
    private MelleRelPlatformTemplate mPlatform = null;

    public static MelleRelPlatformManager getInstance() {
        if (sPlatformManager == null) {
            sPlatformManager = new MelleRelPlatformManager();
        }
        return sPlatformManager;
    }

    /**
     * 初始化平台模块，PlatformInitModule读取配置后回调init
     */
    public void initPlatformModule(Activity activity) {
        MelleRelLog.d(sLogTag, "initPlatformModule");
        // Unlike initPlatformModuleInApplication, this stores the activity in PlatformInitModule
        // first and passes false instead of true.
        PlatformInitModule.setActivity(activity);
        PlatformInitModule.init(activity, false);
    }

    /**
     * 在application中初始化平台模块，PlatformInitModule读取配置后回调attachBaseContext
     */
    public void initPlatformModuleInApplication(Context context) {
        MelleRelLog.d(sLogTag, "initPlatformModuleInApplication");
        PlatformInitModule.init(context, true);
    }

    public void init(Activity activity) {
        MelleRelLog.d(sLogTag, "init");
        // Loads on demand. When no plugin can be loaded, the init listener gets LOGIN_INIT_FAILED,
        // not INTERFACE_NOT_EXIST.
        loadPlatform();
        if (isLoaded("init")) {
            mPlatform.init(activity);
        } else {
            CallBackListenerManager.getInstance().callPlatformInitResult(LanguageManager.get().LOGIN_INIT_FAILED, ErrorCode.LOGIN_INIT_FAILED);
        }
    }

    public void attachBaseContext(Context context) {
        MelleRelLog.d(sLogTag, "attachBaseContext");
        // Unlike init, a failed load here reports nothing to any listener; only the error log
        // records it.
        loadPlatform();
        if (isLoaded("attachBaseContext")) {
            mPlatform.attachBaseContext(context);
        }
    }

    /**
     * 通过反射调用插件的public static getInstance()
     */
    private void loadPlatform() {
        // Returns at once when a plugin is already held, so repeated init calls reuse the same
        // instance.
        if (mPlatform != null) {
            return;
        }
        // A missing key gives "", which Class.forName cannot resolve, so the load ends in the
        // catch below.
        String jarName = LoginSdk.getInstance().getData(MelleRelPublicVariables.JAR_NAME, "");
        MelleRelLog.d(sLogTag, "loadPlatform: jarName=" + jarName);
        try {
            Class<?> platform = Class.forName(jarName);
            Method getInstance = platform.getMethod("getInstance");
            // Method.invoke ignores the target argument for a static method. A result that is not
            // a MelleRelPlatformTemplate throws ClassCastException, which is caught below.
            mPlatform = (MelleRelPlatformTemplate) getInstance.invoke(platform);
            MelleRelLog.d(sLogTag, "loadPlatform: 加载平台插件成功");
        } catch (Exception e) {
            MelleRelLog.e(sLogTag, "loadPlatform: " + jarName + " 加载失败,and ignore it,it is an error catched");
            e.printStackTrace();
        }
    }

    /**
     * A shared guard that logs the calling method's name when no plugin is held; it never tries to
     * load one.
     */
    private boolean isLoaded(String name) {
        if (mPlatform == null) {
            MelleRelLog.e(sLogTag, name + ": 平台插件没有加载 can not do this interface");
            return false;
        }
        return true;
    }

    /**
     * The INTERFACE_NOT_EXIST message text comes from the current language table.
     */
    private String notExist() {
        return LanguageManager.get().INTERFACE_NOT_EXIST;
    }

    /**
     * Depends on attachBaseContext having loaded the plugin first; otherwise it only logs.
     */
    public void applicationOnCreate(Context context) {
        if (isLoaded("applicationOnCreate")) {
            mPlatform.applicationOnCreate(context);
        }
    }

    public void setActivity(Activity activity) {
        if (isLoaded("setActivity")) {
            mPlatform.setActivity(activity);
        }
    }

    /**
     * Both login modes report the same INTERFACE_NOT_EXIST login result when no plugin is held,
     * and that result also records the LOGIN_END and LOGIN_FAILED traces.
     */
    public void login(GameData gameData) {
        if (isLoaded("login")) {
            mPlatform.login(gameData);
        } else {
            CallBackListenerManager.getInstance().callLoginResult(notExist(), ErrorCode.INTERFACE_NOT_EXIST);
        }
    }

    public void loginMode2(GameData gameData) {
        if (isLoaded("loginMode2")) {
            mPlatform.loginMode2(gameData);
        } else {
            CallBackListenerManager.getInstance().callLoginResult(notExist(), ErrorCode.INTERFACE_NOT_EXIST);
        }
    }

    /**
     * Query methods return false when there is no plugin and never report through a listener.
     */
    public boolean hasFastLogin() {
        if (!isLoaded("hasFastLogin")) {
            return false;
        }
        return mPlatform.hasFastLogin();
    }

    public void fastLogin(GameData gameData) {
        if (isLoaded("fastLogin")) {
            mPlatform.fastLogin(gameData);
        } else {
            CallBackListenerManager.getInstance().callLoginResult(notExist(), ErrorCode.INTERFACE_NOT_EXIST);
        }
    }

    public void fastLoginMode2(GameData gameData) {
        if (isLoaded("fastLoginMode2")) {
            mPlatform.fastLoginMode2(gameData);
        } else {
            CallBackListenerManager.getInstance().callLoginResult(notExist(), ErrorCode.INTERFACE_NOT_EXIST);
        }
    }

    public int getLogoutType() {
        if (!isLoaded("getLogoutType")) {
            // Without a plugin this returns LOGOUT_WITH_NO_IMPLEMENT, the same logout type that
            // logout reports when it fails.
            return MelleRelPublicVariables.LOGOUT_WITH_NO_IMPLEMENT;
        }
        return mPlatform.getLogoutType();
    }

    public void logout(GameData gameData) {
        if (isLoaded("logout")) {
            mPlatform.logout(gameData);
        } else {
            // Reports INTERFACE_NOT_EXIST with logoutType LOGOUT_WITH_NO_IMPLEMENT, matching the
            // fallback in getLogoutType.
            CallBackListenerManager.getInstance().callLogoutResult(notExist(), ErrorCode.INTERFACE_NOT_EXIST, MelleRelPublicVariables.LOGOUT_WITH_NO_IMPLEMENT);
        }
    }

    public void pay(int amount, String productId, String productName, String productDesc, String pointRate,
                    String pointName, String orderTitle, String customData, int channelId, GameData gameData) {
        if (isLoaded("pay")) {
            // The arguments pass through in the same order. Without a plugin, the pay listener
            // gets INTERFACE_NOT_EXIST and PAY_END is traced twice.
            mPlatform.pay(amount, productId, productName, productDesc, pointRate, pointName, orderTitle, customData, channelId, gameData);
        } else {
            CallBackListenerManager.getInstance().callPayResult(notExist(), ErrorCode.INTERFACE_NOT_EXIST);
        }
    }

    public void exit(GameData gameData) {
        if (isLoaded("exit")) {
            mPlatform.exit(gameData);
        } else {
            CallBackListenerManager.getInstance().callExitGameResult(notExist(), ErrorCode.INTERFACE_NOT_EXIST);
        }
    }

    public boolean hasForum() {
        if (!isLoaded("hasForum")) {
            return false;
        }
        return mPlatform.hasForum();
    }

    /**
     * Open and enter methods have no listener, so without a plugin the request ends at the error
     * log.
     */
    public void openForum(GameData gameData) {
        if (isLoaded("openForum")) {
            mPlatform.openForum(gameData);
        }
    }

    public boolean hasPlatformCenter() {
        if (!isLoaded("hasPlatformCenter")) {
            return false;
        }
        return mPlatform.hasPlatformCenter();
    }

    public void enterPlatformCenter(GameData gameData) {
        if (isLoaded("enterPlatformCenter")) {
            mPlatform.enterPlatformCenter(gameData);
        }
    }

    public boolean hasCustomerService() {
        if (!isLoaded("hasCustomerService")) {
            return false;
        }
        return mPlatform.hasCustomerService();
    }

    public void enterCustomerService(GameData gameData) {
        if (isLoaded("enterCustomerService")) {
            mPlatform.enterCustomerService(gameData);
        }
    }

    public boolean hasFloatWindow() {
        if (!isLoaded("hasFloatWindow")) {
            return false;
        }
        return mPlatform.hasFloatWindow();
    }

    /**
     * x and y go straight to the plugin, with no bounds applied here.
     */
    public void openFloatWindow(int x, int y, GameData gameData) {
        if (isLoaded("openFloatWindow")) {
            mPlatform.openFloatWindow(x, y, gameData);
        }
    }

    public void closeFloatWindow() {
        if (isLoaded("closeFloatWindow")) {
            mPlatform.closeFloatWindow();
        }
    }

    /**
     * The return type is a boxed Boolean, and the false fallback is autoboxed, so this branch
     * never returns null.
     */
    public Boolean isGuest() {
        if (!isLoaded("isGuest")) {
            return false;
        }
        return mPlatform.isGuest();
    }

    public void upGradeGuest() {
        if (isLoaded("upGradeGuest")) {
            mPlatform.upGradeGuest();
        } else {
            CallBackListenerManager.getInstance().callUpGradeGuestResult(notExist(), ErrorCode.INTERFACE_NOT_EXIST);
        }
    }

    public void callOtherFunction(String functionName, String functionParam) {
        if (isLoaded("callOtherFunction")) {
            mPlatform.callOtherFunction(functionName, functionParam);
        } else {
            // The failure result keeps functionName, so the listener can see which function was
            // missing.
            CallBackListenerManager.getInstance().callOtherFunctionResult(functionName, notExist(), ErrorCode.INTERFACE_NOT_EXIST);
        }
    }

    /**
     * Game lifecycle notifications from here down get no result: without a plugin they only log.
     */
    public void onEnterGame(GameData gameData) {
        if (isLoaded("onEnterGame")) {
            mPlatform.onEnterGame(gameData);
        }
    }

    public void onCreatRole(GameData gameData) {
        if (isLoaded("onCreatRole")) {
            mPlatform.onCreatRole(gameData);
        }
    }

    public void onLevelUp(GameData gameData) {
        if (isLoaded("onLevelUp")) {
            mPlatform.onLevelUp(gameData);
        }
    }

    public void onPauseGame(GameData gameData) {
        if (isLoaded("onPauseGame")) {
            mPlatform.onPauseGame(gameData);
        }
    }

    public void onResumeGame(GameData gameData) {
        if (isLoaded("onResumeGame")) {
            mPlatform.onResumeGame(gameData);
        }
    }

    public void onStopGame(GameData gameData) {
        if (isLoaded("onStopGame")) {
            mPlatform.onStopGame(gameData);
        }
    }

    public void onStartGame(GameData gameData) {
        if (isLoaded("onStartGame")) {
            mPlatform.onStartGame(gameData);
        }
    }

    public void onRestartGame() {
        if (isLoaded("onRestartGame")) {
            mPlatform.onRestartGame();
        }
    }

    public void onExitGame(GameData gameData) {
        if (isLoaded("onExitGame")) {
            mPlatform.onExitGame(gameData);
        }
    }

    public void onGameInitEnd() {
        if (isLoaded("onGameInitEnd")) {
            mPlatform.onGameInitEnd();
        }
    }

    public void onGameCheckVersionBegin() {
        if (isLoaded("onGameCheckVersionBegin")) {
            mPlatform.onGameCheckVersionBegin();
        }
    }

    public void onGameCheckVersionEnd(boolean isSuccess) {
        if (isLoaded("onGameCheckVersionEnd")) {
            mPlatform.onGameCheckVersionEnd(isSuccess);
        }
    }

    public void onEnterLoginView() {
        if (isLoaded("onEnterLoginView")) {
            mPlatform.onEnterLoginView();
        }
    }

    public void onOpenMainPage(GameData gameData) {
        if (isLoaded("onOpenMainPage")) {
            mPlatform.onOpenMainPage(gameData);
        }
    }

    /**
     * Activity callbacks below are forwarded only when a plugin is already held, and none of them
     * starts a load.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent, GameData gameData) {
        if (isLoaded("onActivityResult")) {
            mPlatform.onActivityResult(requestCode, resultCode, intent, gameData);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (isLoaded("onSaveInstanceState")) {
            mPlatform.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (isLoaded("onConfigurationChanged")) {
            mPlatform.onConfigurationChanged(newConfig);
        }
    }

    public void onNewIntent(Intent intent) {
        if (isLoaded("onNewIntent")) {
            mPlatform.onNewIntent(intent);
        }
    }

    /**
     * onDestroy leaves mPlatform set, so the same plugin instance serves any later init.
     */
    public void onDestroy() {
        if (isLoaded("onDestroy")) {
            mPlatform.onDestroy();
        }
    }
}
