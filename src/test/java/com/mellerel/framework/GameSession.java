/*
 * Plays the game's part in the SDK tests. The constructor clears MelleRelManager's singleton
 * field, starts the report and API servers and builds an activity, so sdk() hands out a fresh
 * manager. The helpers drive the SDK's dialogs through the main looper: choose picks a list item,
 * while fill and press find a text field or button by hint or text in the latest dialog, each
 * waiting until it appears. Every callback appends one line to results, and result waits for the
 * first line with a given prefix.
 */
package com.mellerel.framework;

import static com.elvano.sdk.log.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/**
 * The game's side in the SDK tests: a plain activity, a new MelleRelManager for each test (a new
 * game session, so its repeat guards start over) and every callback written down as
 * "callback code message".
 */
public class GameSession implements IPlatformInitCallBack, ILogoutCallBack, ILoginCallBack, IPayCallBack,
		IExitCallBack, IUpGradeGuestCallBack, IShowLogoCallBack, IOtherFunctionCallBack, IStatisticsInitCallBack {

	/**
	 * Copy-on-write, so result can iterate it while a callback appends without a
	 * ConcurrentModificationException; lines stay in arrival order.
	 */
	public final List<String> results = new CopyOnWriteArrayList<String>();
	public final Activity activity;

	public GameSession() throws Exception {
		Field instance = MelleRelManager.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		// With _instance cleared, the next getInstance builds a new manager, so no state from an
		// earlier test carries over.
		instance.set(null, null);
		// Starts the report server or clears what it received, so report lookups see only this
		// session's reports.
		com.elvano.sdk.log.TestSupport.reportServer();
		ApiServer.start();
		// setup() takes the activity through create, start and resume so dialogs can be shown over
		// it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	public MelleRelManager sdk() {
		return MelleRelManager.getInstance();
	}

	/** init with the test server type, answered with the init choice and a version choice. */
	public void init(String initChoice) throws Exception {
		sdk().init(activity, MelleRelPublicVariables.SP_URL_TYPE_TEST, this, this);
		choose(initChoice);
		// Only a successful init is followed by a version-check dialog; after a failed init none
		// appears, and waiting for one would time out.
		if (initChoice.equals("成功")) {
			choose("没有更新");
		}
	}

	/** Logs in through the demo platform's login view. */
	public void login(String user) throws Exception {
		sdk().login(this);
		fill("用户名", user);
		fill("密码", "secret");
		press("登录");
	}

	/** Picks the item of the list dialog on screen. */
	public void choose(String item) throws Exception {
		// Dialogs appear only after queued main-looper work runs, so this waits up to 5 seconds
		// for a showing alert that lists the item.
		waitFor("a list with " + item, 5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).contains(item));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// clickOnItem takes the item's index, found in the same item list.
		shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
		// Dismissing the dialog means a later choose or find waits for the next dialog rather than
		// matching this one again.
		dialog.dismiss();
	}

	/** Types into the field with the hint, in the dialog on screen. */
	public void fill(String hint, String text) throws Exception {
		find(EditText.class, hint).setText(text);
	}

	/** Taps the button with the word, in the dialog on screen. */
	public void press(String word) throws Exception {
		find(Button.class, word).performClick();
	}

	private <T extends TextView> T find(final Class<T> type, final String text) throws Exception {
		// Waits up to 10 seconds for the view in the latest showing dialog's decor view, then
		// searches once more to return it.
		waitFor("a view showing " + text, 10000, () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type, text) != null);
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type, text);
	}

	/** The view of the type whose word or hint is the text. */
	public static <T extends TextView> T find(View view, Class<T> type, String text) {
		// A view matches when it is of the type and its text or hint equals the text;
		// String.valueOf turns a null hint into "null", so a missing hint never matches ordinary
		// text.
		if (type.isInstance(view) && (text.equals(((TextView) view).getText().toString())
				|| text.equals(String.valueOf(((TextView) view).getHint())))) {
			return type.cast(view);
		}
		// Searches depth-first and returns the first match in child order, or null when none is
		// found.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits for a result that starts with the text, and gives it. */
	public String result(final String start) throws Exception {
		// Waits up to 15 seconds and gives the earliest matching line, so a second line with the
		// same prefix must be read another way, as the re-login test does.
		waitFor("a result " + start, 15000, () -> resultStarting(start) != null);
		return resultStarting(start);
	}

	/**
	 * Returns null while no line matches, which tests use to check that a callback never came.
	 */
	public String resultStarting(String start) {
		for (String result : results) {
			if (result.startsWith(start)) {
				return result;
			}
		}
		return null;
	}

	/** Game data with every field the demo platform checks. */
	public static GameData fullGameData() {
		GameData data = new GameData();
		data.setData(MelleRelPublicVariables.STAT_ACCOUNT, "account1");
		data.setData(MelleRelPublicVariables.STAT_ROLE_ID, "role1");
		data.setData(MelleRelPublicVariables.STAT_ROLE_NAME, "hero");
		data.setData(MelleRelPublicVariables.STAT_LEVEL, "20");
		data.setData(MelleRelPublicVariables.STAT_SERVER_ID, "s1");
		data.setData(MelleRelPublicVariables.STAT_SERVER_NAME, "S1");
		data.setData(GameData.LOGIN_DATA, "{}");
		// The stat trace test expects server s1, role name hero, level 20 and this create time in
		// its reports.
		data.setData("roleCreateTime", "1700000000");
		return data;
	}

	@Override
	public void OnInitedCallback(int type, String msg) {
		results.add("init " + type + " " + msg);
	}

	@Override
	public void OnCheckVersionCallback(int status, String msg, int code) {
		results.add("checkVersion " + status + " " + msg + " " + code);
	}

	@Override
	public void OnLogoutCallback(int type, String msg, int logoutType) {
		results.add("logout " + type + " " + msg + " " + logoutType);
	}

	@Override
	public void OnLoginCallback(int type, String msg) {
		results.add("login " + type + " " + msg);
	}

	@Override
	public void OnGetOrderIdSuccess(int type, String msg, String orderId) {
		// The msg argument is dropped; the line is "orderId <type> <orderId>", which
		// PluginImplTest splits on spaces.
		results.add("orderId " + type + " " + orderId);
	}

	@Override
	public void OnFinished(int type, String msg) {
		results.add("pay " + type + " " + msg);
	}

	@Override
	public void OnExitCallback(int type, String msg) {
		results.add("exit " + type + " " + msg);
	}

	@Override
	public void OnUpGradeGuestCallback(int type, String msg) {
		results.add("upGradeGuest " + type + " " + msg);
	}

	@Override
	public void OnShowLogoCallback(int type, String msg) {
		results.add("showLogo " + type + " " + msg);
	}

	@Override
	public void OnOtherFunctionCallback(int type, String msg, String functionName) {
		// The function name is written before msg, the reverse of the parameter order.
		results.add("otherFunction " + type + " " + functionName + " " + msg);
	}

	@Override
	public void OnStatisticsInitCallback(int type, String msg) {
		results.add("statisticsInit " + type + " " + msg);
	}
}
