/*
 * Implements the platform template that a game calls through the framework, answering each call
 * with a result chosen in a list dialog or returned by a login or pay view, so a game's
 * integration can be exercised end to end. Calls come in from the framework, most log a stat event
 * built from gameId and GameData fields, and results go back out through CallBackListenerManager.
 * The static activity, set by init or setActivity, hosts every dialog, toast and view, so one of
 * those must run first. init must succeed before login, login sets isLogin, and checkGameData only
 * validates GameData once isLogin is true. login and loginMode2 record which flow was used, so a
 * logout that reopens login repeats that flow.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.mellerel.demo.platform.sdk.utils.ListUtil;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;

import java.util.ArrayList;
import java.util.List;

public class PluginImpl extends MelleRelPlatformTemplate {
	
	/**
	 * Created on the first getInstance call; later calls return the same object.
	 */
	private static PluginImpl instance=null;
	/**
	 * Static, so every instance and every callback uses the last Activity given to init or
	 * setActivity; it hosts all toasts, list dialogs and the login and pay views, and it is null
	 * until one of those two methods runs.
	 */
	private static Activity activity = null;
	/**
	 * Set true only after the login view reports code 0, and cleared only by the two successful
	 * logout choices; while it is false, checkGameData accepts any GameData, including null.
	 */
	private static boolean isLogin = false;
	private PlatformConfig platformConfig = null;
	private MelleRelManager oneSdkManager = null;
	private static String TAG=PluginImpl.class.getSimpleName();
	/**
	 * Every stat event logged by this class uses the CUSTOM type.
	 */
	private MelleRelStatLog.StatType logType =MelleRelStatLog.StatType.CUSTOM;
	/**
	 * Written on the UI thread once the init choice is made; localLogin refuses to start while it
	 * is false, so a login before init succeeds fails with -10310.
	 */
	private boolean isInited = false;
	/**
	 * logout reads this when the reopen-login choice is picked, to rerun the same flow; it stays 1
	 * until a login call changes it.
	 */
	private int mLoginMode =1;  //1表示使用login方法登陆 2表示使用loginMode2方法登陆
    private boolean debugMode = false;
    /**
     * Filled from the platform config in init and placed first in every stat description; it is
     * empty until init runs, so a stat event logged earlier starts with a bare separator.
     */
    private String gameId = ""; //慕豹用于测试接口
    
    /**
     * Given to the stat logger's changeUrl in init, so stat events logged after that point go to
     * this endpoint.
     */
    private String statUrl = "http://stats.example/Home/MuBao/insertinfo";
    
	/**
	 * Lazy singleton: the instance is built on the first call and reused, with no locking around
	 * the null check.
	 */
	public static PluginImpl getInstance(){
		if (instance==null){
			instance=new PluginImpl();
		}
		return instance;
	}
	
	@Override
	public void attachBaseContext(Context base) {
		// Only logs; the base context is not kept.
		MelleRelLog.e( TAG , "attachBaseContext: 调用到了");
	}

	@Override
	public void applicationOnCreate(Context paramContext) {
		MelleRelLog.e( TAG , "applicationOnCreate: 调用到了");
	}
	
	/**
	 * 初始化sdk
	 * @param act
	 */
	@Override
	public void init(final Activity act) {
		MelleRelLog.d( TAG ,"init start");
		activity = act;

		MelleRelLog.d( TAG ,"init call initSdk");

        // Reads the framework's GAME_ID config value, falling back to empty when it is absent;
        // every later stat description begins with it.
        gameId = MelleRelManager.getInstance().getPlatformConfig(MelleRelPublicVariables.GAME_ID, "");

		// Switches the stat endpoint before the first event below, so the init event itself
		// already goes to statUrl.
		MelleRelStatLog.changeUrl(this.statUrl);
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_init";
		// The stat description is gameId followed by two separators and the detail stays empty,
		// e.g. gameId "g1" gives "g1||".
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		// Toast.makeText needs a thread with a Looper; called from any other thread it throws, and
		// the catch posts a hint toast through runOnUiThread instead, using the activity stored
		// just above.
		try{
            Toast.makeText(act, "init begin", Toast.LENGTH_LONG).show();
		}catch(Exception e){
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(act, "please call init in onCreate in launch Activity", Toast.LENGTH_LONG).show();
				}
			});
		}
		
		// initSdk shows a list dialog, so it is posted to the UI thread; init returns before any
		// choice is made, and the outcome arrives later through the callback.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				initSdk(new localInitCallBack() {
					
					@Override
					public void onFinished(final boolean initSuccess) {
						// Posted to the UI thread again, so isInited and the init result are
						// always handled there, whichever thread calls onFinished.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if(initSuccess){
									MelleRelLog.d( TAG ,"init success" );
									isInited = true;
									CallBackListenerManager.getInstance().callPlatformInitResult("初始化成功",
											ErrorCode.SUCCESS);
									
									// On success the version check starts at once, so the game
									// receives the init result followed by a check-version result
									// from a second list dialog.
									checkVersion();
								}else{
									MelleRelLog.d( TAG ,"init failed" );
									isInited = false;
									// -10300 is the init failure code; isInited left false makes
									// every later login fail early.
									CallBackListenerManager.getInstance().callPlatformInitResult("初始化失败",
											-10300);
								}
								
								MelleRelLog.d( TAG ,"init end" );
							}
						});
						
					}
				});
			}
		});
	}
	
	/**
	 * 调用第三方SDK的初始化方法
	 * @param initCallBack
	 */
	private void initSdk(final localInitCallBack initCallBack){
		MelleRelLog.d( TAG ,"initSdk start");
		
		// The framework manager and platform config are fetched again on each initSdk run.
		oneSdkManager = MelleRelManager.getInstance();
		platformConfig = PlatformConfig.getInstance();
		
		List<String> items = new ArrayList<String>();
		items.add("成功");
		items.add("失败");
		// The chosen label is compared with the same literals used to build the list, so the two
		// must stay identical; a label that matches neither branch calls no callback, and init
		// then reports nothing.
		ListUtil.show(activity, "选择返回初始化成功还是失败", items, new ListUtil.onItemsListener() {
			
			@Override
			public void onClick(String content) {
				if(content.equals("成功")){
					initCallBack.onFinished(true);					
				}else if(content.equals("失败")){
					initCallBack.onFinished(false);	
				}
			}
		});
		
		// Logged as soon as the dialog is shown, before any choice is made.
		MelleRelLog.d( TAG ,"initSdk call sdk init" );
	}
	
	/**
	 * 检查游戏更新的接口
	 */
	@Override
	public void checkVersion() {
		MelleRelLog.d(TAG, "checkVersion start");
		
		List<String> items = new ArrayList<String>();
		items.add("没有更新接口");
		items.add("没有更新");
		items.add("有更新");
		// Each of the three labels maps to one CHECK_* constant, all reported with
		// ErrorCode.SUCCESS; only CHECK_WITH_NEW_VERSION tells the game that a new version exists.
		ListUtil.show(activity, "选择调用更新接口的返回值", items, new ListUtil.onItemsListener() {
			
			@Override
			public void onClick(String content) {
				if(content.equals("没有更新接口")){					
					CallBackListenerManager.getInstance().callCheckVersionResult("没有更新接口",
							ErrorCode.SUCCESS, MelleRelPublicVariables.CHECK_WITHOUT_CHECK_VERSION);
				}else if(content.equals("没有更新")){
					CallBackListenerManager.getInstance().callCheckVersionResult("没有更新",
							ErrorCode.SUCCESS, MelleRelPublicVariables.CHECK_WITHOUT_NEW_VERSION);					
				}else if(content.equals("有更新")){					
					CallBackListenerManager.getInstance().callCheckVersionResult("有更新", ErrorCode.SUCCESS, MelleRelPublicVariables.CHECK_WITH_NEW_VERSION);
				}
			}
		});
		
		MelleRelLog.d( TAG ,"checkVersion end");
	}
		
	/**
	 * 登陆,模式1
	 */
	@Override
	public void login(GameData gameData) {
		MelleRelLog.d( TAG ,"login initSdk start");		
		// Recorded so that logout can reopen the same flow; gameData is not read on this path.
		mLoginMode =1;
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_login";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		// Mode 1 passes localLogin's outcome straight through: the generated token with SUCCESS,
		// or the failure message with its code.
		localLogin(new localLoginCallBack() {
			
			@Override
			public void onFinished(String result,int code) {
				MelleRelLog.d( TAG ,"login getToken " );
				MelleRelLog.d( TAG ,"code="+code+" ,result="+result );
				
				CallBackListenerManager.getInstance().callLoginResult(result, code);
				

				MelleRelLog.d( TAG ,"login success and end" );
			}
		});
		
		
	}
	
	/**
	 * 登陆,模式2，登陆后进行登录校验
	 */
	@Override
	public void loginMode2(GameData gameData) {
		mLoginMode = 2;
		MelleRelLog.d( TAG ,"loginMode2 start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_login";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
				
		localLogin(new localLoginCallBack() {
			
			@Override
			public void onFinished(String result, int code) {
				MelleRelLog.d( TAG ,"loginMode2 getToken " );
				// Failures (-10310 before init, -10301 from the login view) reach the game
				// unchanged and skip verification.
				if (code != ErrorCode.SUCCESS) {
					CallBackListenerManager.getInstance().callLoginResult(result, code);
					return;
				}

				MelleRelLog.d( TAG ,"loginMode2 getToken success");
				
				// On success result holds the generated token; loginVerify gets an empty first
				// argument and the token, and the game receives whatever code and message the
				// verification returns, so in mode 2 the login result arrives only after
				// verification.
				MelleRelComImpl.loginVerify("", result, new IVerifyCallBack() {
					
					@Override
					public void callBack(int ret, String result){
						CallBackListenerManager.getInstance().callLoginResult(result,ret);
						MelleRelLog.d( TAG ,"loginMode2 success and end" );
					}
				});			
				
			}
		});		
	}
	
	
	/**
	 * Shared by both login modes: checks init, shows the login view, and on success builds a token
	 * from the credentials that PluginLogin2 kept in its static fields.
	 */
	private void localLogin(final localLoginCallBack loginCallBack){
		MelleRelLog.d( TAG ,"localLogin start");
		if(!isInited){
			MelleRelLog.d( TAG ,"localLogin init failed" );
			if (loginCallBack != null) {
				// -10310 marks a login attempted before a successful init.
				loginCallBack.onFinished("登录检测到初始化未成功", -10310);
            }
			return;
		}
		
		MelleRelLog.d( TAG ,"localLogin begin" );
		
		MelleRelLog.d( TAG ,"debugmode=" + LoginSdk.getInstance().getData("debugmode", "false").equals("true") );
		// The debug flag is true only when LoginSdk's "debugmode" value is exactly "true"; a
		// missing key defaults to "false", and "TRUE" also yields false because equals is
		// case-sensitive.
		PluginLogin2.getInstance().showLoginView(activity,
				LoginSdk.getInstance().getData("debugmode", "false").equals("true"), new IPlugLoginCallBack() {

			@Override
			public void onFinish(int code, String message) {

				// Code 0 from the login view means success; any other code is reported as -10301
				// with the view's message.
				if (code == 0) {
					
					MelleRelLog.d( TAG , message );
					// The success message is replaced by a token: PluginBase assembles the user
					// name, password and game id captured by PluginLogin2, and generateToken turns
					// them into the string handed to the game or to loginVerify.
					message = MelleRelComImpl.generateToken(
							PluginBase.assembleLoginPlatformParam(
									PluginLogin2.sUserName, 
									PluginLogin2.sPassword,
									PluginLogin2.sGameId));

					MelleRelLog.d( TAG , message );
					
					// Set before the callback, so checkGameData starts validating GameData as soon
					// as the game hears of the login.
					isLogin = true;
					loginCallBack.onFinished(message,ErrorCode.SUCCESS);
				} else {

					loginCallBack.onFinished(message,-10301);
				}
			
			}

		});

		// Runs right after the view is shown; the login outcome arrives later through onFinish.
		MelleRelLog.d( TAG , "end" );
	}
	
	/**
	 * 获取注销类型
	 * 返回114 表示该平台调用注销接口会直接弹出登录框
	 */
	@Override
	public int getLogoutType(){
		MelleRelLog.d( TAG ,"getLogoutType 返回表示改logout会有弹框");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_getLogoutType";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		// Returns a fixed framework constant after logging; nothing here depends on login state.
		return MelleRelPublicVariables.LOGOUT_WITH_NOT_OPEN_LOGOUT_DIALOG;
	}
	
	/**
	 * 注销接口
	 */
	@Override
	public void logout(GameData gameData){
		MelleRelLog.d( TAG ,"logout start");
			
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_logout";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		List<String> items = new ArrayList<String>();
		items.add("注销成功后不会打开登录页面");
		items.add("注销成功后会自动打开登录页面");
		items.add("注销失败");
		// Only the two success choices clear isLogin; the failure choice keeps the session and
		// reports -10302.
		ListUtil.show(activity, "选择注销接口的返回值", items, new ListUtil.onItemsListener() {
			
			@Override
			public void onClick(String content) {
				if(content.equals("注销成功后不会打开登录页面")){
					isLogin = false;
					CallBackListenerManager.getInstance().callLogoutResult("logout success",
							ErrorCode.SUCCESS, MelleRelPublicVariables.LOGOUT_WITH_NOT_OPEN_LOGIN);
				}else if(content.equals("注销成功后会自动打开登录页面")){					
					isLogin = false;
					CallBackListenerManager.getInstance().callLogoutResult("logout success",
							ErrorCode.SUCCESS, MelleRelPublicVariables.LOGOUT_WITH_OPEN_LOGIN);
					
					// After LOGOUT_WITH_OPEN_LOGIN is reported, the login flow used last is
					// started again with null gameData, which neither login path reads; in mode 2
					// the new login goes through verification again.
					if(mLoginMode ==1){
						login(null);
					}else if (mLoginMode == 2){
						loginMode2(null);
					}
					
				}else if(content.equals("注销失败")){					
					CallBackListenerManager.getInstance().callLogoutResult("logout failed",
							-10302, MelleRelPublicVariables.LOGOUT_WITH_NOT_OPEN_LOGIN);
				}
			}
		});

		MelleRelLog.d( TAG ,"logout end");
	}
	
	
	/**
	 * 支付接口
	 */
	@Override
	public void pay(final int amount, final String productId, final String productName, final String productDesc, 
			final String pointRate,final String pointName, final String orderTitle, final String customData, 
			final int channelId, final GameData gameData){
		
		MelleRelLog.d( TAG ,"pay start");
			
		//接口调用统计日志
		String server_name = gameData.getServerName()==null?"":gameData.getServerName();
		// gameData is dereferenced here before checkGameData runs, so callers must pass a non-null
		// GameData; a null server name or level becomes empty, e.g. server "S1" and level "10"
		// give "g1|S1|10".
		String level_up = gameData.getRoleLevel() == null?"":gameData.getRoleLevel();
		String statDesc = gameId + "|"+server_name +"|"+level_up ;
		String statDetail = "";
		String statEventId = "mubao_pay";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		// Validation applies only once logged in; a non-empty result stops the payment, shows the
		// concatenated field messages and reports -10304 without requesting an order.
		String checkResult = checkGameData(gameData);
		if(!checkResult.equals("")){
			Toast.makeText(activity, "支付接口调用失败"+checkResult, Toast.LENGTH_SHORT).show();
			CallBackListenerManager.getInstance().callPayResult("支付失败", -10304);
			return;
		}
		
		localPay(amount, productId, productName, productDesc, pointRate, pointName, orderTitle, customData, channelId, gameData);
		MelleRelLog.d( TAG ,"pay end");
	}

	/**
	 * 本地支付,获得订单号，然后调用支付API
	 */
	private void localPay(final int amount, final String productId, final String productName, final String productDesc, 
			final String pointRate,final String pointName, final String orderTitle, final String customData, 
			final int channelId, final GameData gameData){
		MelleRelLog.d( TAG ,"localPay start");
		
		// Account, server and role ids from GameData become order request fields; sdkGuid is the
		// framework's fixed SDK id.
		String userId = gameData.getAccountId();
		String sdkGuid = MelleRelPublicVariables.FRAMEWORK_SDK_ID;
		String serverId = gameData.getServerId();
        String roleId = gameData.getRoleId();
        gameData.getRoleName();
        // Order timestamp in whole seconds, truncated by integer division, e.g. 12345678 ms
        // becomes 12345, and sent as a string.
        long timestamp = System.currentTimeMillis()/1000;
        // Device id for the current activity, sent with the order request.
        String deviceImei = DeviceUtil.getDeviceID(activity);
		
		MelleRelLog.d( TAG ,"localPay call getOrderId start");
		// Payment takes two steps: get an order id from the framework, then show the pay view with
		// it; the view never opens when the order request fails.
		MelleRelComImpl.getOrderId(amount, userId, sdkGuid, serverId, channelId, 
                deviceImei, productId, productName, roleId, String.valueOf(timestamp), customData, 
				new IGetOrderIdCallBack() {
			
			@Override
			public void callBack(int ret, String result, String orderId){
				if(ret == ErrorCode.SUCCESS){
					
					// The game is told the order id before the pay view appears, so it receives
					// this result and later a separate pay result.
					CallBackListenerManager.getInstance().callGetOrderIdSuccessResult(result, ret, orderId);
					

					PlugPay.getInstance().showPayView(activity, 
							LoginSdk.getInstance().getData("debugmode","false").equals("true"), 
							amount, orderId, productId, productName, productDesc, pointRate, pointName, orderTitle, customData,
							new IPlugPayCallBack() {

								@Override
								public void onFinish(int payCode, String payMessage) {
									// Pay view code 0 is success; any other code is reported as
									// -10304 with a fixed message, and payMessage is not passed
									// on.
									if (payCode == 0) {
										CallBackListenerManager.getInstance().callPayResult("支付成功", ErrorCode.SUCCESS);	
									} else {
										CallBackListenerManager.getInstance().callPayResult("支付失败", -10304);
									}
								}

							});
				}else{
					// Order failures pass the service's own code and message through unchanged.
					CallBackListenerManager.getInstance().callPayResult(result, ret);
				}
			}
		});
		// Both logs run as soon as the request is issued, before the callback fires.
		MelleRelLog.d( TAG ,"localPay call getOrderId end");
		MelleRelLog.d( TAG ,"localPay end");
	}
	
	@Override
	public void exit(GameData gameData){
		MelleRelLog.d( TAG ,"exit start");
		
		//接口调用统计日志
		String server_name = gameData.getServerName()==null?"":gameData.getServerName();
		// Exit-style stats add roleCreateTime from GameData's extra data as a fourth field,
		// defaulting to empty, e.g. "g1|S1|10|".
		String level_up = gameData.getRoleLevel() == null?"":gameData.getRoleLevel();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String statDesc = gameId + "|"+server_name +"|"+level_up +"|"+roleCreateTime;
		String statDetail = "";
		String statEventId = "mubao_exit";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		List<String> items = new ArrayList<String>();
		items.add("有退出页，不退出");
		items.add("有退出页，退出");
		items.add("没退出页");
		// The three choices map to HAS_EXIT_PAGE_AND_PRESS_CANCLE, HAS_EXIT_PAGE_AND_PRESS_EXIT
		// and NOT_HAS_EXIT_PAGE; this method itself ends nothing.
		ListUtil.show(activity, "选择exit接口的返回值", items, new ListUtil.onItemsListener() {
			
			@Override
			public void onClick(String content) {
				if(content.equals("有退出页，不退出")){					
					CallBackListenerManager.getInstance().callExitGameResult("该平台有退出页，不退出",
							MelleRelPublicVariables.HAS_EXIT_PAGE_AND_PRESS_CANCLE);
				}else if(content.equals("有退出页，退出")){					
					CallBackListenerManager.getInstance().callExitGameResult("该平台有退出页，退出",
							MelleRelPublicVariables.HAS_EXIT_PAGE_AND_PRESS_EXIT);
				}else if(content.equals("没退出页")){					
					CallBackListenerManager.getInstance().callExitGameResult("该平台没有退出页",
							MelleRelPublicVariables.NOT_HAS_EXIT_PAGE);
				}				
			}
		});
		
		MelleRelLog.d( TAG , "exit end");
	}
	
	@Override
	public void enterCustomerService(GameData gameData){
		MelleRelLog.d( TAG ,"enterCustomerService start");
		
		//接口调用统计日志
		String server_name = gameData.getServerName()==null?"":gameData.getServerName();
		String level_up = gameData.getRoleLevel() == null?"":gameData.getRoleLevel();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String statDesc = gameId + "|"+server_name +"|"+level_up +"|"+roleCreateTime;
		String statDetail = "";
		String statEventId = "mubao_enterCustomerService";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		// No framework callback is sent here; the outcome is shown only as a toast, which reports
		// failure when the user is logged in and GameData is incomplete.
		String checkResult = checkGameData(gameData);
		if(!checkResult.equals("")){
			Toast.makeText(activity, "enterCustomerService接口调用失败"+checkResult, Toast.LENGTH_SHORT).show();
			return;
		}
		
		Toast.makeText(activity, "客服接口调用成功", Toast.LENGTH_SHORT).show();
		
		MelleRelLog.d( TAG ,"enterCustomerService end");
		
	}
	
	@Override
	public void enterPlatformCenter(GameData gameData){
		MelleRelLog.d( TAG , "enterPlatformCenter start");
		//接口调用统计日志
		String server_name = gameData.getServerName()==null?"":gameData.getServerName();
		String level_up = gameData.getRoleLevel() == null?"":gameData.getRoleLevel();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String statDesc = gameId + "|"+server_name +"|"+level_up +"|"+roleCreateTime;
		String statDetail = "";
		String statEventId = "mubao_enterPlatformCenter";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		// Same pattern as customer service: the result is a toast only, gated by checkGameData.
		String checkResult = checkGameData(gameData);
		if(!checkResult.equals("")){
			Toast.makeText(activity, "enterPlatformCenter接口调用失败"+checkResult, Toast.LENGTH_SHORT).show();
			return;
		}

		
		Toast.makeText(activity, "用户中心接口调用成功", Toast.LENGTH_SHORT).show();
		
		
		MelleRelLog.d( TAG ,"enterPlatformCenter end");
	}
	
	@Override
	public void fastLogin(GameData gameData){
		// Only logs; no callback is sent.
		MelleRelLog.d( TAG ,"fastLogin start");
		
		MelleRelLog.d( TAG ,"fastLogin end");
	}
	
	@Override
	public void fastLoginMode2(GameData gameData){
		MelleRelLog.d( TAG ,"fastLoginMode2 start");
		
		MelleRelLog.d( TAG ,"fastLoginMode2 end");
	}
	
	/**
	 * 是否有切换帐号接口
	 */
	@Override
	public boolean hasFastLogin(){
		MelleRelLog.d( TAG ,"hasFastLogin");
		
		return false;
	}

	@Override
	public boolean hasCustomerService() {
		MelleRelLog.d( TAG , "hasCustomerService");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_hasCustomerService";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		return true;
	}
	
	@Override
	public boolean hasFloatWindow(){
		MelleRelLog.d( TAG ,"hasFloatWindow");
		//接口调用统计日志
		
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_hasFloatWindow";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		return true;
	}
	
	/**
	*游戏调用开启浮点
	*/
	@Override
	public void openFloatWindow(int paymentPosition, int showTimes, final GameData data){
		MelleRelLog.d( TAG ,"openFloatWindow start");
		//接口调用统计日志
		String server_name = data!=null?(data.getServerName()==null?"":data.getServerName()):"";
		// Unlike most callers, this one tolerates a null GameData: each stat field falls back to
		// empty, giving "g1|||".
		String level_up = data!=null?(data.getRoleLevel() == null?"":data.getRoleLevel()):"";
		String roleCreateTime = data==null?"":data.getData("roleCreateTime", "");
		String statDesc = gameId + "|"+server_name +"|"+level_up +"|"+roleCreateTime;
		String statDetail = "";
		String statEventId = "mubao_openFloatWindow";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		// The check result is discarded; its only effect is the debug log inside checkGameData,
		// and the toolbar is shown either way.
		checkGameData(data);
		
		// ToolBar's shared instance is attached to the current activity; closeFloatWindow hides
		// that same instance.
		ToolBar.getInstance().show(activity);
		
		MelleRelLog.d( TAG ,"openFloatWindow end");
	}
	
	/**
	 * 游戏调用关闭浮点
	 */
	@Override
	public void closeFloatWindow(){
		MelleRelLog.d( TAG ,"closeFloatWindow start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_closeFloatWindow";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		ToolBar.getInstance().hide();

		MelleRelLog.d( TAG ,"closeFloatWindow end");
	}
	
	/**
	 * 是否有论坛接口
	 */
	@Override
	public boolean hasForum(){
		MelleRelLog.d( TAG , "hasForum");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_hasForum";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		return true;
	}
	
	/**
	 * 是否有平台中心接口
	 */
	@Override
	public boolean hasPlatformCenter(){
		MelleRelLog.d( TAG , "hasPlatformCenter");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_hasPlatformCenter";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		return true;
	}
	
	/**
	 * 创角接口
	 */
	@Override
	public void onCreatRole(GameData gameData){
		MelleRelLog.d( TAG , "onCreatRole start");
		
		//接口调用统计日志
		String server_name = gameData.getServerName()==null?"":gameData.getServerName();
		String level_up = gameData.getRoleLevel() == null?"":gameData.getRoleLevel();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String statDesc = gameId + "|"+server_name +"|"+level_up +"|"+roleCreateTime;
		String statDetail = "";
		String statEventId = "mubao_creatRole";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		//检查游戏数据
		String checkResult = checkGameData(gameData);
		// On failure the method only toasts and returns; no callback reports role creation in
		// either case.
		if(!checkResult.equals("")){
			Toast.makeText(activity, "onCreatRole接口调用失败"+checkResult, Toast.LENGTH_SHORT).show();
			return;
		}
		
		MelleRelLog.d( TAG , "onCreatRole end");
	}
	
	@Override
	public void onDestroy(){
		MelleRelLog.d( TAG , "onDestroy start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_onDestory";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		MelleRelLog.d( TAG , "onDestroy end");
		
		// Blocks the calling thread for 3000 ms after logging; an interrupt ends the wait early,
		// its stack trace is printed and the method still returns normally.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 进入游戏接口
	 */
	@Override
	public void onEnterGame(GameData gameData){
		MelleRelLog.d( TAG , "onEnterGame start");
		
		//接口调用统计日志
		String server_name = gameData.getServerName()==null?"":gameData.getServerName();
		String level_up = gameData.getRoleLevel() == null?"":gameData.getRoleLevel();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String statDesc = gameId + "|"+server_name +"|"+level_up +"|"+roleCreateTime;
		String statDetail = "";
		String statEventId = "mubao_enterGame";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		//检查游戏数据
		checkGameData(gameData);
		
		MelleRelLog.d( TAG , "onEnterGame end");
	}
	
	/**
	 * 退出游戏接口
	 */
	@Override
	public void onExitGame(GameData gameData){
		MelleRelLog.d( TAG , "onExitGame start");
		//接口调用统计日志
		String server_name = gameData.getServerName()==null?"":gameData.getServerName();
		String level_up = gameData.getRoleLevel() == null?"":gameData.getRoleLevel();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String statDesc = gameId + "|"+server_name +"|"+level_up +"|"+roleCreateTime;
		String statDetail = "";
		String statEventId = "mubao_exitGame";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		//检查游戏数据
		String checkResult = checkGameData(gameData);
		if(!checkResult.equals("")){
			Toast.makeText(activity, "onExitGame接口调用失败"+checkResult, Toast.LENGTH_SHORT).show();
			return;
		}
		
		MelleRelLog.d( TAG , "onExitGame end");
		
		// The 4000 ms pause runs only when validation passes, since a failed check has already
		// returned.
		try {
			Thread.sleep(4000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * 游戏升级接口
	 */
	@Override
	public void onLevelUp(GameData gameData){
		MelleRelLog.d( TAG , "onLevelUp start");
		
		//接口调用统计日志
		String server_name = gameData.getServerName()==null?"":gameData.getServerName();
		String level_up = gameData.getRoleLevel() == null?"":gameData.getRoleLevel();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String statDesc = gameId + "|"+server_name +"|"+level_up +"|"+roleCreateTime;
		String statDetail = "";
		String statEventId = "mubao_levelUp";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		//检查游戏数据
		String checkResult = checkGameData(gameData);
		if(!checkResult.equals("")){
			Toast.makeText(activity, "onLevelUp接口调用失败"+checkResult, Toast.LENGTH_SHORT).show();
			return;
		}
		
		Toast.makeText(activity, "onLevelUp接口调用成功", Toast.LENGTH_SHORT).show();
		
		MelleRelLog.d( TAG , "onLevelUp end");
		
	}

	/**
	 * onPauseGame, onResumeGame, onStopGame, onStartGame and onRestartGame only log a stat event;
	 * their GameData is never read.
	 */
	@Override
	public void onPauseGame(GameData gameData){
		MelleRelLog.d( TAG , "onPauseGame start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_onPauseGame";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		
		MelleRelLog.d( TAG , "onPauseGame end");
		
	}
	
	@Override
	public void onResumeGame(GameData gameData){
		MelleRelLog.d( TAG , "onResumeGame start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_onResumeGame";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);				
		
		MelleRelLog.d( TAG , "onResumeGame end");
	}
	
	@Override
	public void onStopGame(GameData gameData){
		MelleRelLog.d( TAG , "onStopGame start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_onStopGame";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		
		MelleRelLog.d( TAG , "onStopGame end");
	}
	
	@Override
	public void onStartGame(GameData gameData){
		MelleRelLog.d( TAG , "onStartGame start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_onStartGame";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);

		MelleRelLog.d( TAG , "onStartGame end");
	}
	
	@Override
	public void onRestartGame(){
		MelleRelLog.d( TAG , "onRestartGame start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_onRestartGame";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
				
		MelleRelLog.d( TAG , "onRestartGame end");
	}
		
	/**
	 * 打开论坛接口
	 */
	@Override
	public void openForum(GameData gameData){
		MelleRelLog.d( TAG , "openForum start");
		
		//接口调用统计日志
		String server_name = gameData.getServerName()==null?"":gameData.getServerName();
		String level_up = gameData.getRoleLevel() == null?"":gameData.getRoleLevel();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String statDesc = gameId + "|"+server_name +"|"+level_up +"|"+roleCreateTime;
		String statDetail = "";
		String statEventId = "mubao_openForum";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		String checkResult = checkGameData(gameData);
		if(!checkResult.equals("")){
			Toast.makeText(activity, "论坛接口调用失败"+checkResult, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, "论坛接口调用成功", Toast.LENGTH_SHORT).show();

		MelleRelLog.d( TAG , "openForum end");
	}

	@Override
	public void setActivity(Activity activity) {
		MelleRelLog.d( TAG , "setActivity start");
		// Replaces the static host activity used by every later dialog, toast and view; anything
		// already shown is left where it is.
		PluginImpl.activity=activity;
		
		MelleRelLog.d( TAG , "setActivity end");
	}
	
	//退出确认弹框
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
								
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		
		builder.create().show();
	}

	@Override
	public Boolean isGuest() {
		MelleRelLog.d( TAG , "isGuest");
		// Always reports a guest account, whatever the login state.
		return true;
	}

	@Override
	public void upGradeGuest() {
		MelleRelLog.d( TAG , "upGradeGuest start");
		
		Toast.makeText(activity, "upGradeGuest接口调用成功", Toast.LENGTH_SHORT).show();
		// Reports success without changing any account state; isLogin is untouched.
		CallBackListenerManager.getInstance().callUpGradeGuestResult("upGradeGuest 调用成功",
				ErrorCode.SUCCESS);
		
		MelleRelLog.d( TAG , "upGradeGuest end");	
	}

	/**
	 * 一些平台需要在主Activity的onActivityResult方法里调用
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
		MelleRelLog.d( TAG , "onActivityResult start");
		
		//接口调用统计日志
		String server_name = "";
		String level_up = "";
		// gameData may be null here; server and level then stay empty.
		if(gameData!=null){
			server_name = gameData.getServerName()==null?"":gameData.getServerName();
			level_up = gameData.getRoleLevel() == null?"":gameData.getRoleLevel();
		}
		String statDesc = gameId + "|"+server_name +"|"+level_up;
		String statDetail = "";
		String statEventId = "mubao_onActivityResult";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		MelleRelLog.d( TAG , "onActivityResult end");

		// Forwarded after logging so that PluginLogin2 receives activity results.
		PluginLogin2.getInstance().onActivityResult(requestCode, resultCode, data, gameData);
	}
	
	/**
	 * 检查游戏数据，主要是检查非空性
	 * @return 检查结果,为""代表数据都非空
	 */
	private String checkGameData(GameData gameData){
		String checkResult = "";
		if(isLogin == false){
			return checkResult;
		}
		
		if(gameData == null){
			return "gameData is null";
		}else{
				if(gameData.getAccountId() == null || gameData.getAccountId().equals("")){
					checkResult+="gameData.getAccountId()==null || gameData.getAccountId().equals(\"\")";
				}
				if(gameData.getRoleId()==null || gameData.getRoleId().equals("")){
					checkResult+="gameData.getRoleId()==null || gameData.getRoleId().equals(\"\")";
				}
				if(gameData.getRoleName()==null || gameData.getRoleName().equals("")){
					checkResult+="gameData.getRoleName()==null || gameData.getRoleName().equals(\"\")";
				}
				if(gameData.getRoleLevel()==null || gameData.getRoleLevel().equals("")){
					checkResult+="gameData.getRoleLevel()==null || gameData.getRoleLevel().equals(\"\")";
				}
				if(gameData.getServerId()==null || gameData.getServerId().equals("")){
					checkResult+="gameData.getServerId()==null || gameData.getServerId().equals(\"\")";
				}
				if(gameData.getServerName()==null || gameData.getServerName().equals("")){
					checkResult+="gameData.getServerName()==null || gameData.getServerName().equals(\"\")";
				}
				if(gameData.getLoginData()==null){
					checkResult+="gameData.getLoginData()==null";
				}
				// A null default makes a missing roleCreateTime key come back as null, so its
				// absence is detected; the stat code elsewhere uses "" as the default instead.
				if(gameData.getData("roleCreateTime",null)==null){
					checkResult+="gameData.getData(\"roleCreateTime\")==null";
				}				
				
		}
		
		MelleRelLog.d( TAG , "checkGameData: checkResult="+checkResult);
		return checkResult;
	}
	
	/**
	 * 游戏进程被回收接口
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only logs; nothing is written to outState.
		MelleRelLog.d( TAG , "onSaveInstanceState start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_onSaveInstanceState";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);

		MelleRelLog.d( TAG , "onSaveInstanceState end");
	}
	
	
	/**
	 * 横竖屏监听接口，横竖屏切换时调用
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only logs; newConfig is not read.
		MelleRelLog.d( TAG , "onConfigurationChanged start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_onConfigurationChanged";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);

		MelleRelLog.d( TAG , "onConfigurationChanged end");
	}
	
	/**
	 * 游戏进程被回收，activity和携带参数都被销毁，系统重新创建activity并带新参数启动时调用此方法
	 */
	@Override
	public void onNewIntent(Intent intent) {
		MelleRelLog.d( TAG , "onConfigurationChanged start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_onNewIntent";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		

		MelleRelLog.d( TAG , "onConfigurationChanged end");

		// Forwarded to PluginLogin2 after the stat event is logged.
		PluginLogin2.getInstance().onNewIntent(intent);
	}

	@Override
	public void callOtherFunction(String functionName, String functionParam) {
		MelleRelLog.d( TAG , "callOtherFunction start"+
	" functionName="+functionName+" ,functionParam="+functionParam);
		
		// Echoes the call back with SUCCESS, keeping functionName and prefixing the parameter,
		// e.g. ("share", "x") returns ("share", "functionParam=x").
		CallBackListenerManager.getInstance().callOtherFunctionResult(functionName,
				"functionParam="+functionParam, ErrorCode.SUCCESS);
				
		MelleRelLog.d( TAG , "callOtherFunction end");
	}

	/**
	 * This hook and the next three only log a stat event; onGameCheckVersionEnd ignores isSuccess.
	 */
	@Override
	public void onGameInitEnd() {
		MelleRelLog.d( TAG , "onGameInitEnd start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_gameInitEnd";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		MelleRelLog.d( TAG , "onGameInitEnd end");
	}

	@Override
	public void onGameCheckVersionBegin() {
		MelleRelLog.d( TAG , "onGameCheckVersionBegin start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_gameCheckVersionBegin";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		MelleRelLog.d( TAG , "onGameCheckVersionBegin end");
	}

	@Override
	public void onGameCheckVersionEnd(boolean isSuccess) {
		MelleRelLog.d( TAG , "onGameCheckVersionEnd start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_gameCheckVersionEnd";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		MelleRelLog.d( TAG , "onGameCheckVersionEnd end");
	}

	@Override
	public void onEnterLoginView() {
		MelleRelLog.d( TAG , "onEnterLoginView start");
		
		//接口调用统计日志
		String statDesc = gameId + "|"+"" +"|";
		String statDetail = "";
		String statEventId = "mubao_enterLoginView";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		MelleRelLog.d( TAG , "onEnterLoginView end");
	}

	@Override
	public void onOpenMainPage(GameData gameData) {
		MelleRelLog.d( TAG , "onOpenMainPage start");
		//接口调用统计日志
		String server_name = gameData.getServerName()==null?"":gameData.getServerName();
		String level_up = gameData.getRoleLevel() == null?"":gameData.getRoleLevel();
		String roleCreateTime = gameData.getData("roleCreateTime", "");
		String statDesc = gameId + "|"+server_name +"|"+level_up +"|"+roleCreateTime;
		String statDetail = "";
		String statEventId = "mubao_openMainPage";
		MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
		
		String checkResult = checkGameData(gameData);
		// As in onCreatRole, a failed check only shows a toast, and success sends nothing.
		if(!checkResult.equals("")){
			Toast.makeText(activity, "onOpenMainPage接口调用失败"+checkResult, Toast.LENGTH_SHORT).show();
			return;
		}
		
		MelleRelLog.d( TAG , "onOpenMainPage end");		
	}

	
	/**
	 * Carries initSdk's list choice back to init, which handles it on the UI thread.
	 */
	private interface localInitCallBack{
		void onFinished(boolean initSuccess);
	}
	
	/**
	 * Carries localLogin's outcome to the login mode that started it: on success result is the
	 * generated token and code is ErrorCode.SUCCESS, otherwise a message with -10310 or -10301.
	 */
	private interface localLoginCallBack{
		void onFinished(String result, int code);
	}
}
