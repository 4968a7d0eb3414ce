/*
 * Standing enemy that rises 290 from y -200 to y 90 over 3 to 5 seconds, slowing at the end, and
 * then stays put. Each update it only faces the player and, while not dying, hands its rect to
 * player.hit.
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

public class StaticMinion extends Enemy {

    public Animation standAnimation;

    public StaticMinion(Player player)
    {
        super(player);

        setPosition(MathUtils.random(50,1150), -200);
        addAction(Actions.moveBy(0,  290, MathUtils.random(3, 5), Interpolation.exp5Out));

        skel.setSkin("static");
        skel.setToSetupPose();
        standAnimation = skelData.findAnimation("stand");
        setAnimation(standAnimation);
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
    }

    @Override
    public void hitAction() {
        super.hitAction();
        // Runs the base hit handling first, then plays the minion sound on about half of the hits.
        if(MathUtils.randomBoolean()) Assets.minionSound.play();
    }
}
