/*
 * Checks the feedback of the world-select button that returns to the menu, using a mocked platform
 * code and a mocked blast sound. It verifies that the sound plays before the ad request and that
 * the flash is magenta. It also checks that the white flash image ends up as the topmost child of
 * the new menu's stage.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.mockito.InOrder;
import org.mockito.Mockito;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;

import net.alrotor.littlewarrior.screens.MenuScreen;
import net.alrotor.littlewarrior.screens.WorldSelectScreen;

/** Every button flashes the screen in its colour and plays the blast before its action. */
public class StormListenerTest extends GameTest {
	/**
	 * A Mockito mock handed to the game as its platform code, so showFullAd can be verified in
	 * order with the sound.
	 */
	PlatformCode platform = Mockito.mock(PlatformCode.class);

	@Override
	protected PlatformCode platformCode() {
		return platform;
	}

	@Test
	public void aButtonFlashesAndBlastsBeforeItsAction() throws Exception {
		Sound blast = Mockito.mock(Sound.class);
		tap(640, 400);
		screen(WorldSelectScreen.class, 1);
		// Swapped after world select opens, so only the button tapped next plays into the mock.
		run(() -> Assets.upgradeSound = blast);

		tap(image(Assets.backgroundTexture, 650, 320));
		MenuScreen menu = screen(MenuScreen.class, 1);
		InOrder order = Mockito.inOrder(blast, platform);
		order.verify(blast).play();
		order.verify(platform).showFullAd();
		Color flash = on(() -> Background.whiteImage.getColor().cpy());
		// The copy's alpha is forced to 1, so only the RGB is compared with magenta while the live
		// flash's alpha changes.
		assertEquals(Color.MAGENTA.toFloatBits(), flash.set(flash.r, flash.g, flash.b, 1).toFloatBits(), 0);
		waitFor(() -> Background.whiteImage.getColor().a > 0.5f, 1);
		// The flash image is moved onto the new menu's root as its last child, so it is drawn over
		// everything else.
		assertSame(menu.stage.getRoot(), on(() -> Background.whiteImage.getParent()));
		assertSame(Background.whiteImage, on(() -> menu.stage.getRoot().getChildren().peek()));
	}
}
