/*
 * Runs a stationary turret ghost. It rises into view, then bobs 100 units down and back up over 4
 * s in a repeating cycle. At the start of each cycle it fires three GhostBalls. It deals no
 * contact damage and ignores knockback.
 */
package net.alrotor.littlewarrior.enemies.ghosts;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.GhostBall;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;

public class Cross extends Enemy {
    public Animation standAnimation;

    public Cross(Player player){
        super(player);
        // Starts at y -200 and rises 400 units to y 200 over 2 to 5 s. The cycle only begins after
        // this action ends.
        setPosition(MathUtils.random(50, 1150), -200);
        addAction(Actions.moveBy(0, 400, MathUtils.random(2f, 5f), Interpolation.exp5Out));
        skel.setSkin("cross");
        skel.setToSetupPose();
        standAnimation = skelData.findAnimation("followerghost");
        setAnimation(standAnimation);
    }

    @Override
    public void update(float delta) {
        skel.setFlipX(pos.x>player.pos.x);

        // The 4 s bob sequence keeps the queue non-empty, so the volley fires once per cycle.
        if(getActions().size == 0){
            addAction(Actions.sequence(
                Actions.moveBy(0, -100, 2),
                Actions.moveBy(0, 100, 2)));
            // Shoot up, right and left
            getStage().addActor(new GhostBall(getX(), getY()+25+50, new Vector2(0, 3)));
            // The side shots spawn 50 units left and right at y+25, and the upward shot at y+75.
            getStage().addActor(new GhostBall(getX()+50, getY()+25, new Vector2(3, 0)));
            getStage().addActor(new GhostBall(getX()-50, getY()+25, new Vector2(-3, 0)));
        }
     }

    @Override
    public SkeletonData getSkeletonData() { return Assets.minionData; }

    @Override
    public void hitAction() {
        // do nothing
    }
}
