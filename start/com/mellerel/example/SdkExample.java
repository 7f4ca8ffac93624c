package com.mellerel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elvano.sdk.log.TestSupport;
import com.mellerel.framework.GameSession;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;
import standin.ReportServer;

/**
 * Runs the SDK's example game under Robolectric with the stand-in servers, answering the demo
 * platform as a person would: -Danswers gives the item number to pick in each list in turn
 * (init, version check, logout), -Duser and -Dpassword fill the login view, -Dpay=pay|cancel
 * answers the pay view. It prints what the stand-in servers received.
 * mvn -q test -Dtest=SdkExample -Danswers=1,2,1 -Duser=player1 -Dpassword=secret -Dpay=pay
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

	@Test
	public void run() throws Exception {
		ReportServer reports = ReportServer.start();
		ApiServer api = ApiServer.start();
		LinkedList<String> answers = new LinkedList<String>(Arrays.asList(System.getProperty("answers", "1,2,1").split(",")));
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

		Dialog answered = null;
		long end = System.currentTimeMillis() + 60000;
		while (!game.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog != answered && dialog.isShowing()) {
				answered = dialog;
				answer(dialog, answers);
			}
			Thread.sleep(50);
		}

		// the stat reports go out one every two seconds: wait until they stop
		TestSupport.waitUntilQuiet(5000, () -> reports.requests().size());
		for (ReportServer.Request request : api.requests()) {
			System.out.println("API server received: " + request);
		}
		for (ReportServer.Request request : reports.requests()) {
			System.out.println("report server received: " + request);
		}
	}

	private void answer(Dialog dialog, LinkedList<String> answers) {
		if (dialog instanceof ProgressDialog) {
			return;
		}
		if (dialog instanceof AlertDialog) {
			CharSequence[] items = shadowOf((AlertDialog) dialog).getItems();
			int item = Integer.parseInt(answers.isEmpty() ? "1" : answers.removeFirst().trim()) - 1;
			System.out.println("list " + shadowOf((AlertDialog) dialog).getTitle() + " " + Arrays.toString(items)
					+ ": " + items[item]);
			shadowOf((AlertDialog) dialog).clickOnItem(item);
			dialog.dismiss();
			return;
		}
		View view = dialog.getWindow().getDecorView();
		EditText user = GameSession.find(view, EditText.class, "用户名");
		if (user != null) {
			user.setText(System.getProperty("user", "player1"));
			GameSession.find(view, EditText.class, "密码").setText(System.getProperty("password", "secret"));
			System.out.println("login view: " + user.getText());
			GameSession.find(view, Button.class, "登录").performClick();
		} else {
			boolean pay = !"cancel".equals(System.getProperty("pay", "pay"));
			System.out.println("pay view: " + (pay ? "支付" : "取消"));
			GameSession.find(view, Button.class, pay ? "支付" : "取消").performClick();
		}
	}
}
