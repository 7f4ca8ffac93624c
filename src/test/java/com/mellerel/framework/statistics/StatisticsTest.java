/*
 * Two Robolectric tests drive the statistics calls through a GameSession and then use waitFor to
 * poll the reports that reportsOf returns until one with the expected event name appears. The
 * first test calls statisticsInit with the test url type and checks its result. It then sends a
 * custom event and an error and checks the type, description, config id and extras of what
 * arrived. The second test checks that a debug event handed to MelleRelStatisticsManager produces
 * no report of its own.
 */
package com.mellerel.framework.statistics;

import static com.elvano.sdk.log.TestSupport.reportsOf;
import static com.elvano.sdk.log.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mellerel.framework.GameSession;
import com.mellerel.framework.MelleRelPublicVariables;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ReportServer;

/** The statistics module, whose plug-in carries the game's events into the log collector. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	@Test
	public void eventsReachTheLogCollectorAfterStatisticsInit() throws Exception {
		GameSession game = new GameSession();
		game.sdk().statisticsInit(game.activity, MelleRelPublicVariables.SP_URL_TYPE_TEST, game);
		assertEquals("statisticsInit 1 statistics module initialization successed.", game.result("statisticsInit"));

		Map<String, String> account = new HashMap<String, String>();
		// The account set here is expected inside the custom event's extras JSON, not as a field
		// of its own.
		account.put(MelleRelPublicVariables.STAT_ACCOUNT, "account9");
		game.sdk().statisticsSetAccountInfo(account);
		Map<String, String> event = new HashMap<String, String>();
		event.put(MelleRelPublicVariables.STAT_EVENT_DESC, "opened");
		event.put("shelf", "gems");
		// Besides the description key, any other entry, such as shelf, is expected to travel
		// inside extras.
		game.sdk().statisticsOnCustomEvent("ShopOpened", event);
		// An empty map is enough for the error event; only its event type is checked.
		game.sdk().statisticsError("PayError", new HashMap<String, String>());

		// The sends happen off the test thread, so the test polls the captured reports instead of
		// asserting at once.
		waitFor("the custom event", 10000, () -> !reportsOf("ShopOpened").isEmpty());
		ReportServer.Request custom = reportsOf("ShopOpened").get(0);
		assertEquals("http://stat-cn.example/report", custom.url);
		assertEquals("internalNormal", custom.fields.get("event_type"));
		assertEquals("opened", custom.fields.get("description"));
		assertEquals("10001", custom.fields.get("os_config_id"));
		JSONObject extras = new JSONObject(custom.fields.get("extras"));
		assertEquals("gems", extras.getString("shelf"));
		assertEquals("account9", extras.getString("account"));
		waitFor("the error event", 10000, () -> !reportsOf("PayError").isEmpty());
		assertEquals("internalError", reportsOf("PayError").get(0).fields.get("event_type"));
	}

	@Test
	public void debugEventsAreNotSentAsCustomEvents() throws Exception {
		GameSession game = new GameSession();
		game.sdk().statisticsInit(game.activity, MelleRelPublicVariables.SP_URL_TYPE_TEST, game);

		// The debug event goes straight to the manager rather than through the SDK, with a null
		// info map.
		MelleRelStatisticsManager.getInstance().statisticsOnDebugEvent(game.activity, "DebugEvent", null);
		game.sdk().statisticsOnCustomEvent("AfterDebug", null);

		// Waiting for the later custom event first gives the debug event time to show up if it
		// were reported, so the empty check that follows is meaningful.
		waitFor("the custom event", 10000, () -> !reportsOf("AfterDebug").isEmpty());
		assertTrue(reportsOf("DebugEvent").isEmpty());
	}
}
