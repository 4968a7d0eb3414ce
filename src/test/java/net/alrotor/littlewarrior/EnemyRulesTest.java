/*
 * Runs enemy rules directly on the game thread. Each test sets a fresh Player, tied to its own
 * group, as EnemyFactory.player, builds an enemy by its code and steps act by hand, so timings
 * come from the given deltas and not from the render loop.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

import net.alrotor.littlewarrior.enemies.Enemy;
import net.alrotor.littlewarrior.enemies.EnemyFactory;

/** What a hit does to an enemy, and the King Flyer's call for help. */
public class EnemyRulesTest extends GameTest {
	@Test
	public void aHitStunsTheNextKillsAndTheDeadLeaveAfterTheirAnimation() throws Exception {
		run(() -> {
			Group enemies = new Group();
			EnemyFactory.player = new Player(enemies);
			// The enemy is added to the group so that its removal after death can be seen through
			// getParent.
			Enemy minion = EnemyFactory.getEnemy(11);
			enemies.addActor(minion);
			minion.life = 2;
			Rectangle blow = new Rectangle(minion.rect);

			// The first hit takes a life and stuns. A second hit while stunned still reports a hit
			// but takes nothing, and a blow far away misses.
			assertTrue(minion.hit(blow));
			assertEquals(1, minion.life);
			assertTrue(minion.hitState);
			assertTrue(minion.hit(blow));
			assertEquals(1, minion.life);
			assertFalse(minion.hit(new Rectangle(5000, 5000, 1, 1)));

			// Stepping past the hit animation, plus a further step, ends the stun so the next blow
			// counts.
			minion.act(minion.hitAnimation.getDuration() + 0.05f);
			minion.act(0.01f);
			assertFalse(minion.hitState);
			blow.set(minion.rect);
			assertTrue(minion.hit(blow));
			assertEquals(0, minion.life);
			assertTrue(minion.dieState);
			assertSame(minion.dieAnimation, minion.animation);

			// After the death animation the body stays in its group for about another 0.4 seconds,
			// then leaves on the next step.
			minion.act(minion.dieAnimation.getDuration());
			assertSame(enemies, minion.getParent());
			minion.act(0.4f);
			minion.act(0.01f);
			assertNull(minion.getParent());
		});
	}

	@Test
	public void aWalkerTurnedBackAtAnEdgeStillRisesToTheFloor() throws Exception {
		run(() -> {
			EnemyFactory.player = new Player(new Group());
			Enemy walker = EnemyFactory.getEnemy(11);
			// At x 0 the walker stands at an edge and turns back. 360 steps of a sixtieth of a
			// second give it six seconds to settle on Assets.floor.
			walker.setX(0);
			for (int frame = 0; frame < 6 * 60; frame++) walker.act(1 / 60f);
			assertEquals(Assets.floor, walker.getY(), 0.01);
		});
	}

	@Test
	public void theKingFlyerCallsMoreHelpersTheMoreItIsHurt() throws Exception {
		run(() -> {
			Group enemies = new Group();
			EnemyFactory.player = new Player(enemies);
			Enemy king = EnemyFactory.getEnemy(19);
			enemies.addActor(king);
			// The helpers called by each of six hits, 9 in all, rise as the king loses life.
			int[] helpers = {0, 1, 1, 2, 2, 3};
			for (int hit = 0; hit < helpers.length; hit++) {
				int before = enemies.getChildren().size;
				// Clearing the stun before each blow makes every hit land instead of being
				// absorbed.
				king.hitState = false;
				king.hit(king.rect);
				assertEquals(helpers[hit], enemies.getChildren().size - before);
			}
			// A helper dies at the first hit.
			assertEquals(1, ((Enemy)enemies.getChildren().peek()).life);
		});
	}
}
