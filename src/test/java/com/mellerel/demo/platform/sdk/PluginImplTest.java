/*
 * Drives the demo platform plug-in through MelleRelManager the way a game would, with a
 * GameSession receiving every callback. Each test calls an SDK method and answers the dialog the
 * plug-in shows by choosing a list item, filling a field or pressing a button. It then reads the
 * callback line the session recorded. The login-mode-2 and pay tests also check the requests and
 * orders the ApiServer holds. A new GameSession resets the manager singleton, and newGame clears
 * the ApiServer's requests, so request counts and indexes start from zero in each test.
 */
package com.mellerel.demo.platform.sdk;

import static com.elvano.sdk.log.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellerel.framework.GameSession;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.GameData;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import standin.ReportServer;

/** The demo platform plug-in, reached through MelleRelManager as a game calls it. */
@RunWith(RobolectricTestRunner.class)
public class PluginImplTest {

	/**
	 * Replaced before each test; its constructor clears the MelleRelManager singleton, so sdk() in
	 * a test reaches a manager with no earlier init or login.
	 */
	private GameSession game;

	@Before
	public void newGame() throws Exception {
		game = new GameSession();
		// Clearing the request list here means apiRequests().get(0) and size checks see only the
		// requests made by the current test.
		ApiServer.start().requests().clear();
	}

	private List<ReportServer.Request> apiRequests() throws Exception {
		return ApiServer.start().requests();
	}

	@Test
	public void initSucceedsThenChecksTheVersion() throws Exception {
		// Calls init directly instead of game.init, which would answer the version dialog with the
		// no-update choice; here the test picks the update choice itself.
		game.sdk().init(game.activity, MelleRelPublicVariables.SP_URL_TYPE_TEST, game, game);
		game.choose("成功");
		game.choose("有更新");

		// Read by index, so the init callback must arrive before the version-check callback.
		assertEquals("init 1 初始化成功", game.results.get(0));
		assertEquals("checkVersion 1 有更新 100", game.results.get(1));
	}

	@Test
	public void initFailsWithoutAVersionCheck() throws Exception {
		// On the failure choice game.init waits for no version dialog, and exactly one callback
		// line is recorded.
		game.init("失败");

		assertEquals("init -10300 初始化失败", game.results.get(0));
		assertEquals(1, game.results.size());
	}

	@Test
	public void loginBeforeASuccessfulInitIsRefused() throws Exception {
		game.init("失败");

		game.sdk().login(game);

		// result waits up to 15 seconds for a line starting with "login"; the expected code is the
		// refusal given when init did not succeed.
		assertEquals("login -10310 登录检测到初始化未成功", game.result("login"));
	}

	@Test
	public void loginAnswersATokenOfTheSession() throws Exception {
		game.init("成功");

		game.login("alice");

		// The line is "login <code> <token>", so after splitting on spaces index 1 is the code and
		// index 2 the Base64 token.
		String[] result = game.result("login").split(" ");
		assertEquals("1", result[1]);
		// The decoded token is '&'-separated, and its second field is the osdk config id 10001
		// that InitTest reads back from the configuration.
		String[] token = new String(Base64.decode(result[2], Base64.DEFAULT), "UTF-8").split("&");
		assertEquals("10001", token[1]);
		// The plug-in's login class keeps the last user name and game id in static fields, which
		// the test reads directly.
		assertEquals("alice", PluginLogin2.sUserName);
		assertEquals("7", PluginLogin2.sGameId);
	}

	@Test
	public void aCancelledLoginViewFailsTheLogin() throws Exception {
		game.init("成功");

		game.sdk().login(game);
		// Pressing the cancel button closes the login view without logging in, and the login fails
		// with the plug-in's cancellation message.
		game.press("取消");

		assertEquals("login -10301 login cancelled", game.result("login"));
	}

	@Test
	public void loginMode2IsVerifiedByTheServer() throws Exception {
		game.init("成功");

		game.sdk().loginMode2(game);
		game.fill("用户名", "bob");
		game.press("登录");

		// The whole JSON answer of the verification becomes the callback message, so the test
		// checks its opening brace and its msg field.
		assertTrue(game.result("login").startsWith("login 1 {"));
		assertTrue(game.result("login").contains("\"msg\":\"verified\""));
		// The first request must go to the login-verify URL that MelleRelUrlManager gives for
		// SP_URL_TYPE_TEST.
		assertEquals("https://localhost:18443/Api/ClientVerify", apiRequests().get(0).url);
	}

	@Test
	public void logoutWithoutOpeningLogin() throws Exception {
		game.init("成功");
		game.login("alice");
		// Waiting for the login result makes sure the login finished before logout starts.
		game.result("login");

		game.sdk().logout(GameSession.fullGameData());
		game.choose("注销成功后不会打开登录页面");

		// The last number is the logout type, which follows the choice: 109 here, 110 when the
		// login page is reopened.
		assertEquals("logout 1 logout success 109", game.result("logout"));
	}

	@Test
	public void aFailedLogout() throws Exception {
		game.init("成功");

		// No login happened first; the failure comes from the dialog choice alone.
		game.sdk().logout(GameSession.fullGameData());
		game.choose("注销失败");

		assertEquals("logout -10302 logout failed 109", game.result("logout"));
	}

