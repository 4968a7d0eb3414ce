/*
 * Ground enemy that rises 150 from y -200, slowing at the end. After that it keeps choosing at
 * random between a 3 second slide to a random x on y 0 and a one-second hop of 100 up and back
 * down. Each update it faces the player and, until dying, hands its rect to player.hit.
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

public class GrounderMinion extends Enemy {

    public Animation runAnimation;

    public GrounderMinion(Player player)
    {
        super(player);

        skel.setSkin("grounder");
        skel.setToSetupPose();
        runAnimation = skelData.findAnimation("ground");
        setAnimation(runAnimation);

        pos.x = MathUtils.random(10,1200);
        pos.y = -200;

        setPosition(MathUtils.random(50,1150), -200);
        addAction(Actions.moveBy(0,  150, MathUtils.random(3, 5), Interpolation.exp5Out));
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
            if(MathUtils.random() < 0.5f) addAction(Actions.moveTo(MathUtils.random(0, 1280), 0, 3, Interpolation.pow2));
            else addAction(Actions.sequence(Actions.moveBy(0,  100, 0.5f, Interpolation.pow2Out), Actions.moveBy(0,  -100, 0.5f, Interpolation.pow2In)));
        }
    }

    @Override
    public void hitAction() {
        // Plays the minion sound on about half of the hits and does not call super.hitAction().
        if(MathUtils.randomBoolean()) Assets.minionSound.play();
    }
}
