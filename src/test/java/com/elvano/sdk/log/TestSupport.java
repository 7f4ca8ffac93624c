package com.elvano.sdk.log;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.DbUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ReportServer;

/**
 * What the tests share: waiting while the main looper runs, the report stand-in, the collector's
 * database and a new LogHandler for each test.
 */
public final class TestSupport {

	/** Runs the main looper until the condition holds; fails after timeoutMs. */
	public static void waitFor(String what, long timeoutMs, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			idle(50);
		}
	}

	/** Runs the main looper for ms milliseconds. */
	public static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until the state has stayed the same for quietMs. */
	public static void waitUntilQuiet(long quietMs, Callable<Object> state) throws Exception {
		Object last = state.call();
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < quietMs) {
			idle(200);
			Object now = state.call();
			if (!now.equals(last)) {
				last = now;
				quietSince = System.currentTimeMillis();
			}
		}
	}

	/** Starts the report stand-in, or forgets what it received so far. */
	public static ReportServer reportServer() throws Exception {
		ReportServer server = ReportServer.start();
		server.requests().clear();
		return server;
	}

	/** The requests that reached the url, in order. */
	public static List<ReportServer.Request> requestsTo(String url) throws Exception {
		List<ReportServer.Request> found = new ArrayList<ReportServer.Request>();
		for (ReportServer.Request request : ReportServer.start().requests()) {
			if (request.url.equals(url)) {
				found.add(request);
			}
		}
		return found;
	}

	/** The reports with the event_id, to whatever url. */
	public static List<ReportServer.Request> reportsOf(String eventId) throws Exception {
		List<ReportServer.Request> found = new ArrayList<ReportServer.Request>();
		for (ReportServer.Request request : ReportServer.start().requests()) {
			if (eventId.equals(request.fields.get("event_id"))) {
				found.add(request);
			}
		}
		return found;
	}

	public static long storedLogs(Context context) throws Exception {
		return DbUtils.create(context, "LogCollector").count(UploadInfo.class);
	}

	/**
	 * LogCollector keeps one LogHandler for the life of the process. Each test is a new process
	 * here: stop the old handler's thread and let the next init create a new one.
	 */
	public static void restartLogCollector() throws Exception {
		Field field = LogCollector.class.getDeclaredField("sLogHandler");
		field.setAccessible(true);
		LogHandler old = (LogHandler) field.get(null);
		if (old != null) {
			Field handler = LogHandler.class.getDeclaredField("mHandler");
			handler.setAccessible(true);
			Looper looper = ((Handler) handler.get(old)).getLooper();
			looper.quit();
			looper.getThread().interrupt();
			looper.getThread().join(30000);
			field.set(null, null);
		}
	}
}
