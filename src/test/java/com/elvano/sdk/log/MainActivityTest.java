/*
 * Taps each button of MainActivity under Robolectric and checks the outcome. An error reaches the
 * domestic report address with its fields and leaves the database once sent, and a custom event
 * reaches the command address. Count shows the stored total as a toast, times_100 stores a hundred
 * logs while offline, and an exception is stored at the crash and sent on the next start. Each
 * test resets the collector and report server, installs a default uncaught-exception handler that
 * records throwables, then builds the activity.
 */
package com.elvano.sdk.log;

import static com.elvano.sdk.log.TestSupport.reportServer;
import static com.elvano.sdk.log.TestSupport.reportsOf;
import static com.elvano.sdk.log.TestSupport.requestsTo;
import static com.elvano.sdk.log.TestSupport.storedLogs;
import static com.elvano.sdk.log.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ReportServer;

/** The buttons of the log collector app, each as a person taps it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Filled by the default handler installed in start(); only the exception test reads it.
	 */
	private final List<Throwable> crashes = new ArrayList<Throwable>();
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		TestSupport.restartLogCollector();
		reportServer();
		// the host's own default handler, as Android's runtime installs one before the app starts
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				crashes.add(ex);
			}
		});
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void tap(int id) {
		// performClick() runs the listener at once on the test thread, so its exceptions surface
		// in the caller.
		activity.findViewById(id).performClick();
	}

	private void disconnect() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	@Test
	public void errorIsReportedToTheDomesticServer() throws Exception {
		tap(R.id.error);

		waitFor("the error report", 15000, () -> !requestsTo("http://stat-cn.example/report").isEmpty());
		ReportServer.Request report = requestsTo("http://stat-cn.example/report").get(0);
		assertEquals("internalError", report.fields.get("event_type"));
		assertEquals("状态错误", report.fields.get("description"));
		assertEquals("10001", report.fields.get("os_config_id"));
		assertEquals("1001", report.fields.get("channel_id"));
		// a serious log asks for the DNS probe first
		assertEquals("GET", ReportServer.start().requests().get(0).method);
		// The count falling to 0 shows the sent row was deleted.
		waitFor("the sent log to leave the database", 5000, () -> storedLogs(activity) == 0);
	}

	@Test
	public void customIsReportedToTheCommandServer() throws Exception {
		tap(R.id.custom);

		waitFor("the command report", 15000, () -> !requestsTo("http://cmdstat.example/cmdReport").isEmpty());
		ReportServer.Request report = requestsTo("http://cmdstat.example/cmdReport").get(0);
		assertEquals("ping", report.fields.get("event_id"));
		assertEquals("cmd", report.fields.get("event_type"));
		assertEquals("账号", report.fields.get("account"));
		assertEquals("堆栈或者详细信息", report.fields.get("stack"));
		// extras arrives as a JSON string, parsed here to read one key.
		assertEquals("testOpGameId", new JSONObject(report.fields.get("extras")).getString("opGameId"));
	}

	@Test
	public void countShowsTheStoredLogs() throws Exception {
		disconnect();
		tap(R.id.error);
		waitFor("the error to be stored", 5000, () -> storedLogs(activity) == 1);

		tap(R.id.count);

		// The toast text is the stored count, here the single error.
		assertEquals("1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void times100StoresAHundredLogs() throws Exception {
		disconnect();

		tap(R.id.times_100);

		waitFor("a hundred stored logs", 20000, () -> storedLogs(activity) == 100);
		tap(R.id.count);
		assertEquals("100", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exceptionIsStoredAndSentByTheNextStart() throws Exception {
		try {
			tap(R.id.exception);
		} catch (ArithmeticException e) {
			// Robolectric rethrows the click's exception to the test, so the test hands it to the
			// current default handler itself, as the runtime does for an uncaught crash.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
		// One recorded crash and one stored log show the log was stored and the host's handler
		// still received the throwable.
		assertEquals(1, crashes.size());
		assertEquals(1, storedLogs(activity));

		// the process ends with the crash; the next start sends what was stored
		TestSupport.restartLogCollector();
		// Starts a fresh activity after the restart; no tap is needed for the stored crash to be
		// sent.
		Robolectric.buildActivity(MainActivity.class).setup();

		waitFor("the crash report", 15000, () -> !reportsOf("crash").isEmpty());
		ReportServer.Request report = reportsOf("crash").get(0);
		assertEquals("crash", report.fields.get("event_type"));
		assertTrue(report.fields.get("stack").startsWith("Exception: java.lang.ArithmeticException"));
	}
}
