/*
 * Starts the game from deleted preferences and checks the defaults written on first launch, that
 * the shared background sits in the menu's stage, and that a relaunch keeps saved values instead
 * of writing the defaults again.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.alrotor.littlewarrior.screens.MenuScreen;

/** The first launch loads everything, writes the defaults once and shows the menu. */
public class FirstLaunchTest extends GameTest {
	@Test
	public void firstLaunchWritesDefaultsOnceAndShowsTheMenu() throws Exception {
		MenuScreen menu = screen(MenuScreen.class, 1);
		assertEquals(3, Assets.prefs.getInteger("life"));
		assertEquals(2, Assets.prefs.getInteger("magic"));
		for (String key : new String[] {"super", "mega", "turbo"})
			assertEquals(1, Assets.prefs.getInteger(key));
		for (String key : new String[] {"jump", "speed", "attackDistance"})
			assertEquals(0, Assets.prefs.getInteger(key, -1));
		assertFalse(Assets.prefs.getBoolean("firsttime", true));
		// The one background actor is moved into each new screen's stage, here the menu's root.
		assertSame(menu.stage.getRoot(), on(() -> LittleWarrior.background.getParent()));

		// A second launch keeps what the player has bought.
		run(() -> {
			Assets.prefs.putInteger("life", 7);
			Assets.prefs.flush();
		});
		// Relaunching without startGame keeps the preferences file, so 7 must survive.
		stopGame();
		launch();
		assertTrue(screen() instanceof MenuScreen);
		assertEquals(7, Assets.prefs.getInteger("life"));
	}
}
