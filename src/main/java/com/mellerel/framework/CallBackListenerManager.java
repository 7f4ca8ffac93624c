/*
 * Uses one shared instance, created on first use. Each set method replaces a single stored
 * listener, and most call methods log the result, sometimes add a stat trace, and then forward it.
 * Results that arrive before a listener is set are dropped, not queued, and setting a listener to
 * null makes later results of that kind be logged as ignored.
 */
package com.mellerel.framework;

import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IOtherFunctionCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.callbacklistener.IShowLogoCallBack;
import com.mellerel.framework.callbacklistener.IStatisticsInitCallBack;
import com.mellerel.framework.callbacklistener.IUpGradeGuestCallBack;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;

/**
 * Keeps the listeners the game hands to MelleRelManager and passes each result to the matching
 * one. A result without a listener is only logged. Init, version check, login and pay results
 * also leave a stat trace, and an error trace when the code is not SUCCESS.
 */
public class CallBackListenerManager {
    private static String sLogTag = CallBackListenerManager.class.getSimpleName();
    private static CallBackListenerManager _instance = null;

    /**
     * Init results and version-check results both go to this one listener.
     */
    private IPlatformInitCallBack mPlatformInitCallBack = null;
    private ILoginCallBack mLoginCallBack = null;
    private ILogoutCallBack mLogoutCallBack = null;
    /**
     * Order-id results and pay results both go to this listener.
     */
    private IPayCallBack mPayCallBack = null;
    private IExitCallBack mExitCallBack = null;
    private IUpGradeGuestCallBack mUpGradeGuestCallBack = null;
    private IShowLogoCallBack mShowLogoCallBack = null;
    private IOtherFunctionCallBack mOtherFunctionCallBack = null;
    private IStatisticsInitCallBack mStatisticsInitCallBack = null;

    public static CallBackListenerManager getInstance() {
        if (_instance == null) {
            _instance = new CallBackListenerManager();
        }
        return _instance;
    }

    public void setPlatformInitCallBack(IPlatformInitCallBack callBack) {
        mPlatformInitCallBack = callBack;
    }

    public void setLoginCallBack(ILoginCallBack callBack) {
        mLoginCallBack = callBack;
    }

    public void setLogoutCallBack(ILogoutCallBack callBack) {
        mLogoutCallBack = callBack;
    }

    public void setPayCallBack(IPayCallBack callBack) {
        mPayCallBack = callBack;
    }

    public void setExitCallBack(IExitCallBack callBack) {
        mExitCallBack = callBack;
    }

    public void setUpGradeGuestCallBack(IUpGradeGuestCallBack callBack) {
        mUpGradeGuestCallBack = callBack;
    }

    public void setShowLogoCallBack(IShowLogoCallBack callBack) {
        mShowLogoCallBack = callBack;
    }

    public void setOtherFunctionCallBack(IOtherFunctionCallBack callBack) {
        mOtherFunctionCallBack = callBack;
    }

    public void setStatisticsInitCallBack(IStatisticsInitCallBack callBack) {
        mStatisticsInitCallBack = callBack;
    }

