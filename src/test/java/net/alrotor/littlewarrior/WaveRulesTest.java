/*
 * Checks the level script and the enemy factory. A level is a space-split list of tokens that each
 * updateLevel call walks through. A token such as 2-10 adds a count of enemies of one code. One
 * test runs every code from 10 to 30 in a live level to see each enemy move and the ghosts fire.
 * Another maps each code to its class.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.mockito.Mockito;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;

import net.alrotor.littlewarrior.enemies.EnemyFactory;
import net.alrotor.littlewarrior.enemies.ghosts.BigGhost;
import net.alrotor.littlewarrior.enemies.ghosts.CandleGhost;
import net.alrotor.littlewarrior.enemies.ghosts.Cross;
import net.alrotor.littlewarrior.enemies.ghosts.Death;
import net.alrotor.littlewarrior.enemies.ghosts.FlyGhost;
import net.alrotor.littlewarrior.enemies.ghosts.FollowerGhost;
import net.alrotor.littlewarrior.enemies.ghosts.Ghost;
import net.alrotor.littlewarrior.enemies.ghosts.MiniDeath;
import net.alrotor.littlewarrior.enemies.ghosts.RoundGhost;
import net.alrotor.littlewarrior.enemies.ghosts.SkullGhost;
import net.alrotor.littlewarrior.enemies.minions.FlyerMinion;
import net.alrotor.littlewarrior.enemies.minions.GrounderMinion;
import net.alrotor.littlewarrior.enemies.minions.HorizontalSpikerMinion;
import net.alrotor.littlewarrior.enemies.minions.JumperMinion;
import net.alrotor.littlewarrior.enemies.minions.KingFlyerMinion;
import net.alrotor.littlewarrior.enemies.minions.KingSpikerMinion;
import net.alrotor.littlewarrior.enemies.minions.StaticFlyerMinion;
import net.alrotor.littlewarrior.enemies.minions.StaticJumperMinion;
import net.alrotor.littlewarrior.enemies.minions.StaticMinion;
import net.alrotor.littlewarrior.enemies.minions.VerticalSpikerMinion;
import net.alrotor.littlewarrior.enemies.minions.WalkerMinion;
import net.alrotor.littlewarrior.screens.LevelScreen;

/** The level tokens that make the waves, and the enemy codes that they name. */
public class WaveRulesTest extends GameTest {
	@Test
	public void tokensSpawnWavesPlayTheBossThemeAndEndTheLevel() throws Exception {
		Music boss = Mockito.mock(Music.class);
		Object[] waves = on(() -> {
			// Set in the same block that builds the level, so the mock is in place before any
			// token runs.
			Assets.bossTheme = boss;
			LevelScreen level = new LevelScreen(game, 1, 1);
			level.level = "2-10 1-21 ! * 1-13 ! 7 ! .".split(" ");
			Object[] sizes = new Object[4];
			for (int i = 0; i < 3; i++) {
				// enemies is static and shared by every LevelScreen, so it is cleared before each
				// call to count only that wave.
				LevelScreen.enemies.clear();
				// Reads up to the next '!': 2-10 and 1-21 add up to 3 enemies, 1-13 gives one
				// FlyerMinion, and the wave holding 7 gives none.
				level.updateLevel();
				sizes[i] = LevelScreen.enemies.getChildren().size;
				if (i == 1) assertTrue(LevelScreen.enemies.getChildren().first() instanceof FlyerMinion);
			}
			assertFalse(level.levelCompleted);
			level.updateLevel();
			// A mixed array of three sizes followed by the completed flag, so one
			// assertArrayEquals covers all four.
			sizes[3] = level.levelCompleted;
			return sizes;
		});
		assertArrayEquals(new Object[] {3, 1, 0, true}, waves);
		Mockito.verify(boss).play();
	}

	@Test
	public void everyEnemyMovesOnTheFieldAndTheShootersFire() throws Exception {
		LevelScreen level = on(() -> {
			LevelScreen screen = new LevelScreen(game, 1, 1);
			StringBuilder wave = new StringBuilder();
			// Builds 1-10 through 1-30, one wave with one enemy for each of the 21 codes, followed
			// by '!' and '.'.
			for (int code = 10; code <= 30; code++)
				wave.append("1-").append(code).append(' ');
			screen.level = (wave + "! .").split(" ");
			// Immune for the whole test, so that the level goes on.
			screen.player.hitted = true;
			screen.player.currentHittedTime = 100;
			game.setScreen(screen);
			return screen;
		});
		waitFor(() -> LevelScreen.enemies.getChildren().size == 21, 1);
		Object[] enemies = on(() -> LevelScreen.enemies.getChildren().toArray());
		float[] start = on(() -> {
			// Holds x,y pairs, with enemy i at indexes 2i and 2i+1, so 21 enemies take 42 floats.
			float[] xy = new float[42];
			for (int i = 0; i < 21; i++) {
				xy[i * 2] = ((Actor)enemies[i]).getX();
				xy[i * 2 + 1] = ((Actor)enemies[i]).getY();
			}
			return xy;
		});
		// Lets the live game run for 3.5 s before the positions are compared.
		Thread.sleep(3500);
		run(() -> {
			for (int i = 0; i < 21; i++) {
				Actor enemy = (Actor)enemies[i];
				// Death waits 3 s before its first flight.
				if (enemy instanceof Death) continue;
				// The enemy's class name is the failure message, so an enemy that did not move is
				// named.
				assertTrue(enemy.getClass().getSimpleName(), enemy.getX() != start[i * 2] || enemy.getY() != start[i * 2 + 1]);
			}
			int balls = 0;
			// Counts top-level GhostBall actors on the stage; at least one must have been fired.
			for (Actor actor : level.stage.getActors())
				if (actor instanceof GhostBall) balls++;
			assertTrue(balls > 0);
		});
	}

	@Test
	public void eachCodeFromTenToThirtyMakesItsEnemy() throws Exception {
		// Indexed by code minus 10, so types[0] is code 10 and types[20] is code 30.
		Class<?>[] types = {StaticMinion.class, WalkerMinion.class, StaticFlyerMinion.class, FlyerMinion.class,
			StaticJumperMinion.class, JumperMinion.class, HorizontalSpikerMinion.class, VerticalSpikerMinion.class,
			GrounderMinion.class, KingFlyerMinion.class, KingSpikerMinion.class, Ghost.class, FollowerGhost.class,
			CandleGhost.class, RoundGhost.class, FlyGhost.class, Cross.class, MiniDeath.class, BigGhost.class,
			SkullGhost.class, Death.class};
		run(() -> {
			// A player is put in the factory before any getEnemy call.
			EnemyFactory.player = new Player(LevelScreen.enemies);
			for (int code = 10; code <= 30; code++)
				assertEquals(types[code - 10], EnemyFactory.getEnemy(code).getClass());
			// Codes just outside 10 to 30 give null.
			assertNull(EnemyFactory.getEnemy(9));
			assertNull(EnemyFactory.getEnemy(31));
		});
	}
}
