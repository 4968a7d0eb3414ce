/*
 * Runs a scripted tutorial in which one stage listener reads each tap or swipe, and the int
 * `state` picks which gesture is expected next. An accepted gesture triggers the player action and
 * schedules a Timer task. One second later that task advances `state`, rewrites the instruction
 * label, moves the finger hint and spawns the enemies for the next step. Values with no matching
 * case (10, and 6 at the end) make input do nothing while a transition is pending. After the turbo
 * step, a three-second task switches to the world select screen.
 */
package net.alrotor.littlewarrior.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Background;
import net.alrotor.littlewarrior.LittleWarrior;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;
import net.alrotor.littlewarrior.enemies.EnemyFactory;

public class TutorialScreen extends BaseScreen {

	/**
	 * Holds the spawned enemies; it is handed to the Player constructor and scanned in step 2 to
	 * find the tapped enemy.
	 */
	public Group enemies;
	public Player player;
	/**
	 * Hint image showing where or how to touch; its position and looping actions are replaced at
	 * each step.
	 */
	public Image finger;
	public InputListener controls;
	public BitmapFont font;
	public Label instruction;
	/**
	 * Steps 0 to 5 select a case in touchUp; any other value, such as 10 or 6, makes touches do
	 * nothing.
	 */
	public int state;
	/**
	 * Set in step 2 when at least one touched enemy was chosen as the chase target.
	 */
	boolean target;
	
	public TutorialScreen(LittleWarrior g) {
		super(g);
		
		enemies = new Group();
		font = Assets.arial40;
		state = 10;  // ignore input until the first instruction is shown
		
		Assets.theme.stop();
		
		finger = new Image(new TextureRegion(Assets.worldSelectScreenTexture, 335, 161, 145, 319));
		stage.addActor(finger);
		
		instruction = new Label("TUTORIAL", new LabelStyle(font, Color.WHITE));
		instruction.setPosition(50, 500);
		stage.addActor(instruction);

		player = new Player(enemies);
		stage.addActor(player);
		stage.addActor(enemies);
		// EnemyFactory gets the player reference before any step task creates an enemy.
		EnemyFactory.player = player;
		player.pos.x = 300;
		
		
		addScreenControls();
		
		// The bob loop moves the finger 50 up and back each second; parking it at y -2000 keeps it
		// far below view until the first task moves it to y -200.
		finger.addAction(forever(sequence(moveBy(0,50,0.5f),moveBy(0,-50,0.5f))));
		finger.setPosition(400, -2000);
		
		// The intro fade below ends at 4 s (1 s delay, 1 s fade in, 1 s delay, 1 s fade out), so
		// this 4.5 s task enables step 0 after the title is gone.
		Timer.schedule(new Task() {
			@Override
			public void run() {
				state = 0;
				instruction.setText("TAP THE GROUND TO MOVE");
				finger.setPosition(400, -200);
				instruction.addAction(alpha(1, 1));
			}
			
		}, 4.5f);
		
		// Starts fully transparent so the title fades in instead of appearing at once.
		instruction.getColor().a = 0;
		instruction.addAction(sequence(delay(1, alpha(1, 1)), delay(1, alpha(0, 1))));
		
	}