    /**
     * msg comes first in this method, but the listener receives code first.
     */
    public void callPlatformInitResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callPlatformInitResult : code=" + code + " ,msg=" + msg);
        // The trace runs before the listener check, so the stat log records the result even when
        // no listener is set. E.g. code -10009 records PLATFORM_INIT_END and also
        // PLATFORM_INIT_FAILED.
        trace(MelleRelPublicVariables.STAT_EVENT_PLATFORM_INIT_END, MelleRelPublicVariables.STAT_EVENT_PLATFORM_INIT_FAILED, msg, code);
        if (isAbsent(mPlatformInitCallBack, "callPlatformInitResult")) {
            return;
        }
        mPlatformInitCallBack.OnInitedCallback(code, msg);
    }

    public void callCheckVersionResult(String msg, int status, int code) {
        MelleRelLog.d(sLogTag, "callCheckVersionResult : status=" + status + " ,code=" + code + " ,msg=" + msg);
        // status is traced instead of code, with the same end event for both traces. So any status
        // other than SUCCESS logs the end event once as CUSTOM and once as ERROR.
        trace(MelleRelPublicVariables.STAT_EVENT_PLATFORM_CHECK_VERSION_END, MelleRelPublicVariables.STAT_EVENT_PLATFORM_CHECK_VERSION_END, msg, status);
        if (isAbsent(mPlatformInitCallBack, "callCheckVersionResult")) {
            return;
        }
        // The listener takes status, msg and code in that order, while this method takes msg,
        // status and code.
        mPlatformInitCallBack.OnCheckVersionCallback(status, msg, code);
    }

    public void callLoginResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callLoginResult : code=" + code + " ,msg=" + msg);
        // e.g. code 1 logs only LOGIN_END, while code -10010 also logs LOGIN_FAILED as an error.
        trace(MelleRelPublicVariables.STAT_EVENT_LOGIN_END, MelleRelPublicVariables.STAT_EVENT_LOGIN_FAILED, msg, code);
        if (isAbsent(mLoginCallBack, "callLoginResult")) {
            return;
        }
        mLoginCallBack.OnLoginCallback(code, msg);
    }

    /**
     * Logout results get no stat trace, and logoutType is passed through unchanged.
     */
    public void callLogoutResult(String msg, int code, int logoutType) {
        MelleRelLog.d(sLogTag, "callLogoutResult : code=" + code + " ,logoutType=" + logoutType + " ,msg=" + msg);
        if (isAbsent(mLogoutCallBack, "callLogoutResult")) {
            return;
        }
        mLogoutCallBack.OnLogoutCallback(code, msg, logoutType);
    }

    /**
     * No stat trace here; the order id is logged with the code, but msg is not.
     */
    public void callGetOrderIdSuccessResult(String msg, int code, String orderId) {
        MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult : code=" + code + " ,orderId=" + orderId);
        if (isAbsent(mPayCallBack, "callGetOrderIdSuccessResult")) {
            return;
        }
        mPayCallBack.OnGetOrderIdSuccess(code, msg, orderId);
    }

    public void callPayResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callPayResult : code=" + code + " ,msg=" + msg);
        // As with the version check, a failing pay code traces PAY_END twice, once as CUSTOM and
        // once as ERROR.
        trace(MelleRelPublicVariables.STAT_EVENT_PAY_END, MelleRelPublicVariables.STAT_EVENT_PAY_END, msg, code);
        if (isAbsent(mPayCallBack, "callPayResult")) {
            return;
        }
        mPayCallBack.OnFinished(code, msg);
    }

    /**
     * Exit, guest-upgrade, logo, other-function and statistics-init results are only logged and
     * forwarded, with no stat trace.
     */
    public void callExitGameResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callExitGameResult : code=" + code + " ,msg=" + msg);
        if (isAbsent(mExitCallBack, "callExitGameResult")) {
            return;
        }
        mExitCallBack.OnExitCallback(code, msg);
    }

    public void callUpGradeGuestResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callUpGradeGuestResult : code=" + code + " ,msg=" + msg);
        if (isAbsent(mUpGradeGuestCallBack, "callUpGradeGuestResult")) {
            return;
        }
        mUpGradeGuestCallBack.OnUpGradeGuestCallback(code, msg);
    }

    public void callShowLogoResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callShowLogoResult : code=" + code + " ,msg=" + msg);
        if (isAbsent(mShowLogoCallBack, "callShowLogoResult")) {
            return;
        }
        mShowLogoCallBack.OnShowLogoCallback(code, msg);
    }

    /**
     * functionName is the first argument here but the last in the listener call, so one listener
     * can tell the calls apart.
     */
    public void callOtherFunctionResult(String functionName, String msg, int code) {
        MelleRelLog.d(sLogTag, "callOtherFunctionResult : functionName=" + functionName + " ,code=" + code + " ,msg=" + msg);
        if (isAbsent(mOtherFunctionCallBack, "callOtherFunctionResult")) {
            return;
        }
        mOtherFunctionCallBack.OnOtherFunctionCallback(code, msg, functionName);
    }

    public void callStatisticsInitResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callStatisticsInitResult : code=" + code + " ,msg=" + msg);
        if (isAbsent(mStatisticsInitCallBack, "callStatisticsInitResult")) {
            return;
        }
        mStatisticsInitCallBack.OnStatisticsInitCallback(code, msg);
    }

    /**
     * 广告模块没有回调接口，只输出log
     */
    public void callAdInitResult(String msg, int code) {
        MelleRelLog.d(sLogTag, "callAdInitResult : code=" + code + " ,msg=" + msg);
    }

    /**
     * Takes Object so that every listener type shares this check. It returns true and logs an
     * error when nothing is registered, which lets callers return early.
     */
    private boolean isAbsent(Object callBack, String name) {
        if (callBack == null) {
            MelleRelLog.e(sLogTag, name + " : 回调没有设置，结果被忽略");
            return true;
        }
        return false;
    }

    /**
     * Always logs a CUSTOM entry with the code as text. For any code other than 1
     * (ErrorCode.SUCCESS), positive codes included, it then adds an ERROR entry under failedEvent.
     */
    private void trace(String event, String failedEvent, String msg, int code) {
        MelleRelStatLog.log(MelleRelStatLog.StatType.CUSTOM, event, msg, String.valueOf(code));
        if (code != ErrorCode.SUCCESS) {
            MelleRelStatLog.log(MelleRelStatLog.StatType.ERROR, failedEvent, msg, String.valueOf(code));
        }
    }
}
