/*
 * Boss flyer that waits a staggered delay and descends 300 from (600, 800). It then loops a dive
 * at the player followed by a climb to a random x at y 550. Each hit spawns extra flyers through
 * EnemyFactory.
 */
package net.alrotor.littlewarrior.enemies.minions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;
import net.alrotor.littlewarrior.enemies.EnemyFactory;

public class KingFlyerMinion extends Enemy {

    /**
     * Shared by all instances and never reset here, so the first king waits 1 s, the second 6 s
     * and the third 11 s.
     */
    public static float delay = 1;

    public Animation flyAnimation;

    public KingFlyerMinion(Player player) {
        super(player);

        this.rect = new Rectangle(0,0, 30, 50);

        setPosition(600, 800);

        addAction(Actions.delay(delay, Actions.moveBy(0,  -300, 5)));
        delay+=5;

        skel.setSkin("flyking");
        skel.setToSetupPose();
        flyAnimation = skelData.findAnimation("kingfly");
        setAnimation(flyAnimation);

        life = 10;


    }

    @Override
    public SkeletonData getSkeletonData() {
        return Assets.minionData;
    }

    @Override
    public void update(float delta) {

        if(!dieState)
        {
            player.hit(rect);
        }


        if(getActions().size == 0)
        {
            // The dive targets where the player is when the sequence is built and lasts the
            // distance divided by 200 seconds, so 400 px away gives 2 s; pow5In starts slowly and
            // speeds up.
            addAction(Actions.sequence(Actions.moveTo(player.pos.x, player.pos.y,player.pos.dst(getX(), getY())/200, Interpolation.pow5In), Actions.moveTo(MathUtils.random(100, 1100), 550, 3, Interpolation.pow2Out)));
        }

    }

    @Override
    public void hitAction() {
        Assets.flySound.play();
        // spawn more minions the more damaged the king is
        for(int i = 0; i < (10-life) / 2; i++)
        {
            Enemy fly = EnemyFactory.getEnemy(13);
            fly.life = 1;
            getParent().addActor(fly);
        }
    }
}
