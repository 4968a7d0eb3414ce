/*
 * Spiker enemy with a 100 by 100 rect that descends from y 800. Each time it goes idle, it spends
 * 5 seconds moving to the left (x 0) or right (x 1280) edge at a random height from 20 to 600.
 * VerticalSpikerMinion reuses its setup and hit handling.
 */
package net.alrotor.littlewarrior.enemies.minions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;

public class HorizontalSpikerMinion extends Enemy {

    public float movement = 0;
    public Animation flyAnimation;

    public HorizontalSpikerMinion(Player player) {
        super(player);

        this.rect = new Rectangle(0,0, 100, 100);

        setPosition(MathUtils.random(50,1150), 800);

        addAction(Actions.moveBy(MathUtils.random(-500, 500),  MathUtils.random(-500, -300), MathUtils.random(3,5)));

        skel.setSkin("spiker");
        skel.setToSetupPose();
        flyAnimation = skelData.findAnimation("spike");
        setAnimation(flyAnimation);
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
            addAction(Actions.moveTo(MathUtils.random() < 0.5f ? 0 : 1280, MathUtils.random(20, 600), 5));
        }

    }

    @Override
    public void hitAction() {
        // Cancelling the running sweep before super.hitAction() means that, unless something else
        // gets queued, the next update starts a fresh sweep to a newly picked edge.
        clearActions();
        super.hitAction();
        if(MathUtils.randomBoolean()) Assets.minionSound.play();
    }
}
