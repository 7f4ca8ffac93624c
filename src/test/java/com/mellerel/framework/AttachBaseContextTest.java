/*
 * Shows that attachBaseContext alone, with no init, loads the platform configuration and the demo
 * plug-in: before it the manager reports no forum; after it the configured ids are readable,
 * hasForum is true and the logout type is 114.
 */
package com.mellerel.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A game that starts the SDK from its Application's attachBaseContext. */
@RunWith(RobolectricTestRunner.class)
public class AttachBaseContextTest {

	@Test
	public void readsTheConfigurationAndAttachesThePlatformPlugin() {
		MelleRelManager manager = MelleRelManager.getInstance();
		assertFalse(manager.hasForum());

		manager.attachBaseContext(RuntimeEnvironment.getApplication());

		assertEquals("10001", manager.getPlatformConfig("osdk_conf_id", ""));
		assertEquals("7", manager.getPlatformConfig(MelleRelPublicVariables.GAME_ID, ""));
		// the demo platform plug-in answers now
		assertTrue(manager.hasForum());
		assertEquals(114, manager.getLogoutType());
	}
}
