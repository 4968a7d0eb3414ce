/*
 * Runs a small ghost with a 50x40 contact box. It drops 200 to 300 units from y 800, then
 * repeatedly flies horizontally to random x positions at 100 units per second. It releases a
 * downward GhostBall at the start of each leg. Touching it damages the player, and being hit
 * knocks it back and plays a sound half the time.
 */
package net.alrotor.littlewarrior.enemies.ghosts;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.GhostBall;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;

public class FlyGhost extends Enemy {
    public float movement = 0;
    public float movementy = 0;
    public Animation flyAnimation;

    public FlyGhost(Player player){
        super(player);
        // Replaces the 80x70 box that the Enemy constructor created.
        this.rect = new Rectangle(0, 0, 50, 40);
        setPosition(MathUtils.random(50, 1150), 800);
        addAction(Actions.moveBy(0, MathUtils.random(-300,-200), MathUtils.random(3,5)));
        skel.setSkin("flyghost");
        skel.setToSetupPose();
        flyAnimation = skelData.findAnimation("flyghost");
        setAnimation(flyAnimation);
        life = 2;

    }

    @Override
    public SkeletonData getSkeletonData() {
        return Assets.minionData;
    }

    @Override
    public void update(float delta) {
        skel.setFlipX(pos.x>player.pos.x);

        if(!dieState)
            player.hit(rect);

        if(getActions().size == 0){
            movement = MathUtils.random(100, 1100);
            // The duration is the distance divided by 100. For example, flying from x 300 to 800
            // takes 5 s, and if the target equals the current x the duration is 0.
            addAction(Actions.moveTo(movement,getY(), Math.abs(getX()-movement) / 100));

            // Fired from the leg's starting point, moving straight down at 3 units per frame step.
            getStage().addActor(new GhostBall(getX(), getY(), new Vector2(0, -3)));
        }
     }

    @Override
    public void hitAction() {
        super.hitAction();
        if(MathUtils.randomBoolean())
            Assets.flySound.play();
    }
}
