/*
 * Ghost enemy that fires a GhostBall at the player each time its current move ends. It then moves
 * to a random point on one side of a rectangle spanning x 0–1200 and y 0–600. Which side comes
 * next is held in state, which is stepped forward or backward depending on localtype.
 */
package net.alrotor.littlewarrior.enemies.ghosts;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.GhostBall;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;

public class SkullGhost extends Enemy {

    /**
     * Shared by all instances and never reset here; each constructor increments it before copying
     * it, so the first SkullGhost gets localtype 2, the next 3, then 4.
     */
    public static int type = 1;
    public int localtype;

    public Vector2 dir = new Vector2();

    public Animation floatAnimation;

    int state = 0;

    public SkullGhost(Player player) {
        super(player);

        skel.setSkin("skull");
        skel.setToSetupPose();

        floatAnimation = skelData.findAnimation("followerghost");

        setAnimation(floatAnimation);

        setPosition(MathUtils.random(0,1200),800);

        life = 10;

        type++;
        localtype = type;
    }

    @Override
    public void update(float delta) {
        if(getActions().size == 0)
        {
            dir.set(player.pos);

            getStage().addActor(new GhostBall(getX(), getY() + 30, dir.sub(pos).nor().scl(3)));

            // Sides by state: 0 is the left edge (x 0), 1 the top (y 600), 2 the right edge (x
            // 1200) and 3 the bottom (y 0); each move lasts 1 to 3 seconds.
            switch(state)
            {
                case 0: addAction(Actions.moveTo(0, MathUtils.random(0f,600f), MathUtils.random(1f,3f))); break;
                case 1: addAction(Actions.moveTo(MathUtils.random(0f,1200f), 600, MathUtils.random(1f,3f))); break;
                case 2: addAction(Actions.moveTo(1200, MathUtils.random(0f,600f), MathUtils.random(1f,3f))); break;
                case 3: addAction(Actions.moveTo(MathUtils.random(0f,1200f), 0, MathUtils.random(1f,3f))); break;
            }

            // even instances circle one way, odd ones the other
            if(localtype%2 == 0)
            {
                state++;
            }
            else
            {
                // Counting down from 0 gives -1, which is wrapped to 3, so odd instances visit 0,
                // 3, 2, 1, 0 while even ones visit 0, 1, 2, 3, 0.
                state--;
                if(state < 0)
                {
                    state = 3;
                }
            }

            state %= 4;
        }
    }



    /**
     * Left empty, without a super.hitAction() call.
     */
    @Override
    public void hitAction() {
    }

    @Override
    public SkeletonData getSkeletonData() {
        return Assets.minionData;
    }
}
