/*
 * Drives the warrior's state machine frame by frame at 60 per second, outside any screen. The
 * skeleton's world transform is updated after each act, as a drawn frame would do, so bone
 * positions stay current. The states seen here are 1 standing, 2 running, 3 jumping, and 4 to 6
 * chasing, dashing and striking.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Group;

import net.alrotor.littlewarrior.enemies.Enemy;
import net.alrotor.littlewarrior.enemies.EnemyFactory;

/** How the warrior runs, jumps, chases, dashes and strikes, one 60th of a second at a time. */
public class StateMachineTest extends GameTest {
	/** Acts and poses the warrior as a frame does, until its state leaves the given one. */
	static void stepWhile(Player player, int state, float seconds) {
		// Stops after seconds * 60 frames or as soon as the state changes, whichever comes first;
		// for example, 3 s allows at most 180 frames.
		for (int frame = 0; frame < seconds * 60 && player.stateMachine.state == state; frame++) {
			player.act(1 / 60f);
			player.skel.updateWorldTransform();
		}
	}

	@Test
	public void aRunStopsWithinReachOfItsTarget() throws Exception {
		run(() -> {
			Player player = new Player(new Group());
			// The target is 200 to the right, and the run must end within 25 of x 800 with no
			// leftover speed, so the warrior starts near 600.
			player.stateMachine.run(player.pos.x + 200);
			stepWhile(player, 2, 3);
			assertEquals(1, player.stateMachine.state);
			assertEquals(800, player.pos.x, 25);
			assertEquals(0, player.vel.x, 0);
		});
	}

	@Test
	public void aJumpLandsAndStandsOrRunsOnToItsTarget() throws Exception {
		run(() -> {
			Player player = new Player(new Group());
			// A jump in place goes up, lands on the floor and stands; a target 400 away makes it
			// run on after landing (state 2).
			player.stateMachine.jump(player.pos.x);
			assertTrue(player.vel.y > 0);
			stepWhile(player, 3, 3);
			assertEquals(1, player.stateMachine.state);
			assertEquals(player.floor, player.pos.y, 0);

			player.stateMachine.jump(player.pos.x + 400);
			stepWhile(player, 3, 3);
			assertEquals(2, player.stateMachine.state);
			assertEquals(player.floor, player.pos.y, 0);
		});
	}

	@Test
	public void aChaseTurnsIntoADashThenTheSwordWhichEndsAfterItsSwing() throws Exception {
		run(() -> {
			Group enemies = new Group();
			Player player = new Player(enemies);
			// Set before getEnemy, so the minion is built while this player is in the factory.
			EnemyFactory.player = player;
			// Code 10 makes a StaticMinion, as WaveRulesTest checks.
			Enemy minion = EnemyFactory.getEnemy(10);
			minion.life = 3;
			enemies.addActor(minion);
			minion.setPosition(player.pos.x + 450, player.floor);
			// act(0) applies the new position, and clearActions drops any actions the minion
			// started with, so only the warrior moves.
			minion.act(0);
			minion.clearActions();

			List<Integer> states = new ArrayList<Integer>();
			player.stateMachine.chaseTarget(minion);
			for (int frame = 0; frame < 300 && player.stateMachine.state != 1; frame++) {
				// Records a state only when it differs from the last one recorded, so frames in
				// states 4, 4, 5, 6, 6 give the list 4, 5, 6.
				if (states.isEmpty() || states.get(states.size() - 1) != player.stateMachine.state)
					states.add(player.stateMachine.state);
				player.act(1 / 60f);
				player.skel.updateWorldTransform();
			}
			assertEquals(List.of(4, 5, 6), states);
			assertEquals(1, player.stateMachine.state);
			// One strike takes one of the 3 lives set above.
			assertEquals(2, minion.life);
		});
	}
}
