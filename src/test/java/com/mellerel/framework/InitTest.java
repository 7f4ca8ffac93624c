/*
 * Checks what a successful init leaves behind: the init and no-update version callbacks, the
 * configuration values the game can read, the SDK version data, and the device data JSON with the
 * SDK, plug-in and framework versions.
 */
package com.mellerel.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mellerel.framework.data.SdkVersion;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MelleRelManager.init as the game calls it, and what the game reads after. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

	@Test
	public void initReadsTheConfigurationThenStartsThePlatform() throws Exception {
		GameSession game = new GameSession();

		game.init("成功");

		// Matched by prefix rather than position, so the order of the two callbacks is not checked
		// here.
		assertEquals("init 1 初始化成功", game.result("init"));
		assertEquals("checkVersion 1 没有更新 101", game.result("checkVersion"));
		assertEquals("10001", game.sdk().getPlatformConfig(MelleRelPublicVariables.OSDK_CONFIG_ID, ""));
		assertEquals("1001", game.sdk().getPlatformConfig(MelleRelPublicVariables.SPSDK_CHANNLEID, ""));
		assertEquals("7", game.sdk().getPlatformConfig(MelleRelPublicVariables.GAME_ID, ""));
		assertEquals("demo(1.0)", SdkVersion.getInstance().getData("third_version_login_version", ""));
	}

	@Test
	public void deviceDataChannelAndConfigurationAfterInit() throws Exception {
		GameSession game = new GameSession();
		game.init("成功");

		JSONObject deviceData = new JSONObject(game.sdk().getDeviceData());
		assertEquals("3.0.8", deviceData.getString("sdk_version"));
		assertEquals("demo(1.0)", deviceData.getString("pay_version"));
		assertEquals("demo_plugin(1.0)|demo_plugin(1.0)", deviceData.getString("plugin_version"));
		assertEquals("framework(3.0.8)|framework(3.0.8)", deviceData.getString("framework_version"));
		// Only the ending of the device id is fixed; its beginning is not checked.
		assertTrue(deviceData.getString("device_id").endsWith("_0_0"));
		assertEquals("1001", game.sdk().getChannelId());
		assertEquals("false", game.sdk().getPlatformConfig(MelleRelPublicVariables.SERVICE_DEBUG_MODE, ""));
		// A key with no configured value gives back the default passed in.
		assertEquals("none", game.sdk().getPlatformConfig("absent_key", "none"));
	}
}
