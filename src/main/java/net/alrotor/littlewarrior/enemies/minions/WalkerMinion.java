/*
 * Enemy that rises into view from below and then wanders sideways. The constructor starts a
 * 305-unit upward move and a random horizontal drift as parallel scene2d actions, and update keeps
 * the drift going, steering it back inward at the screen edges. While not dying it passes its rect
 * to the player's hit check every frame, and hitAction plays the minion sound on a random half of
 * its calls.
 */
package net.alrotor.littlewarrior.enemies.minions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;

public class WalkerMinion extends Enemy {
	
	public float movement = 0;
	public Animation runAnimation;
	public Action drift;
	
	public WalkerMinion(Player p) {
		super(p);		

			skel.setSkin("walker");
			skel.setToSetupPose();
			runAnimation = skelData.findAnimation("run");

			setAnimation(runAnimation);
			pos.x = MathUtils.random(10, 1200);
			pos.y = -200;			
			setPosition(MathUtils.random(50, 1150),-200);
			movement = MathUtils.random(-500, 500);
			// Starting at y -200, this ends near y 105; it runs alongside the drift, so the minion
			// moves diagonally while rising.
			addAction(Actions.moveBy(0, 305, MathUtils.random(3,5),Interpolation.exp5Out));
			// Held in drift so update can cancel this exact action at an edge.
			addAction(drift = Actions.moveBy(movement, 0, MathUtils.random(5,10),Interpolation.pow2));			
	}

	@Override
	public SkeletonData getSkeletonData() {
		return Assets.minionData;
	}
	
	@Override
	public void update(float delta){		
		skel.setFlipX(movement < 0);
		if (!dieState)
		player.hit(rect);
		// At either edge the current drift is cancelled and replaced by a fixed 500-unit move back
		// inward. This stops a random drift from carrying it further off screen. The rise goes on.
		if(getX() <= 0){
			removeAction(drift);
			movement = 500;
			addAction(drift = Actions.moveBy(movement, 0, 5, Interpolation.pow2));
		} else if(getX() >= 1280){
			removeAction(drift);
			movement = -500;
			addAction(drift = Actions.moveBy(movement, 0, 5, Interpolation.pow2));
		} else if(getActions().size == 0){
			movement = MathUtils.random(-500, 500);
			addAction(drift = Actions.moveBy(movement, 0, Math.abs(movement) / 100f, Interpolation.pow2));
		}
	}

	@Override
	public void hitAction() {
		super.hitAction();
		if(MathUtils.randomBoolean())
			Assets.minionSound.play();
	}

}
