/*
 * Drives the log collector end to end under Robolectric. Each test resets the collector and report
 * server, may seed the LogCollector database or the default preferences, starts MainActivity,
 * saves logs, then polls what was stored and what reached the report addresses. It checks these
 * rules: debug logs are dropped, a refused log gets three tries, logs over two days old go unsent,
 * errors stop at a daily cap of 1000 that normal logs don't touch, a hundred stored logs push out
 * the oldest, and a foreign start reports abroad.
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

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.elvano.android.framework.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that decide what LogHandler stores and sends, with the app started as usual. */
@RunWith(RobolectricTestRunner.class)
public class LogHandlerTest {

	private Application app;

	@Before
	public void start() throws Exception {
		TestSupport.restartLogCollector();
		reportServer();
		app = RuntimeEnvironment.getApplication();
	}

	private MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void debugLogsAreNeitherStoredNorSentAtTheDefaultLevel() throws Exception {
		launch();
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the logs can only be stored, so the database shows which of them
		// were kept.
		shadowOf(manager).setActiveNetworkInfo(null);

		LogCollector.save(LogInfo.internalDebug("debugEvent"));
		LogCollector.save(LogInfo.internalNormal("normalEvent"));

		// A count of one whose first row is internalNormal shows the debug log never reached the
		// database.
		waitFor("the normal log to be stored", 5000, () -> storedLogs(app) == 1);
		assertEquals("internalNormal", DbUtils.create(app, "LogCollector").findFirst(UploadInfo.class).getEventType());
	}

	@Test
	public void aRefusedLogIsTriedThreeTimesThenDropped() throws Exception {
		launch();

		// no event: the server refuses it
		LogCollector.save(LogInfo.internalNormal(null));

		// Polls up to 15 seconds for exactly three requests to the domestic report address, then
		// for the row to be deleted.
		waitFor("three tries", 15000, () -> requestsTo("http://stat-cn.example/report").size() == 3);
		waitFor("the log to be dropped", 5000, () -> storedLogs(app) == 0);
		// Waiting 2.5 seconds more and still finding three requests shows no fourth try follows
		// the drop.
		Thread.sleep(2500);
		assertEquals(3, requestsTo("http://stat-cn.example/report").size());
	}

	@Test
	public void aLogOlderThanTwoDaysIsDroppedUnsent() throws Exception {
		UploadInfo old = UploadInfo.create(LogInfo.internalNormal("oldEvent"));
		// Backdates the log by 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, three days, before the
		// app starts, so the start finds it already past two days.
		old.setTs(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000);
		DbUtils.create(app, "LogCollector").saveOrUpdate(old);

		launch();
		LogCollector.save(LogInfo.internalNormal("newEvent"));

		waitFor("the new report", 10000, () -> !reportsOf("newEvent").isEmpty());
		assertTrue(reportsOf("oldEvent").isEmpty());
		assertEquals(0, storedLogs(app));
	}

	@Test
	public void errorsStopAtTheDailyCapThatNormalLogsDoNotCount() throws Exception {
		// Seeds 999 sends dated today, one below the cap that the last assertion reads as 1000.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("max_send_count", 999)
				.putLong("send_date", System.currentTimeMillis()).commit();
		launch();

		LogCollector.save(LogInfo.internalNormal("normalEvent"));
		LogInfo first = LogInfo.internalError();
		first.setDescription("first");
		LogCollector.save(first);
		// The two requests are the normal log and the first error; the error brings the count to
		// 1000 while the normal log adds nothing.
		waitFor("the last error of the day", 15000, () -> requestsTo("http://stat-cn.example/report").size() == 2);
		LogInfo second = LogInfo.internalError();
		second.setDescription("second");
		LogCollector.save(second);

		// The second error, over the cap, is kept in the database rather than sent.
		waitFor("the second error to be stored", 5000, () -> storedLogs(app) == 1);
		Thread.sleep(2500);
		assertEquals(2, requestsTo("http://stat-cn.example/report").size());
		assertEquals(1000, PreferenceManager.getDefaultSharedPreferences(app).getInt("max_send_count", 0));
	}

	@Test
	public void aCapReachedOnEarlierDaysStartsAgainWhenNoDateIsStored() throws Exception {
		// Stores a count of 1000 with no send_date; the count of 1 afterwards shows the missing
		// date reset the counter before the error was counted.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("max_send_count", 1000).commit();
		launch();

		LogCollector.save(LogInfo.internalError());

		waitFor("the error report", 15000, () -> !requestsTo("http://stat-cn.example/report").isEmpty());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("max_send_count", 0));
	}

	@Test
	public void theOldestOfAHundredStoredLogsMakesRoomForANewOne() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		MainActivity activity = launch();
		activity.findViewById(R.id.times_100).performClick();
		waitFor("a hundred stored logs", 20000, () -> storedLogs(app) == 100);

		// A 101st log keeps the total at 100, and the first row then holds the second account.
		LogCollector.save(LogInfo.internalNormal("oneMore"));

		// the first of the hundred (账号1) is dropped, the new log is stored
		waitFor("the oldest log to make room", 5000, () -> storedLogs(app) == 100
				&& "账号2".equals(DbUtils.create(app, "LogCollector").findFirst(UploadInfo.class).getAccount()));
	}

	@Test
	public void aForeignStartReportsToTheForeignServer() throws Exception {
		// Initialising with true before launch makes the start report only to the foreign address.
		LogCollector.init(app, true);
		MainActivity activity = launch();

		activity.findViewById(R.id.error).performClick();

		waitFor("the foreign report", 15000, () -> !requestsTo("http://stat-intl.example/report").isEmpty());
		assertTrue(requestsTo("http://stat-cn.example/report").isEmpty());
	}
}
