package com.elvano.sdk.log;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ReportServer;

/**
 * The start of the log collector app: MainActivity under Robolectric, the host here, with the
 * report stand-in. It taps the buttons named by -Dtaps, prints each toast, waits for the
 * background sends and prints every request the stand-in received:
 * mvn -q test -Dtest=LogCollectorStart -Dtaps=error,custom,count
 */
@RunWith(RobolectricTestRunner.class)
public class LogCollectorStart {

	private Throwable crash;

	@Test
	public void start() throws Exception {
		ReportServer server = ReportServer.start();
		// as Android's runtime does, a default handler is there before the app starts
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				crash = ex;
			}
		});
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		for (String name : System.getProperty("taps", "").split(",")) {
			int id = activity.getResources().getIdentifier(name.trim(), "id", activity.getPackageName());
			if (id == 0) {
				System.out.println("no button " + name);
				continue;
			}
			System.out.println("tap " + name);
			int toasts = ShadowToast.shownToastCount();
			try {
				activity.findViewById(id).performClick();
			} catch (RuntimeException e) {
				Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			if (crash != null) {
				System.out.println("the app stopped: " + crash);
				break;
			}
		}

		// the sends are done when nothing has been stored or sent for five seconds
		System.out.println("waiting for the background sends");
		TestSupport.waitUntilQuiet(5000, () -> TestSupport.storedLogs(activity) + "/" + server.requests().size());
		System.out.println("still stored: " + TestSupport.storedLogs(activity));
		for (ReportServer.Request request : server.requests()) {
			System.out.println("received: " + request);
		}
	}
}
