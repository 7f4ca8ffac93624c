/*
 * Exercises MelleRelHttpApi and MelleRelUrlManager beneath the SDK's calls: request signing,
 * falling through a list of URLs, the token built by MelleRelComImpl, and how SP_URL_TYPE picks
 * hosts, region and timeout. Sent requests are read back from the report server by URL.
 */
package com.mellerel.framework;

import static com.elvano.sdk.log.TestSupport.requestsTo;
import static com.elvano.sdk.log.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ReportServer;

/** The rules beneath the SDK's server calls: signing, retries, tokens and the server choice. */
@RunWith(RobolectricTestRunner.class)
public class MelleRelHttpApiTest {

	@Test
	public void aSignKeyIsReplacedByTheSignOfTheSortedParameters() throws Exception {
		GameSession game = new GameSession();
		game.sdk().setActivity(game.activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("b", "2");
		params.put("a", "1");
		// The sign key entry is only an input: it must not be sent, and its value K ends the
		// string that is hashed.
		params.put(MelleRelPublicVariables.ONESDK_SIGN_KEY, "K");

		new MelleRelHttpApi().sendSync(MelleRelHttpApi.MelleRelHttpMethod.POST, "http://sign.example/check", params);

		Map<String, String> sent = requestsTo("http://sign.example/check").get(0).fields;
		assertFalse(sent.containsKey("sign_key"));
		// The signed string is the other fields sorted by name as key=value joined with '&', then
		// the key; for a=1, b=2 and the added data field it is "a=1&b=2&data=<data>K".
		assertEquals(StringUtil.MD5("a=1&b=2&data=" + sent.get("data") + "K"), sent.get("sign"));
	}

	@Test
	public void aFailedUrlIsRetriedOnTheNextAndTheLastUrlIsKept() throws Exception {
		new GameSession();
		final JSONObject[] answer = new JSONObject[1];
		// Nothing is expected to answer on localhost port 1, so the first URL fails and the second
		// is tried.
		String[] urls = { "http://localhost:1/Api/GetOrderId", "http://orders.example/Api/GetOrderId" };

		new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST, urls, new HashMap<String, String>(),
				new IHttpRequestJsonCallBack() {

					@Override
					public void callBack(JSONObject jsonObject) {
						answer[0] = jsonObject;
					}
				});

		waitFor("the answer", 10000, () -> answer[0] != null);
		// The second URL is called exactly once, and the callback still gets success false.
		assertFalse(answer[0].getBoolean("success"));
		assertEquals(1, requestsTo("http://orders.example/Api/GetOrderId").size());
		// The host of the URL that was reached is kept as the last URL, and the order URL is built
		// on it.
		assertEquals("http://orders.example", MelleRelUrlManager.getInstance().getlastUrl());
		assertEquals("http://orders.example/Api/Order", MelleRelUrlManager.getInstance().getOrderUrl());
	}

	@Test
	public void theTokenCarriesTheEncryptedSessionConfigIdChannelAndTime() throws Exception {
		GameSession game = new GameSession();
		game.sdk().attachBaseContext(game.activity.getApplicationContext());

		// A session string of 600 's' characters.
		String token = MelleRelComImpl.generateToken(new String(new char[600]).replace('\0', 's'));

		String[] parts = new String(Base64.decode(token, Base64.DEFAULT), "UTF-8").split("&");
		// The decoded token has four '&'-separated parts: encrypted session, config id, channel id
		// and time in seconds.
		assertEquals(4, parts.length);
		// 600 bytes make three RSA blocks of 256 bytes
		assertEquals(768, Base64.decode(parts[0], Base64.DEFAULT).length);
		assertEquals("10001", parts[1]);
		assertEquals("1001", parts[2]);
		// The time part is in Unix seconds and must lie within a minute of now.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(parts[3])) < 60);
	}

	@Test
	public void theServerTypeChoosesTheHostsRegionAndTimeout() {
		// SP_URL_TYPE is a static shared by every test, so its old value is saved and put back in
		// finally.
		int type = MelleRelPublicVariables.SP_URL_TYPE;
		try {
			MelleRelPublicVariables.SP_URL_TYPE = MelleRelPublicVariables.SP_URL_TYPE_TEST;
			assertArrayEquals(new String[] { "https://localhost:18443/Api/ClientVerify" },
					new MelleRelUrlManager().getLoginVerifyUrls());
			MelleRelPublicVariables.SP_URL_TYPE = MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_TW;
			assertArrayEquals(new String[] { "https://api.tw.example/Api/GetOrderId" },
					new MelleRelUrlManager().getOrderIDUrls());
			// setSpUrl derives IS_FOREIGN and httpTimeOut from SP_URL_TYPE, so it runs after each
			// change of type.
			MelleRelManager.setSpUrl();
			assertTrue(MelleRelPublicVariables.IS_FOREIGN);
			assertEquals(MelleRelPublicVariables.HTTP_TIME_OUT_FOREIGN, MelleRelPublicVariables.httpTimeOut);
			// China and an unknown type take one of China's two lists
			MelleRelPublicVariables.SP_URL_TYPE = 42;
			assertEquals(2, new MelleRelUrlManager().getHttpUrls().length);
			MelleRelPublicVariables.SP_URL_TYPE = MelleRelPublicVariables.SP_URL_TYPE_CHINA;
			MelleRelManager.setSpUrl();
			assertFalse(MelleRelPublicVariables.IS_FOREIGN);
			// The first China host may be either api1 or api2, so both are accepted.
			assertTrue(new MelleRelUrlManager().getHttpUrls()[0].matches("http://api[12]\\.cn\\.example"));
		} finally {
			MelleRelPublicVariables.SP_URL_TYPE = type;
		}
	}
}
