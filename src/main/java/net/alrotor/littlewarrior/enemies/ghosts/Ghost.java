/*
 * Runs a ghost that spawns at a random x at y 800 and drifts toward the player by one unit every
 * frame. Touching it damages the player until it dies. On a hit, any queued actions are cleared
 * before the knockback is added.
 */
package net.alrotor.littlewarrior.enemies.ghosts;

import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;

public class Ghost extends Enemy {
    public Animation floatAnimation;

    public Ghost(Player player){
        super(player);
        skel.setSkin("ghost");
        skel.setToSetupPose();
        floatAnimation = skelData.findAnimation("followerghost");
        setAnimation(floatAnimation);
        setPosition(MathUtils.random(0, 1200), 800);
    }

    @Override
    public SkeletonData getSkeletonData() {
        return Assets.minionData;
    }

    @Override
    public void update(float delta) {
        skel.setFlipX(pos.x>player.pos.x);

        if(!dieState)
            player.hit(rect);

        // Step one unit towards the player
        pos.sub(player.pos).scl(-MathUtils.random()).nor();
        // The random scale only changes the result when it is exactly 0. A zero vector stays zero
        // after nor, so no step happens that frame. Otherwise the step is a unit vector toward the
        // player.
        moveBy(pos.x, pos.y);
     }

    @Override
    public void hitAction() {
        clearActions();
        super.hitAction();
    }
}
