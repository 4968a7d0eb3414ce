/*
 * Runs a 20-life ghost with a 140x100 contact box. It spawns below the screen and, whenever its
 * action queue empties, picks one of four scripted sweeps. Each sweep glides to a corner point
 * over 3 s and then zigzags across the screen in three 1 s legs. Touching it damages the player
 * until it dies, and the empty hitAction override keeps it from being knocked back.
 */
package net.alrotor.littlewarrior.enemies.ghosts;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;

public class BigGhost extends Enemy {
    public Animation floatAnimation;

    public BigGhost(Player player){
        super(player);
        skel.setSkin("bigghost");
        skel.setToSetupPose();
        floatAnimation = skelData.findAnimation("followerghost");
        setAnimation(floatAnimation);
        rect.width = 140;
        rect.height = 100;
        // Starts at y -600, out of view; the first sweep's moveTo brings it onscreen.
        setPosition(MathUtils.random(0, 1200), -600);
        life = 20;
    }

    @Override
    public SkeletonData getSkeletonData() {
        return Assets.minionData;
    }

    @Override
    public void update(float delta) {
        skel.setFlipX(pos.x>player.pos.x);

        // Contact damage stops once dying, while the death animation plays out before removal.
        if(!dieState)
            player.hit(rect);

        if(getActions().size == 0){
            // MathUtils.random(3) is inclusive, giving 0..3, so all four cases can be chosen.
            int random = MathUtils.random(3);
            switch (random){
                case 0:
                    // Trace: from (100, -50) the legs reach x 500, 900 and then 1300, where act
                    // clamps x at 1280. Meanwhile y goes 150, -50, 150.
                    addAction(Actions.sequence(
                        Actions.moveTo(100, -50, 3, Interpolation.circle),
                        Actions.moveBy(400,200, 1),
                        Actions.moveBy(400,-200, 1),
                        Actions.moveBy(400,200, 1)
                    ));
                    break;
                case 1:
                    // Mirror of case 0: from x 1150 the legs reach 750, 350 and -50, and the last
                    // value is clamped to 0.
                    addAction(Actions.sequence(
                        Actions.moveTo(1150, -50, 3, Interpolation.circle),
                        Actions.moveBy(-400,200, 1),
                        Actions.moveBy(-400,-200, 1),
                        Actions.moveBy(-400,200, 1)
                    ));
                    break;
                case 2:
                    // Starts higher at y 300 and zigzags down to 100, back up to 300, then down to
                    // 100, moving leftward.
                    addAction(Actions.sequence(
                        Actions.moveTo(1150, 300, 3, Interpolation.circle),
                        Actions.moveBy(-400,-200, 1),
                        Actions.moveBy(-400,200, 1),
                        Actions.moveBy(-400,-200, 1)
                    ));
                    break;
                case 3:
                    // Mirror of case 2, moving rightward from x 100 with the same y pattern.
                    addAction(Actions.sequence(
                        Actions.moveTo(100, 300, 3, Interpolation.circle),
                        Actions.moveBy(400,-200, 1),
                        Actions.moveBy(400,200, 1),
                        Actions.moveBy(400,-200, 1)
                    ));
                    break;
            }
        }
    }

    @Override
    public void hitAction() {
        // Overriding this to avoid being moved
    }
}
