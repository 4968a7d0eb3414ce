/*
 * Runs endless mode. Waves are taken from the Levels table and spawned through EnemyFactory into a
 * static group that is shared with the player, and render spawns the next wave whenever that group
 * empties, banking 20 points per enemy of the finished wave. Touch gestures drive the player's
 * state machine. When the player's life reaches 0, input is removed, time slows fivefold, and
 * after 3 seconds the screen switches to EndlessFinishLevelScreen with the banked points.
 */
package net.alrotor.littlewarrior.screens;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.spine.SkeletonRenderer;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Background;
import net.alrotor.littlewarrior.GhostBall;
import net.alrotor.littlewarrior.Levels;
import net.alrotor.littlewarrior.LittleWarrior;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;
import net.alrotor.littlewarrior.enemies.EnemyFactory;
import net.alrotor.littlewarrior.enemies.minions.KingFlyerMinion;
import net.alrotor.littlewarrior.enemies.minions.KingSpikerMinion;

public class EndlessLevelScreen extends BaseScreen {

	public static Group enemies = new Group();
	public static SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
	public InputListener controls;
	public String[] level;
	public int levelPointer = 0;
	public boolean levelCompleted = false;
	public boolean winAnimationStarted = false;
	public ShapeRenderer shapeRenderer = new ShapeRenderer();
	boolean target;
	public static float slowFactor = 1f;
	public int world=0;
	public int row=0;
	public int points = 0;
	public int waveEnemies=0;
	public Player player;

	public EndlessLevelScreen(LittleWarrior lw) {

		super(lw);		
		// Static fields outlive the screen, so each run replaces the enemy group and resets
		// slowFactor, which a death leaves at 5.
		enemies = new Group();
		slowFactor = 1f;
		KingFlyerMinion.delay = 1f;
		KingSpikerMinion.delay = 1f;
		stage.addActor(enemies);
		player = new Player(enemies);
		stage.addActor(player.points);
		stage.addActor(player);
		EnemyFactory.player = player;
		GhostBall.player = player;		
		
		addScreenControls();

		Assets.theme.pause();
		Assets.bossTheme.setVolume(0.5f);
		Assets.bossTheme.play();
		getRandomEnemies();

	}

	private void addScreenControls() {
		controls = new InputListener() {
			float x = 0, y = 0;

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {				
				// Only the start point is stored; returning true makes scene2d deliver the
				// matching touchUp.
				this.x = x;
				this.y = y;
				return true;
				
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				
				if(player.stateMachine.state == 5 || player.stateMachine.state == 6)
					return;
				
				
				player.skel.setFlipX(player.getX() > x);											
				// The gesture is chosen by distance from touch-down. Over 250 horizontally fires a
				// fireball facing the swipe; otherwise over 250 vertically casts an explosion when
				// moving up the stage's y-up axis, or enters turbo when moving down. A diagonal
				// with both distances over 250 counts as horizontal, and shorter moves are taps.
				if (Math.abs(this.x - x) > 250) {
					if (player.magicDown(1)) {
						player.skel.setFlipX(this.x > x);
						player.stateMachine.fireball();
					}
					return;					
				} else if (Math.abs(this.y - y) > 250) {
					if (this.y < y)
					{
				
						if (player.magicDown(2)) {
							player.stateMachine.explosion();
						}
					}
					else
						player.enterTurboMode();
					return;
				} else {
					// A tap chases each live touched enemy that is at least as close as the
					// current target and not below -attackDistance. With no such enemy, the player
					// runs (tap below y 300) or jumps while on the floor, or redirects the jump
					// while in the air.
					target = false;
					for (Actor a : enemies.getChildren()) {
						Enemy e = (Enemy) a;
						if (e.touchRect.contains(x,y) && !e.dieState) {
							if(player.target == null|| !(player.pos.dst2(player.target.pos) < player.pos.dst2(e.pos))){
								if(e.pos.y < -player.attackDistance)
									continue;
								player.stateMachine.chaseTarget(e);
								target = true;
							}
						}
					}	
					
					if(!target){
						if (player.pos.y == player.floor){
							if (y < 300)
							player.stateMachine.run(x);
							else
							player.stateMachine.jump(x);	
						}
						else {
							player.stateMachine.changeJump(x);	
						}				
					}
				}				
			}
		};
		stage.addListener(controls);
	}	
		
