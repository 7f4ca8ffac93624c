/*
 * Checks the manager's own behaviour with no platform plug-in loaded. showLogo shows a toast for
 * an image asset and answers later, or answers at once when the asset is absent. Its message is in
 * English or in Traditional Chinese, depending on the default locale. Login refuses a second call
 * made within two seconds.
 */
package com.mellerel.framework;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The facade's own work: the splash, its messages and the guard against repeated calls. */
@RunWith(RobolectricTestRunner.class)
public class MelleRelManagerTest {

	@Test
	public void showLogoShowsTheImageThenAnswers() throws Exception {
		GameSession game = new GameSession();

		game.sdk().showLogo(game.activity, "logo.png", game);

		// Right after showLogo only the toast has appeared; the callback comes later, so result
		// waits for it.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(0, game.results.size());
		assertEquals("showLogo 1 splashing screen finished.splash screen appears on this platform. ",
				game.result("showLogo"));
	}

	@Test
	public void showLogoWithoutAnImageAnswersAtOnce() throws Exception {
		GameSession game = new GameSession();

		game.sdk().showLogo(game.activity, "absent.png", game);

		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals("showLogo 1 splashing screen finished.splash screen doesn't appear on this platform. ",
				game.results.get(0));
	}

	@Test
	public void messagesFollowTheTraditionalChineseLocale() throws Exception {
		GameSession game = new GameSession();
		Locale locale = Locale.getDefault();
		// The default locale is changed only around the call and restored in finally, since later
		// tests share the JVM default.
		Locale.setDefault(Locale.TAIWAN);
		try {
			game.sdk().showLogo(game.activity, "absent.png", game);
		} finally {
			Locale.setDefault(locale);
		}

		assertEquals("showLogo 1 閃屏結束，該平台無閃屏", game.results.get(0));
	}

	@Test
	public void aRepeatedLoginWithinTwoSecondsIsRefused() throws Exception {
		GameSession game = new GameSession();

		// no platform plug-in is loaded: the login answers at once
		game.sdk().login(game);
		game.sdk().login(game);
		// The second login within two seconds gets no callback at all.
		assertEquals(1, game.results.size());
		assertEquals("login -10010 interface is unimplemented on this platform.", game.results.get(0));

		// After 2.1 seconds the guard has passed and the login answers again.
		Thread.sleep(2100);
		game.sdk().login(game);
		assertEquals(2, game.results.size());
	}
}
