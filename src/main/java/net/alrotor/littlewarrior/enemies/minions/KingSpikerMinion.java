/*
 * Boss spiker with life 15 that waits a staggered delay and drops 300 from (600, 800). It then
 * loops a 12 second sweep through (0,10), (1280,10) and (600,500), each leg taking 4 s with pow5
 * easing.
 */
package net.alrotor.littlewarrior.enemies.minions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;

public class KingSpikerMinion extends Enemy {

    /**
     * Shared by all instances and never reset here; each new king adds 4, so successive kings
     * start moving after 1, 5 and 9 s.
     */
    public static float delay = 1;

    public Animation flyAnimation;

    public KingSpikerMinion(Player player) {
        super(player);

        this.rect = new Rectangle(0,0, 150, 170);
        // touchRect is set larger than rect: 250 by 300 against 150 by 170.
        this.touchRect = new Rectangle(0, 0, 250, 300);

        setPosition(600, 800);

        addAction(Actions.delay(delay, Actions.moveBy(0,  -300, 4)));
        delay+=4;

        skel.setSkin("spikerking");
        skel.setToSetupPose();
        flyAnimation = skelData.findAnimation("spikerking");
        setAnimation(flyAnimation);

        life = 15;

    }

    @Override
    public SkeletonData getSkeletonData() {
        return Assets.minionData;
    }

    @Override
    public void update(float delta) {
        skel.setFlipX(getX() > player.pos.x);

        if(!dieState)
        {
            player.hit(rect);
        }


        if(getActions().size == 0)
        {
            addAction(Actions.sequence(Actions.moveTo(0, 10, 4, Interpolation.pow5), Actions.moveTo(1280, 10, 4, Interpolation.pow5), Actions.moveTo(600, 500, 4, Interpolation.pow5)));
        }

    }

    @Override
    public void hitAction() {
        // Plays the sound on every hit, without calling super.hitAction().
        Assets.minionSound.play();
    }
}
