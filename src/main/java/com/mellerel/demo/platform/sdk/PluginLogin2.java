/*
 * Shows a login dialog with user name and password fields. Pressing login copies both inputs and
 * the configured game id into public static fields and reports code 0. Cancel reports -1 and
 * leaves those fields unchanged, so they keep the last login until the next one overwrites them.
 * onActivityResult and onNewIntent only write to the log.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.util.MelleRelLog;

/**
 * 平台的登录页面：用户名、密码，登录和取消按钮。登录后用户名、密码和游戏id保存在静态变量中
 */
public class PluginLogin2 {

	private static String TAG = PluginLogin2.class.getSimpleName();
	private static PluginLogin2 instance = null;

	/**
	 * These start as empty strings, so before any login they read "" rather than null.
	 */
	public static String sUserName = "";
	public static String sPassword = "";
	public static String sGameId = "";

	public static PluginLogin2 getInstance() {
		if (instance == null) {
			instance = new PluginLogin2();
		}
		return instance;
	}

	/**
	 * 登录返回code 0，取消返回code -1
	 */
	public void showLoginView(Activity activity, boolean debugMode, final IPlugLoginCallBack callBack) {
		MelleRelLog.d(TAG, "showLoginView debugMode=" + debugMode);
		final Dialog dialog = new Dialog(activity);
		dialog.setTitle("登录");
		dialog.setCancelable(false);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText userName = new EditText(activity);
		userName.setHint("用户名");
		final EditText password = new EditText(activity);
		password.setHint("密码");
		// The password variation masks the typed characters, and it needs TYPE_CLASS_TEXT in the
		// same flags to take effect.
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Button login = new Button(activity);
		login.setText("登录");
		Button cancel = new Button(activity);
		cancel.setText("取消");
		layout.addView(userName);
		layout.addView(password);
		layout.addView(login);
		layout.addView(cancel);

		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Inputs are taken exactly as typed, with no trimming or empty check, so an empty
				// user name still reports code 0.
				sUserName = userName.getText().toString();
				sPassword = password.getText().toString();
				// The game id is read from the platform config when the button is pressed, and a
				// missing key gives "".
				sGameId = PlatformConfig.getInstance().getData(MelleRelPublicVariables.GAME_ID, "");
				dialog.dismiss();
				// e.g. typing "user1" gives code 0 with the message "login user1".
				callBack.onFinish(0, "login " + sUserName);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callBack.onFinish(-1, "login cancelled");
			}
		});
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * 登录页面没有启动其他activity，只输出log
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
		MelleRelLog.d(TAG, "onActivityResult requestCode=" + requestCode + " ,resultCode=" + resultCode);
	}

	public void onNewIntent(Intent intent) {
		MelleRelLog.d(TAG, "onNewIntent");
	}
}
