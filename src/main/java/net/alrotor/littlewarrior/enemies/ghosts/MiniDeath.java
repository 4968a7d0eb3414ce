/*
 * Runs a smaller variant of Death with a 40x40 foot box and the default 2 to 4 life. It steps one
 * unit toward the player every frame in both phases. It alternates float and attack phases, and
 * each phase lasts a 2 to 4 s delay. It starts floating under a 3 s delay, so the first switch
 * puts it into attack.
 */
package net.alrotor.littlewarrior.enemies.ghosts;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;

public class MiniDeath extends Enemy {
    public Animation floatAnimation;
    public Bone foot;
    public Rectangle attackRect = new Rectangle(0, 0, 40, 40);
    public boolean attacking = false;
    public Animation attackAnimation;

    public MiniDeath(Player player){
        super(player);
        skel.setSkin("minideath");
        skel.setToSetupPose();
        foot = skel.findBone("rfoot");
        floatAnimation = skelData.findAnimation("followerghost");
        attackAnimation = skelData.findAnimation("minideath");
        setAnimation(floatAnimation);
        setPosition(MathUtils.random(0, 1200), 800);
        addAction(Actions.delay(3));
    }

    @Override
    public SkeletonData getSkeletonData() {
        return Assets.minionData;
    }

    @Override
    public void update(float delta) {
        skel.setFlipX(pos.x>player.pos.x);

        // Same per-frame unit step toward the player as Ghost. pos is scratch space here and act
        // restores it afterwards.
        pos.sub(player.pos).scl(-MathUtils.random()).nor();
        moveBy(pos.x, pos.y);

        // The box is moved before the hit check so damage uses this frame's foot position.
        attackRect.setPosition(getX()+foot.getWorldX(), getY()+foot.getWorldY());

        if(!dieState && attacking){
            player.hit(attackRect);
        }

        if(getActions().size == 0){
            // The delay is queued in both branches, so every phase lasts 2 to 4 s.
            addAction(Actions.delay(MathUtils.random(2f, 4f)));
            if(animation.getName().equals("minideath")){
                // Resets the pose left by the attack animation before floating resumes.
                skel.setBonesToSetupPose();
                setAnimation(floatAnimation);
                attacking = false;
            }
            else{
                setAnimation(attackAnimation);
                attacking = true;
            }
        }
     }




}
