/*
 * Unit-checks Player, each time on a fresh instance with an empty group and the default
 * first-launch upgrades: 3 lives and 2 magic points. Time moves only when act is called with
 * seconds. Immunity, magic regeneration and turbo drain are each checked by stepping just under
 * and then just over their limits.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

/** The warrior's lives, magic and turbo, with the default upgrades of a first launch. */
public class PlayerRulesTest extends GameTest {
	@Test
	public void aHitCostsALifeThenTwoSecondsOfImmunityAndTheLastOneKills() throws Exception {
		run(() -> {
			Player player = new Player(new Group());
			// The children count is taken before the hit, because a hit removes one child from
			// points as well as one star.
			int points = player.points.getChildren().size;
			assertEquals(3, player.stars.getChildren().size);

			assertTrue(player.hit(player.rect));
			assertEquals(2, player.life);
			assertEquals(points - 1, player.points.getChildren().size);
			assertEquals(2, player.stars.getChildren().size);
			// Still touching while immune: no life lost.
			assertTrue(player.hit(player.rect));
			// At 1.9 s the 2 s immunity still holds: hit reports the touch, but life stays at 2.
			player.act(1.9f);
			assertTrue(player.hit(player.rect));
			assertEquals(2, player.life);

			// 0.2 s more makes 2.1 s, past the immunity, so the next hit costs a life.
			player.act(0.2f);
			player.hit(player.rect);
			assertEquals(1, player.life);
			assertEquals(1, player.stars.getChildren().size);
			player.act(2.1f);
			player.hit(player.rect);
			assertEquals(0, player.life);
			assertEquals(0, player.stars.getChildren().size);
			// With no lives left, the state machine goes to state 10.
			assertEquals(10, player.stateMachine.state);

			// In turbo mode a touch does not count as a hit: hit returns false and all 3 lives
			// stay.
			Player turbo = new Player(new Group());
			turbo.enterTurboMode();
			assertFalse(turbo.hit(turbo.rect));
			assertEquals(3, turbo.life);
		});
	}

	@Test
	public void magicIsSpentAllOrNothingAndComesBackEverySevenSeconds() throws Exception {
		run(() -> {
			Player player = new Player(new Group());
			// Asking for 3 of 2 points fails and spends nothing, while asking for exactly 2 spends
			// all of them.
			assertFalse(player.magicDown(3));
			assertEquals(2, player.currentMagic);
			assertTrue(player.magicDown(2));
			assertEquals(0, player.currentMagic);
			assertFalse(player.points.getChildren().get(1).isVisible());
			assertFalse(player.points.getChildren().get(2).isVisible());

			// 6.9 s adds nothing; 0.2 s more makes 7.1 s and adds one point, which shows icon 2
			// first, and magicUp then shows icon 1.
			player.act(6.9f);
			assertEquals(0, player.currentMagic);
			player.act(0.2f);
			assertEquals(1, player.currentMagic);
			assertTrue(player.points.getChildren().get(2).isVisible());
			assertTrue(player.magicUp());
			assertTrue(player.points.getChildren().get(1).isVisible());
			// magicUp fails at the maximum of 2.
			assertFalse(player.magicUp());
			assertEquals(2, player.currentMagic);
		});
	}

	@Test
	public void turboMultipliesTheStatsUntilTheMagicRunsOut() throws Exception {
		run(() -> {
			Player player = new Player(new Group());
			// At turbo level 1, speed goes from 150 to 600, jump from 1000 to 1200 and attack
			// distance from 250 to 500, and the skeleton is tinted magenta.
			player.enterTurboMode();
			assertTrue(player.turboMode);
			assertEquals(600, player.speed);
			assertEquals(1200, player.jump);
			assertEquals(500, player.attackDistance);
			assertEquals(Color.MAGENTA, player.skel.getColor());

			// One magic point pays for 1.1 s of turbo at turbo level 1.
			player.act(1.15f);
			assertTrue(player.turboMode);
			assertEquals(1, player.currentMagic);
			// 2.3 s in total passes the 2.2 s that the two points pay for, so turbo ends and the
			// stats and white tint come back.
			player.act(1.15f);
			assertFalse(player.turboMode);
			assertEquals(150, player.speed);
			assertEquals(1000, player.jump);
			assertEquals(250, player.attackDistance);
			assertEquals(Color.WHITE, player.skel.getColor());

			// A second entry straight after the drain fails.
			player.enterTurboMode();
			assertFalse(player.turboMode);
		});
	}
}
