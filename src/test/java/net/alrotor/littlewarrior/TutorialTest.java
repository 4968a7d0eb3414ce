/*
 * Walks the tutorial from world select to its end, one gesture at a time. Step 0 is shown to
 * ignore a high tap, and tutorial.state then moves from 0 to 6 as each step gets its own tap or
 * swipe. The last swipe leaves the warrior in turbo mode and returns to world select.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.alrotor.littlewarrior.enemies.Enemy;
import net.alrotor.littlewarrior.screens.TutorialScreen;
import net.alrotor.littlewarrior.screens.WorldSelectScreen;

/** The tutorial's steps, each taken only by its own gesture, end at world select. */
public class TutorialTest extends GameTest {
	@Test
	public void eachStepWaitsForItsOwnGesture() throws Exception {
		tap(640, 400);
		screen(WorldSelectScreen.class, 1);
		tap(image(Assets.upgradeScreenTexture, 0, 620));
		TutorialScreen tutorial = screen(TutorialScreen.class, 1);
		Player player = tutorial.player;
		waitFor(() -> tutorial.state == 0, 6);

		tap(600, 500);
		// A high tap is not step 0's gesture, so after 1.2 s the state is still 0; the low tap
		// that follows is.
		Thread.sleep(1200);
		assertEquals(0, (int)on(() -> tutorial.state));
		tap(400, 150);
		waitFor(() -> tutorial.state == 1, 2);
		tap(600, 500);
		waitFor(() -> tutorial.state == 2, 2);

		Enemy minion = on(() -> (Enemy)tutorial.enemies.getChildren().first());
		// Waits until the minion has risen into view and the warrior is below state 3 before
		// tapping it.
		waitFor(() -> minion.pos.y > -40 && player.stateMachine.state < 3, 5);
		tap(on(() -> minion.pos.x), on(() -> minion.pos.y + 60));
		waitFor(() -> tutorial.state == 3, 2);

		// States 5 and 6 take no input, so each swipe waits until they end.
		waitFor(() -> player.stateMachine.state != 5 && player.stateMachine.state != 6, 4);
		swipe(300, 400, 700, 400);
		waitFor(() -> tutorial.state == 4, 2);
		waitFor(() -> player.stateMachine.state != 5 && player.stateMachine.state != 6, 4);
		// An upward swipe takes step 5 and a downward one takes step 6.
		swipe(600, 100, 600, 500);
		waitFor(() -> tutorial.state == 5, 2);
		waitFor(() -> player.stateMachine.state != 5 && player.stateMachine.state != 6, 4);
		swipe(600, 500, 600, 100);
		assertEquals(6, (int)on(() -> tutorial.state));
		assertTrue(player.turboMode);
		screen(WorldSelectScreen.class, 4);
	}
}