	@Test
	public void logoutThatOpensLoginLogsInAgainInTheLastMode() throws Exception {
		game.init("成功");
		game.sdk().loginMode2(game);
		game.fill("用户名", "bob");
		game.press("登录");
		// This first login uses mode 2, so one verify request has reached the ApiServer before
		// logout.
		game.result("login");

		game.sdk().logout(GameSession.fullGameData());
		// This choice makes the plug-in show its login view again, which the test fills with a
		// second user.
		game.choose("注销成功后会自动打开登录页面");
		game.fill("用户名", "carol");
		game.press("登录");

		assertEquals("logout 1 logout success 110", game.result("logout"));
		// The second login answers in the background, so the test waits for two successful mode-2
		// login lines; two verify requests then show the reopened login went through mode 2 again.
		waitFor("the second login", 10000,
				() -> game.results.stream().filter(result -> result.startsWith("login 1 {")).count() == 2);
		assertEquals(2, apiRequests().size());
		assertEquals("carol", PluginLogin2.sUserName);
	}

	@Test
	public void payGetsAnOrderIdThenPaysInThePayView() throws Exception {
		game.init("成功");
		game.login("alice");
		game.result("login");

		game.sdk().pay(6, "gem60", "60 gems", "a pile of gems", "10", "gem", "Gems", "custom", 0, game,
				GameSession.fullGameData());
		// pay first asks for an order id and reports it as "orderId <code> <id>", so index 2 is
		// the id; the pay view is pressed only after that.
		String orderId = game.result("orderId").split(" ")[2];
		game.press("支付");

		// The orderId line must be second to last, right before the pay result, so the id arrived
		// before payment finished.
		assertEquals("orderId 1 " + orderId, game.results.get(game.results.size() - 2));
		assertEquals("pay 1 支付成功", game.result("pay"));
		// The newest stored order must carry this id, amount 6, the account from fullGameData and
		// channel 1001, with paid still "false".
		Map<String, String> order = ApiServer.start().orders().get(ApiServer.start().orders().size() - 1);
		assertEquals(orderId, order.get("orderId"));
		assertEquals("6", order.get("amount"));
		assertEquals("account1", order.get("user_id"));
		assertEquals("1001", order.get("channel_id"));
		assertEquals("false", order.get("paid"));
	}

	@Test
	public void aCancelledPayViewFailsThePay() throws Exception {
		game.init("成功");

		game.sdk().pay(6, "gem60", "60 gems", "", "10", "gem", "Gems", "", 0, game, GameSession.fullGameData());
		// Even without a login an order id is obtained first; waiting for it makes sure the pay
		// view is up before cancelling.
		game.result("orderId");
		game.press("取消");

		assertEquals("pay -10304 支付失败", game.result("pay"));
	}

	@Test
	public void payAfterLoginRefusesIncompleteGameData() throws Exception {
		game.init("成功");
		game.login("alice");
		game.result("login");
		GameData data = new GameData();
		// Only the server name is set, so the account id is missing and the plug-in refuses the
		// pay.
		data.setData(MelleRelPublicVariables.STAT_SERVER_NAME, "S1");

		game.sdk().pay(6, "gem60", "60 gems", "", "10", "gem", "Gems", "", 0, game, data);

		assertEquals("pay -10304 支付失败", game.result("pay"));
		// The refusal shows a toast naming the missing field, and neither an order id callback nor
		// any API request follows, so the check comes before any server call.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付接口调用失败gameData.getAccountId()"));
		assertNull(game.resultStarting("orderId"));
		assertTrue(apiRequests().isEmpty());
	}

	@Test
	public void exitAnswersEachChoice() throws Exception {
		game.init("成功");

		// Each exit call shows a choice list; each choice gives its own code, 104, 103 and 105,
		// which the asserts below match by prefix.
		for (String choice : new String[] { "有退出页，不退出", "有退出页，退出", "没退出页" }) {
			game.sdk().exit(game, GameSession.fullGameData());
			game.choose(choice);
		}

		assertEquals("exit 104 该平台有退出页，不退出", game.result("exit 104"));
		assertEquals("exit 103 该平台有退出页，退出", game.result("exit 103"));
		assertEquals("exit 105 该平台没有退出页", game.result("exit 105"));
	}

	@Test
	public void forumPlatformCenterAndCustomerServiceOpen() throws Exception {
		game.init("成功");
		// The demo plug-in reports all three features, so each open call below reaches it and
		// answers only with a toast.
		assertTrue(game.sdk().hasForum() && game.sdk().hasPlatformCenter() && game.sdk().hasCustomerService());

		game.sdk().openForum(GameSession.fullGameData());
		assertEquals("论坛接口调用成功", ShadowToast.getTextOfLatestToast());
		game.sdk().enterPlatformCenter(GameSession.fullGameData());
		assertEquals("用户中心接口调用成功", ShadowToast.getTextOfLatestToast());
		game.sdk().enterCustomerService(GameSession.fullGameData());
		assertEquals("客服接口调用成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFloatWindowOpensOverTheGameAndCloses() throws Exception {
		game.init("成功");
		// The activity's content view; the float window is added to it as its last child.
		ViewGroup content = (ViewGroup) game.activity.findViewById(android.R.id.content);
		assertTrue(game.sdk().hasFloatWindow());

		game.sdk().openFloatWindow(0, 0, GameSession.fullGameData());
		assertEquals("SDK", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());

		game.sdk().closeFloatWindow();
		// After closing, the content view has no children left.
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void aGuestIsUpgraded() throws Exception {
		game.init("成功");
		// Right after init, before any login, the session counts as a guest.
		assertTrue(game.sdk().isGuest());

		game.sdk().upGradeGuest(game);

		assertEquals("upGradeGuest 1 upGradeGuest 调用成功", game.result("upGradeGuest"));
	}

	@Test
	public void otherFunctionsAreEchoed() throws Exception {
		game.init("成功");

		game.sdk().callOtherFunction("share", "{\"to\":\"friends\"}", game);

		// The function name and its parameter string come back in the callback, and the plug-in
		// reports no fast login.
		assertEquals("otherFunction 1 share functionParam={\"to\":\"friends\"}", game.result("otherFunction"));
		assertFalse(game.sdk().hasFastLogin());
	}
}
