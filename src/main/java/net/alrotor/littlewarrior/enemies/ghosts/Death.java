/*
 * Runs a 20-life ghost that alternates two phases, switching each time its action queue empties.
 * In the attack phase it plays the minideath animation, steps toward the player every frame, and
 * damages the player with a 100x100 box that follows its rfoot bone. In the float phase it glides
 * to a random point at y 600. The constructor sets the attack animation with attacking false under
 * a 3 s delay, so the first 3 s only animate and then switch straight to floating.
 */
package net.alrotor.littlewarrior.enemies.ghosts;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;

public class Death extends Enemy {
    public Animation floatAnimation;
    public Bone foot;
    public Rectangle attackRect = new Rectangle(0, 0, 100, 100);
    public boolean attacking = false;
    public Animation attackAnimation;

    public Death(Player player){
        super(player);
        skel.setSkin("death");
        skel.setToSetupPose();
        foot = skel.findBone("rfoot");
        floatAnimation = skelData.findAnimation("followerghost");
        attackAnimation = skelData.findAnimation("minideath");
        setAnimation(attackAnimation);
        setPosition(MathUtils.random(0, 1200), 800);
        addAction(Actions.delay(3));
        life = 20;
    }

    @Override
    public void update(float delta) {
        skel.setFlipX(pos.x>player.pos.x);

        if(!dieState && attacking){
            player.hit(attackRect);
            // pos is used here as scratch space, which works because act rewrites pos after
            // update. The vector from the player is normalised and negated, giving a step of 1 to
            // 3 units per frame toward the player, so the speed depends on frame rate.
            pos.sub(player.pos).nor().scl(-MathUtils.random(1f, 3f));
            moveBy(pos.x, pos.y);
        }

        // Places the box at the actor position plus the foot bone's world offset, taken from the
        // last updateWorldTransform in draw.
        attackRect.setPosition(getX()+foot.getWorldX(), getY()+foot.getWorldY());

        if(getActions().size == 0){
            // The current animation's name records which phase has just ended.
            if(animation.getName().equals("minideath")){
                addAction(Actions.moveTo(MathUtils.random(100.0f, 1280), 600, MathUtils.random(1.0f,4), Interpolation.pow2));
                // Clears the pose left by the attack animation so the float animation starts from
                // the setup pose.
                skel.setBonesToSetupPose();
                setAnimation(floatAnimation);
                attacking = false;
            }
            else{
                // The attack phase lasts 5 to 7 s, measured by this delay.
                addAction(Actions.delay(MathUtils.random(5f, 7f)));
                setAnimation(attackAnimation);
                attacking = true;
            }
        }
     }


    @Override
    public SkeletonData getSkeletonData() {
        return Assets.minionData;
    }

    @Override
    public void hitAction() {
        // Overriding this to avoid being moved
    }
}
