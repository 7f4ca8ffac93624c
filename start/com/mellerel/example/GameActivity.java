/*
 * Chains the SDK's flows through their callbacks. onCreate calls init, the version-check callback
 * calls login, and a login of type 1 calls pay. The pay's OnFinished calls logout, and the logout
 * callback finishes the activity. A failed init or login finishes it early, so each step starts
 * only when the previous callback arrives.
 */
package com.mellerel.example;

import android.app.Activity;
import android.os.Bundle;

import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.data.GameData;

/**
 * The SDK's example: a game's part, and no more. It starts the SDK, logs in, pays once with its
 * game data and logs out, printing each callback's code and message; it finishes when done.
 */
public class GameActivity extends Activity {

	/**
	 * getInstance hands back the SDK's shared manager, and every step below uses this one
	 * reference.
	 */
	private final MelleRelManager sdk = MelleRelManager.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sdk.init(this, MelleRelPublicVariables.SP_URL_TYPE_TEST, new IPlatformInitCallBack() {

			@Override
			public void OnInitedCallback(int type, String msg) {
				System.out.println("init: " + type + " " + msg);
				// Only type 1 counts as a successful init; any other value ends the activity.
				if (type != 1) {
					finish();
				}
			}

			@Override
			public void OnCheckVersionCallback(int status, String msg, int code) {
				System.out.println("check version: " + status + " " + msg + " " + code);
				// Login starts from the version-check callback, not from OnInitedCallback,
				// whatever status the check reports.
				login();
			}
		}, new ILogoutCallBack() {

			@Override
			public void OnLogoutCallback(int type, String msg, int logoutType) {
				System.out.println("logout: " + type + " " + msg + " logout type " + logoutType);
				// This is the end of the chain; finishing here is what lets a runner that watches
				// isFinishing stop.
				finish();
			}
		});
	}

	/**
	 * A login of type 1 moves on to pay; any other type finishes the activity.
	 */
	private void login() {
		// the platform's login, then verified by the SDK's server
		sdk.loginMode2(new ILoginCallBack() {

			@Override
			public void OnLoginCallback(int type, String msg) {
				System.out.println("login: " + type + " " + msg);
				if (type == 1) {
					pay();
				} else {
					finish();
				}
			}
		});
	}

	private void pay() {
		// OnGetOrderIdSuccess only prints. OnFinished leads to logout whatever its type, so a
		// failed or cancelled pay still ends the run.
		sdk.pay(600, "gem60", "60 gems", "a pile of gems", "10", "gem", "Gems", "example", 0, new IPayCallBack() {

			@Override
			public void OnGetOrderIdSuccess(int type, String msg, String orderId) {
				System.out.println("order id: " + type + " " + orderId);
			}

			@Override
			public void OnFinished(int type, String msg) {
				System.out.println("pay: " + type + " " + msg);
				// A fresh GameData is built for the logout, with the same values that were sent
				// with the pay.
				sdk.logout(gameData());
			}
		}, gameData());
	}

	/**
	 * Builds a new GameData on each call with fixed values: account player1 on server 1, a
	 * level-12 role, an empty JSON object as login data, and a roleCreateTime entry set under a
	 * plain key rather than a MelleRelPublicVariables constant.
	 */
	private GameData gameData() {
		GameData data = new GameData();
		data.setData(MelleRelPublicVariables.STAT_ACCOUNT, "player1");
		data.setData(MelleRelPublicVariables.STAT_ROLE_ID, "1001");
		data.setData(MelleRelPublicVariables.STAT_ROLE_NAME, "hero");
		data.setData(MelleRelPublicVariables.STAT_LEVEL, "12");
		data.setData(MelleRelPublicVariables.STAT_SERVER_ID, "1");
		data.setData(MelleRelPublicVariables.STAT_SERVER_NAME, "server 1");
		data.setData(GameData.LOGIN_DATA, "{}");
		data.setData("roleCreateTime", "1700000000");
		return data;
	}
}
