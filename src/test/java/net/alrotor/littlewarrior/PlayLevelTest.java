/*
 * Plays world 1 level 1 through the live game. It waits for the first minion and drives the
 * warrior with taps and a swipe, then clears each wave by hand so that the level's next one
 * spawns, and finally clears the level. The boss theme is swapped for a mock so its play can be
 * verified. GL object lists taken before and after the fireball show that casting leaves no GL
 * objects behind.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.mockito.Mockito;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;

import net.alrotor.littlewarrior.enemies.Enemy;
import net.alrotor.littlewarrior.enemies.minions.StaticMinion;
import net.alrotor.littlewarrior.screens.LevelScreen;

/** A level's waves come one after another, the controls drive the warrior, "." ends it. */
public class PlayLevelTest extends GameTest {
	@Test
	public void wavesFollowTheLevelAndTheControlsDriveTheWarrior() throws Exception {
		Music boss = Mockito.mock(Music.class);
		LevelScreen level = playWorldOneLevelOne();
		// Swapped in before any later wave can start the boss theme, so the verify at the end sees
		// the mock's play.
		run(() -> Assets.bossTheme = boss);
		Player player = level.player;

		waitFor(() -> LevelScreen.enemies.getChildren().size == 1, 1);
		Enemy minion = on(() -> (Enemy)LevelScreen.enemies.getChildren().first());
		// It rises from under the ground into view.
		waitFor(() -> minion.pos.y > -40, 3);
		// A tap 60 above the minion's position lands on it and makes it the warrior's target.
		tap(on(() -> minion.pos.x), on(() -> minion.pos.y + 60));
		assertSame(minion, player.stateMachine.target);
		// The chase, the dash and the strike take no taps until they end.
		waitFor(() -> player.stateMachine.state < 4 && player.pos.y == player.floor, 6);
		// Picks an x on the far side from the minion, so these taps hit empty ground: a low tap
		// runs (state 2) and a high one jumps (state 3).
		float away = on(() -> minion.pos.x > 640 ? 200f : 1080f);
		tap(away, 150);
		assertEquals(2, player.stateMachine.state);
		tap(away, 500);
		assertEquals(3, player.stateMachine.state);
		// Snapshot taken before the swipe; it must match again once the fireball is gone.
		String loaded = glObjects();
		// A left-to-right swipe casts: the state becomes 7 and one of the two starting magic
		// points is spent.
		swipe(300, 400, 700, 400);
		assertEquals(7, player.stateMachine.state);
		assertEquals(1, player.currentMagic);
		waitFor(() -> hasFireBall(level), 1);
		waitFor(() -> !hasFireBall(level), 2);
		assertEquals(loaded, glObjects());

		run(() -> LevelScreen.enemies.clear());
		// Each cleared wave lets the next one come, with 2, 3 and 5 enemies, all static minions,
		// before the boss theme is verified.
		for (int size : new int[] {2, 3, 5}) {
			waitFor(() -> LevelScreen.enemies.getChildren().size == size, 1);
			for (Actor enemy : on(() -> LevelScreen.enemies.getChildren().toArray()))
				assertTrue(enemy instanceof StaticMinion);
			run(() -> LevelScreen.enemies.clear());
		}
		Mockito.verify(boss).play();
		clearLevel();
		// Clearing the level stores 3 stars under its prefs key.
		assertEquals(3, Assets.prefs.getInteger("world1level1stars"));
	}

	/**
	 * True while any top-level actor on the level's stage is a FireBall; actors nested in groups
	 * are not searched.
	 */
	static boolean hasFireBall(LevelScreen level) {
		for (Actor actor : level.stage.getActors())
			if (actor instanceof FireBall) return true;
		return false;
	}
}
