/*
 * Checks that one levelUp game event yields two reports at the stats server: the SDK's own trace
 * with event id LevelUp and the platform's with event id mubao_levelUp.
 */
package com.mellerel.demo.platform.sdk;

import static com.elvano.sdk.log.TestSupport.reportsOf;
import static com.elvano.sdk.log.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.mellerel.framework.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ReportServer;

/** A game event leaves its trace, the SDK's and the platform's, at the platform's stat server. */
@RunWith(RobolectricTestRunner.class)
public class StatTraceTest {

	@Test
	public void aLevelUpIsTracedByTheSdkAndThePlatform() throws Exception {
		GameSession game = new GameSession();
		game.init("成功");

		game.sdk().onGameEvent("levelUp", GameSession.fullGameData());

		// Reports are sent in the background, so the test waits up to 30 seconds for the
		// platform's report before reading both.
		waitFor("the platform's trace", 30000, () -> !reportsOf("mubao_levelUp").isEmpty());
		ReportServer.Request sdkTrace = reportsOf("LevelUp").get(0);
		assertEquals("http://stats.example/Home/MuBao/insertinfo", sdkTrace.url);
		assertEquals("s1", sdkTrace.fields.get("server"));
		assertEquals("hero", sdkTrace.fields.get("rolename"));
		// The platform's description joins game id 7, server name, level and role create time from
		// fullGameData with '|'.
		assertEquals("7|S1|20|1700000000", reportsOf("mubao_levelUp").get(0).fields.get("description"));
	}
}
