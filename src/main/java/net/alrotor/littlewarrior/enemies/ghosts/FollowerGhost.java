/*
 * Runs a ghost that repeatedly chases the player. Each time its queue empties, it eases toward a
 * point within 50 units of the player at roughly 150 units per second. Touching it damages the
 * player until it dies. A hit cancels the current chase before the knockback is applied.
 */
package net.alrotor.littlewarrior.enemies.ghosts;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;

public class FollowerGhost extends Enemy {
    public float movement;
    public Animation floatAnimation;

    public FollowerGhost(Player player){
        super(player);
        skel.setSkin("followerghost");
        skel.setToSetupPose();
        floatAnimation = skelData.findAnimation("followerghost");
        setAnimation(floatAnimation);
        // Spawns offscreen left or right at y 1000. pos is seeded separately because the first
        // update reads it before act copies the actor position into it.
        setPosition(MathUtils.random() < 0.5f?-600:1400, 1000);
        pos.set(MathUtils.random() < 0.5f?-600:1400, 1000);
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

        if(getActions().size == 0){
            // Distance plus an inclusive 0..5 is divided by 150. For example, a player 600 units
            // away gives a chase of about 4 s.
            movement = player.pos.dst(pos) +MathUtils.random(5);
            addAction(Actions.moveTo(player.pos.x + MathUtils.random(-50,50),player.pos.y+ MathUtils.random(-50,50),movement /150, Interpolation.pow2));
        }
     }

    @Override
    public void hitAction() {
        // Without this, the chase moveTo would keep running alongside the knockback moveBy.
        clearActions();
        super.hitAction();
    }
}