	private void addScreenControls() {
		controls = new InputListener() {
			// Touch-down coordinates kept so touchUp can measure swipe length and direction.
			public float xTouchDown = 0, yTouchDown = 0;

			public boolean touchDown (InputEvent event, float x, float y,
				int pointer, int button) {
				xTouchDown = x;
				yTouchDown = y;
				// Returning true claims the touch, which is what makes scene2d deliver touchUp to
				// this listener.
				return true;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				if (player.stateMachine.state == 5 
						|| player.stateMachine.state == 6) return;

				// Faces the player toward the release point before the step logic runs, even if
				// the step then rejects the gesture.
				player.skel.setFlipX(player.getX() > x);
				
				// Each step changes `state` only in a task one second later. Steps 2 and 3 set it to 10
				// at once, so repeating their gesture within that second adds no more enemies.
				switch(state){
				case 0:  // run
					// The ground is the area below y 300; the task opens step 1 one second after
					// the run starts.
					if(y < 300){
						player.stateMachine.run(x);
						Timer.schedule(new Task() {
							@Override
							public void run() {
								state = 1; 
								instruction.setText("TAP THE AIR TO JUMP");
								finger.setPosition(600, 100);
							}
						}, 1);
					}
					break;
				case 1:  // jump
					// A jump needs a touch above y 300 while the player stands exactly on its
					// floor height.
					if(y > 300 && player.pos.y == player.floor) {
						player.stateMachine.jump(x);
						Timer.schedule(new Task() {
							@Override
							public void run() {
								state = 2; 
								instruction.setText("TAP THE ENEMY TO ATTACK");
								// A single enemy with one life is placed at x 400, and the finger
								// points 60 px to its left.
								Enemy e = EnemyFactory.getEnemy(10);
								e.setX(400);
								e.life = 1;
								enemies.addActor(e);

								finger.setPosition(e.getX() - 60, -200);
							}
						}, 1);
					}
					break;
				case 2:  // basic
					target = false;
					// An enemy qualifies if the touch is inside its touch rectangle, it is not
					// dying, it is not below -attackDistance, and it is no farther (by squared
					// distance) than any current target. Each qualifying enemy calls chaseTarget
					// in turn.
					for(Actor actor : enemies.getChildren()){
						Enemy enemy = (Enemy)actor;
						if(enemy.touchRect.contains(x, y) && !enemy.dieState && 
								(player.target == null || !(player.pos.dst2(player.target.pos) < player.pos.dst2(enemy.pos))) &&  
								!(enemy.pos.y < -player.attackDistance)){
							
							player.stateMachine.chaseTarget(enemy);
							target = true;
						}
					}
					if(target) state = 10;
					if(target) Timer.schedule(new Task() {
						@Override
						public void run() {
							state = 3; 
							instruction.setText("SLIDE LEFT OR RIGHT TO THROW A FIREBALL");
							finger.setPosition(300, 100);
							finger.clearActions();
							// Slides 400 right over 2 s, then snaps back instantly, since a moveBy
							// without a duration takes no time.
							finger.addAction(forever(sequence(moveBy(400,0,2),moveBy(-400,0))));
							
							// Two one-life enemies are placed 100 and 150 px to the player's right
							// as fireball targets.
							Enemy e = EnemyFactory.getEnemy(10);
							e.setX(player.pos.x + 100);
							e.life = 1;
							enemies.addActor(e);

							Enemy e2 = EnemyFactory.getEnemy(10);
							e2.setX(player.pos.x + 150);
							e2.life = 1;
							enemies.addActor(e2);
						}
					}, 1);
					break;
				case 3: // fire
					// A swipe counts when the horizontal distance exceeds 300. For example, down
					// at 900 and up at 500 gives 400, and xTouchDown > x flips the player to face
					// left for the throw.
					if(Math.abs(xTouchDown - x) > 300){
						state = 10;
						player.skel.setFlipX(xTouchDown > x);
						player.stateMachine.fireball();
						Timer.schedule(new Task() {
							@Override
							public void run() {
								state = 4; 
								instruction.setText("SLIDE UP TO USE THE EXPLOSION");
								finger.setPosition(600, 100);
								finger.clearActions();
								// The finger rises 300 over 2 s while fading out during its second
								// half, jumps back, then fades in over 0.5 s after a 0.5 s delay.
								finger.addAction(forever(sequence(parallel(moveBy(0, 300, 2), delay(1, alpha(0, 1))),
										moveBy(0, -300), delay(0.5f, alpha(1, 0.5f)))));
								
								// Enemies are placed 100 px on each side of the player so the
								// explosion has something to hit.
								Enemy e = EnemyFactory.getEnemy(10);
								e.setX(player.pos.x + 100);
								e.life = 1;
								enemies.addActor(e);

								Enemy e2 = EnemyFactory.getEnemy(10);
								e2.setX(player.pos.x - 100);
								e2.life = 1;
								enemies.addActor(e2);
							}
						}, 1);
					}
					break;
				case 4: // explode
					// An upward swipe: the release must be more than 300 above the touch-down
					// point.
					if(y - yTouchDown > 300){
						player.skel.setFlipX(xTouchDown > x);
						player.stateMachine.explosion();
						Timer.schedule(new Task() {
							@Override
							public void run() {
								state = 5; 
								instruction.setText(" SLIDE DOWN TO ENTER TURBO MODE\n (INVINCIBLE AND VERY FAST)");
								finger.clearActions();
								// Alpha is reset because the cleared loop may have left the finger
								// faded out.
								finger.getColor().a = 1;
								finger.setPosition(600, 300);
								finger.addAction(forever(sequence(parallel(moveBy(0, -300, 2), delay(1, alpha(0, 1))),
										moveBy(0, 300), delay(0.5f, alpha(1, 0.5f)))));
							}
						}, 1);
					}
					break;
				case 5: // turbo
					// A downward swipe: the touch-down point must be more than 300 above the
					// release. Setting state to 6 ends input handling, since no case matches 6.
					if(yTouchDown - y > 300){
						player.skel.setFlipX(xTouchDown > x);
						player.enterTurboMode();
						state = 6; 
						instruction.setText("YOU ARE READY TO FIGHT LITTLE WARRIOR");

						Timer.schedule(new Task() {
							@Override
							public void run() {
								Background.lightning();
								Assets.upgradeSound.play();
								game.setScreen(new WorldSelectScreen(game));
							}
							
						}, 3);

					}
					break;
				}
			}

		};

		stage.addListener(controls);
	}

	
	@Override
	public void hide() {
		super.hide();
		// The player is disposed whenever this screen is hidden.
		player.dispose();
	}

	@Override
	public void backButtonPressed() {
		game.setScreen(new WorldSelectScreen(game));
		Background.playerLight = null;
	}


	
}
