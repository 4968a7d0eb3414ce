/*
 * Checks the main menu's flow through the real screens. The overridden platform code counts
 * full-screen ad requests, so the test can see one request when the menu first shows and another
 * when it returns from world select. A second back press on the menu must stop the app.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import net.alrotor.littlewarrior.screens.MenuScreen;
import net.alrotor.littlewarrior.screens.WorldSelectScreen;

/** The menu asks for an ad, a tap anywhere opens world select, back quits. */
public class MenuTest extends GameTest {
	/**
	 * Counts calls to showFullAd on the platform code returned below; JUnit makes a new test
	 * instance for each test, so it starts at 0.
	 */
	int fullAds;

	@Override
	protected PlatformCode platformCode() {
		return new PlatformCode() {
			@Override
			public void showFullAd() {
				fullAds++;
			}
		};
	}

	@Test
	public void aTapOpensWorldSelectAndBackQuits() throws Exception {
		screen(MenuScreen.class, 1);
		assertEquals(1, fullAds);
		assertNotNull(image(Assets.backgroundTexture, 320, 120));
		assertNotNull(image(Assets.worldSelectScreenTexture, 0, 487));

		tap(100, 650);
		screen(WorldSelectScreen.class, 1);
		pressBack();
		screen(MenuScreen.class, 1);
		// The menu asked once at start, and coming back to it from world select asks again, which
		// makes 2.
		assertEquals(2, fullAds);

		pressBack();
		// Back on the menu itself quits, so the app must stop within the 5000 given.
		assertTrue(app.stopsWithin(5000));
	}
}
