/*
 * Runs a ghost that glides to random points. Each time a glide finishes, it fires a GhostBall
 * aimed at the player. If it reaches either horizontal edge, it cancels its current glide and
 * drifts 500 units back inward. It never calls player.hit itself, so it can only harm the player
 * through its projectiles.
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

public class CandleGhost extends Enemy {
    public float movement;
    public float movementy;
    public Vector2 dir = new Vector2();
    public Animation floatAnimation;

    public CandleGhost(Player player){
        super(player);
        skel.setSkin("candleghost");
        skel.setToSetupPose();
        floatAnimation = skelData.findAnimation("followerghost");
        setAnimation(floatAnimation);
        setPosition(MathUtils.random(0, 1200), 800);
        life = 2;
    }

    @Override
    public void update(float delta) {
        skel.setFlipX(pos.x>player.pos.x);
        // Because act clamps x into 0..1280, these <= and >= tests catch an enemy that has been
        // held at an edge. The drift goes 500 inward and 150 down over 4 s.
        if(getX()<=0){
            clearActions();
            movement = 500;
            addAction(Actions.moveBy(movement, -150, 4));
        }
        else if(getX()>=1280){
            clearActions();
            movement = -500;
            addAction(Actions.moveBy(movement, -150, 4));
        }
        else if(getActions().size == 0){
            // dir becomes the unit vector from pos to the player, scaled to length 3. For example,
            // a player directly to the right gives a velocity of (3, 0). The spawn point sits 70
            // to the left when flipped and 40 to the right otherwise.
            dir.set(player.pos);
            float deltaX = (skel.getFlipX()? -70:40);
            getStage().addActor(new GhostBall(getX()+deltaX, getY()-20, dir.sub(pos).nor().scl(3)));
            // Picks a target x in 0..1200 and y in 0..600. The glide duration is an inclusive int
            // from 5 to 10 s.
            movement = MathUtils.random(0, 1200);
            movementy = MathUtils.random(0, 600);
            addAction(Actions.moveTo(movement,movementy, MathUtils.random(5, 10), Interpolation.pow2));
        }
     }

    @Override
    public SkeletonData getSkeletonData() {
        return Assets.minionData;
    }

}
