/*
 * Checks the ad module and the install-referrer receiver by reading what the ad SDK's
 * PluginImplAds class logs under its tag, through Robolectric's ShadowLog. Each test starts from
 * adInit on a new GameSession, so the adInit line is the first log entry. Later entries follow the
 * order of the calls.
 */
package com.mellerel.framework.ad;

import static com.elvano.sdk.log.TestSupport.idle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.util.Log;

import com.mellerel.framework.GameSession;
import com.mellerel.framework.MelleRelPublicVariables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ad module and the install-referrer receiver, up to the ad SDK's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

	private GameSession game;

	@Before
	public void adInit() throws Exception {
		game = new GameSession();
		// adInit logs its config first, so index 0 of the ad log is the adInit line in each test.
		game.sdk().adInit(game.activity, MelleRelPublicVariables.SP_URL_TYPE_TEST);
	}

	private static List<String> adSdkLogs() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PluginImplAds")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void adInitHandsTheAdConfigurationAndEventsToTheAdSdk() {
		game.sdk().adEvent("purchase", Collections.singletonMap("amount", "6"));
		// onGameEvent with pauseGame and null data reaches the ad SDK as onPauseAd.
		game.sdk().onGameEvent("pauseGame", null);

		List<String> logs = adSdkLogs();
		assertEquals("adInit config=[{\"sdk_id\":\"0040001\",\"jar_name\":\"com.elvano.adsdkover.PluginImplAds\"}]",
				logs.get(0));
		assertEquals("adEvent purchase {amount=6}", logs.get(1));
		assertEquals("onPauseAd", logs.get(2));
	}

	@Test
	public void theInstallReferrerBroadcastReachesTheAdSdk() throws Exception {
		game.activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
		// The broadcast is delivered through the main looper, so the looper runs for 100 ms before
		// the log is read; index 1 follows the adInit line.
		idle(100);

		assertEquals("onReceive com.android.vending.INSTALL_REFERRER referrer=utm_source=test", adSdkLogs().get(1));
	}
}
