/*
 * Declares the contract a platform plugin fulfils, with no state or code of its own. It covers
 * hooks for the application and activity lifecycle, account actions (two login modes, fast login,
 * logout, guest upgrade) and payment. It also covers optional features that each come with a
 * boolean has… query, notifications about the game's progress, and a free-form call by name. A
 * caller holds one implementation and forwards the host's events and the player's actions to it,
 * and most calls carry a GameData with the current game state.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.data.GameData;

/**
 * 每个平台插件必须根据此类实现平台实例，插件还要提供public static getInstance()
 */
public abstract class MelleRelPlatformTemplate {

	public abstract void attachBaseContext(Context base);

	public abstract void applicationOnCreate(Context context);

	public abstract void setActivity(Activity activity);

	/**
	 * 初始化，结果通过CallBackListenerManager.callPlatformInitResult返回
	 */
	public abstract void init(Activity activity);

	public abstract void checkVersion();

	public abstract void login(GameData gameData);

	public abstract void loginMode2(GameData gameData);

	public abstract boolean hasFastLogin();

	public abstract void fastLogin(GameData gameData);

	public abstract void fastLoginMode2(GameData gameData);

	/**
	 * @return MelleRelPublicVariables中的登出类型
	 */
	public abstract int getLogoutType();

	public abstract void logout(GameData gameData);

	public abstract void pay(int amount, String productId, String productName, String productDesc, String pointRate,
			String pointName, String orderTitle, String customData, int channelId, GameData gameData);

	public abstract void exit(GameData gameData);

	public abstract boolean hasForum();

	public abstract void openForum(GameData gameData);

	public abstract boolean hasPlatformCenter();

	public abstract void enterPlatformCenter(GameData gameData);

	public abstract boolean hasCustomerService();

	public abstract void enterCustomerService(GameData gameData);

	public abstract boolean hasFloatWindow();

	public abstract void openFloatWindow(int x, int y, GameData gameData);

	public abstract void closeFloatWindow();

	/**
	 * Returns a boxed Boolean, so an implementation may answer null; a caller that unboxes it into
	 * a boolean then gets a NullPointerException.
	 */
	public abstract Boolean isGuest();

	public abstract void upGradeGuest();

	/**
	 * Name and parameter are both plain strings; which names mean anything is left to each
	 * implementation, so an unknown name is the plugin's to handle.
	 */
	public abstract void callOtherFunction(String functionName, String functionParam);

	public abstract void onEnterGame(GameData gameData);

	public abstract void onCreatRole(GameData gameData);

	public abstract void onLevelUp(GameData gameData);

	public abstract void onPauseGame(GameData gameData);

	public abstract void onResumeGame(GameData gameData);

	public abstract void onStopGame(GameData gameData);

	public abstract void onStartGame(GameData gameData);

	public abstract void onRestartGame();

	public abstract void onExitGame(GameData gameData);

	public abstract void onGameInitEnd();

	public abstract void onGameCheckVersionBegin();

	public abstract void onGameCheckVersionEnd(boolean isSuccess);

	public abstract void onEnterLoginView();

	public abstract void onOpenMainPage(GameData gameData);

	/**
	 * Receives Android's request code, result code and Intent, plus the current GameData.
	 */
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onNewIntent(Intent intent);

	public abstract void onDestroy();
}