	/**
	 * This banks the previous wave's kills as waveEnemies * 20 points before updateLevel resets
	 * waveEnemies. The points of an unfinished wave are never added.
	 */
	public void getRandomEnemies(){
		points = points + (waveEnemies *20);
		level = Levels.levels[world][row].split(" ! ");
		// random(n) is inclusive, so with four segments this picks index 0, 1 or 2, and the last
		// segment is never chosen.
		level = level[MathUtils.random(level.length-2)].split(" ");
		levelPointer = 0;
		
		// Cells advance world-first: (0,0), (1,0), (2,0), (0,1) and so on up to row 19, then wrap
		// back to (0,0).
		world++;
		if(world >=3){
			world=0;
			row++;
			if(row > 19)
				row=0;
		}
	}
	
	public void updateLevel() {
		
		// Must run before waveEnemies is cleared, because it reads it to bank points.
		getRandomEnemies();
		waveEnemies = 0;

		// levelPointer walks the tokens in step with the loop. A token like 3-2 spawns three
		// enemies of type 2; a * or a token without a dash spawns nothing, since times stays -1.
		for (String e : level) {
			if(!level[levelPointer].equals("*")){						
				String[] enemy = level[levelPointer].split("-");								
				int times = -1;
				if(enemy.length > 1)
					times =  Integer.valueOf(enemy[0]);		
				
				for(int i=0;i<times;i++){
					enemies.addActor(EnemyFactory.getEnemy(Integer
						.valueOf(enemy[1])));
					waveEnemies++;
				}
			}
			levelPointer++;
		}		
	}
	
	@Override
	public void render(float delta) {
		// After a death slowFactor is 5, so the game then runs at a fifth of real speed.
		super.render(delta / slowFactor);		
			
		// winAnimationStarted makes this block run once; the Timer waits 3 seconds before passing
		// the banked points to the result screen.
		if (player.life == 0 && !winAnimationStarted) {
			stage.removeListener(controls);
			player.state.setAnimation("die", false);
			winAnimationStarted = true;
			player.dieSound.play();
			player.vel.set(0,0);			
			slowFactor = 5;
			player.life = 0;
			Timer.schedule(new Timer.Task() {
				
				@Override
				public void run() {
					Background.lightning();
					Assets.upgradeSound.play();					
					game.setScreen(new EndlessFinishLevelScreen(game, points));
					Assets.bossTheme.setVolume(1.0f);					
				}
			}, 3);
		}
			
		// An empty group, first at start and then after each cleared wave, triggers the next wave.
		if(!enemies.hasChildren()){
			updateLevel();
		}
	}

	@Override
	public void resize(int width, int height) {
		// After centering, the shift puts the 1280x720 design area in the middle horizontally and
		// flush with the top: with an 800-high world the camera y becomes 320, showing y -80 to
		// 720.
		stage.getViewport().update(width, height, true);
		stage.getCamera().translate(-(stage.getViewport().getWorldWidth() - 1280) / 2,
				-(stage.getViewport().getWorldHeight() - 720), 0);
	}

	@Override
	public void hide() {
		super.hide();
		shapeRenderer.dispose();
		player.dispose();
	}

	@Override
	public void backButtonPressed() {
		// Restores the full volume that the constructor lowered to 0.5.
		Assets.bossTheme.setVolume(1.0f);
		Assets.bossTheme.stop();
		game.setScreen(new WorldSelectScreen(game));
	}
}
