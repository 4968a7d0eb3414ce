/*
 * Ghost enemy that, whenever it has no running scene2d actions, fires a GhostBall at the player
 * and then glides for 5 to 7 seconds to one of four fixed points. Because the glide keeps the
 * action list busy, each new ball is fired only after the previous glide ends.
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

public class RoundGhost extends Enemy {

    public float movement;
    public float movementy;

    public Vector2 dir = new Vector2();

    public Animation floatAnimation;

    public RoundGhost(Player player) {
        super(player);

        skel.setSkin("roundghost");
        skel.setToSetupPose();

        floatAnimation = skelData.findAnimation("roundghost");

        setAnimation(floatAnimation);

        setPosition(MathUtils.random(0,1200),800);

        life = 2;
    }

    @Override
    public void update(float delta) {
        if(getActions().size == 0)
        {
            dir.set(player.pos);

            // dir is reused each cycle: it is set to the player's position, then
            // sub(pos).nor().scl(3) turns it into a length-3 vector from this ghost's pos toward
            // the player.
            getStage().addActor(new GhostBall(getX(), getY() + 30, dir.sub(pos).nor().scl(3)));

            // Each axis is a separate coin flip, so the target is (100,0), (100,650), (1200,0) or
            // (1200,650).
            movement = MathUtils.random() < 0.5f ? 100 : 1200;
            movementy = MathUtils.random() < 0.5f ? 0 : 650;

            addAction(Actions.moveTo(movement, movementy, MathUtils.random(5, 7)));
        }

    }

    @Override
    public SkeletonData getSkeletonData() {
        return Assets.minionData;
    }
}
