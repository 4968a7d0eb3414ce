/*
 * Jumper that rises 290 from y -200 over 2 or 3 seconds. Then, while alive and idle, it hops
 * straight up 100 to 300 and back down over 2 seconds with no sideways drift. Each update it faces
 * the player and, until dying, hands its rect to player.hit.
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

public class StaticJumperMinion extends Enemy {

    public float jump = 0;
    public Animation standAnimation;

    public StaticJumperMinion(Player player)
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

        if(getActions().size == 0 && !dieState)
        {
            jump = MathUtils.random(100, 300);

            // The rise and the fall use the same jump value, so every hop lands on the same
            // baseline; jump 250 peaks 250 higher after 1 s.
            addAction(Actions.sequence(Actions.moveBy(0,  jump, 1, Interpolation.circleOut), Actions.moveBy(0,  -jump, 1, Interpolation.circleIn)));

            stateTime = 0;

        }
    }

    @Override
    public void hitAction() {
        super.hitAction();
        if(MathUtils.randomBoolean()) Assets.minionSound.play();
    }
}
