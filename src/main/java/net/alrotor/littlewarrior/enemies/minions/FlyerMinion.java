/*
 * Flying enemy that drops in from y 800 and then wanders in random diagonal hops, steering back
 * from the side edges and from the top and bottom limits. Each update it faces the player and,
 * until dying, hands its rect to player.hit.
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

public class FlyerMinion extends Enemy {

    public float movement = 0;
    public float movementy = 0;
    public Animation flyAnimation;

    public FlyerMinion(Player player) {
        super(player);

        this.rect = new Rectangle(0,0, 70, 50);

        setPosition(MathUtils.random(50,1150), 800);

        addAction(Actions.moveBy(MathUtils.random(-500, 500),  MathUtils.random(-500, -300), MathUtils.random(3,5)));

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

        // Beyond either side, the current action is dropped for a 4 s move of 500 back inward and
        // 150 down; this is re-issued on every update while the test holds.
        if(getX() <= 0)
        {
            clearActions();
            movement = 500;
            addAction(Actions.moveBy(movement, -150, 4));
        }
        else if(getX() >= 1280)
        {
            clearActions();
            movement = -500;
            addAction(Actions.moveBy(movement, -150, 4));
        }
        else if(getActions().size == 0)
        {
            movement = MathUtils.random(-500, 500);
            // Above y 500 it always heads down 400. Otherwise the vertical step lies within 100 of
            // the horizontal one, so movement -200 gives [-300, -100], and below y 150 it is
            // replaced by 250 up.
            movementy = getY() > 500 ? -400 : MathUtils.random(movement-100, movement+100);
            movementy = getY() < 150 ? 250 : movementy;

            // The hop takes one second per 100 px sideways; movement 0 ends at once, so a new hop
            // is picked on the next update.
            addAction(Actions.moveBy(movement,  movementy, Math.abs(movement)/100));
        }
    }

    @Override
    public void hitAction() {
        addAction(Actions.moveBy(0,  pos.y > player.pos.y ? 100 : -100, 0.5f, Interpolation.exp5Out));
        if(MathUtils.randomBoolean()) Assets.flySound.play();
    }
}
