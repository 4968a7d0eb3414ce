/*
 * Jumping enemy that rises 290 from y -200 over 2 or 3 seconds. Then, while alive and idle, it
 * hops with a random sideways drift. Each update it faces the player and, until dying, hands its
 * rect to player.hit.
 */
package net.alrotor.littlewarrior.enemies.minions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;

public class JumperMinion extends Enemy {

    public float jump = 0;
    public float movement = 50;
    public Animation standAnimation;

    public JumperMinion(Player player)
    {
        super(player);

        setPosition(MathUtils.random(50,1150), -200);
        addAction(Actions.moveBy(0,  290, MathUtils.random(2, 3)));

        skel.setSkin("static");
        skel.setToSetupPose();
        standAnimation = skelData.findAnimation("jump");
        setAnimation(standAnimation, false);
    }

    @Override
    public SkeletonData getSkeletonData() {
        return Assets.minionData;
    }

    @Override
    public void update(float delta) {
        skel.setFlipX(pos.x > player.pos.x);

        if(!dieState)
        {
            player.hit(rect);
        }

        if(getActions().size == 0)
        {
            if(!dieState)
            {
                jump = MathUtils.random(100, 300);
                movement = MathUtils.random(-200, 200);

                // The up/down sequence and the sideways move are separate actions that run at the
                // same time and both last 2 seconds, so each hop lands at its starting height. For
                // example, jump 200 with movement -150 peaks 200 higher at 1 s and lands at 2 s,
                // 150 to the left.
                addAction(Actions.sequence(Actions.moveBy(0,  jump, 1, Interpolation.circleOut), Actions.moveBy(0,  -jump, 1, Interpolation.circleIn)));
                addAction(Actions.moveBy(movement,  0, 2));

                stateTime = 0;
            }
        }
    }

    @Override
    public void hitAction() {
        super.hitAction();
        if(MathUtils.randomBoolean()) Assets.minionSound.play();
    }
}
