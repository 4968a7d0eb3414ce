/*
 * Flyer that drops from y 800 by 300 to 500, slowing at the end, and then hovers in place.
 * Afterwards it only faces the player and, while not dying, hands its rect to player.hit.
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

public class StaticFlyerMinion extends Enemy {

    public Animation flyAnimation;

    public StaticFlyerMinion(Player player) {
        super(player);

        this.rect = new Rectangle(0,0, 70, 50);

        setPosition(MathUtils.random(50,1150), 800);

        addAction(Actions.moveBy(0,  MathUtils.random(-500, -300), MathUtils.random(3,5), Interpolation.exp5Out));

        skel.setSkin("flyer");
        skel.setToSetupPose();
        flyAnimation = skelData.findAnimation("fly");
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
    }

    @Override
    public void hitAction() {
        if(MathUtils.randomBoolean()) Assets.flySound.play();
        // Added without clearing other actions, so a hit during the descent or during an earlier
        // bob overlaps with it. Each sequence nets 100 up and 100 down, so the hover height is
        // restored once all finish.
        addAction(Actions.sequence(Actions.moveBy(0,  100, 0.5f, Interpolation.exp5Out), Actions.moveBy(0,  -100, 0.5f, Interpolation.exp5)));
    }
}
