/*
 * Runs Spine-animated enemies as scene2d actors. Each frame, act runs the subclass's update,
 * applies the hit animation and the current animation, clamps x to 0..1280, and copies the actor
 * position into pos, the skeleton and both rectangles. hit takes a rectangle, lowers life, and
 * starts either a hit reaction or death. Subclasses supply the skeleton data and the movement.
 * stateTime is a single clock shared by the current animation, the hit animation and the death
 * timer, so anything that resets it affects all three.
 */
package net.alrotor.littlewarrior.enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.screens.LevelScreen;

public abstract class Enemy extends Actor {
    public Vector2 pos = new Vector2();
    public Rectangle rect;
    public Rectangle touchRect;
    public boolean hitState = false;
    public boolean dieState = false;
    public float stateTime = 0;
    public Skeleton skel;
    public SkeletonData skelData;
    public Animation animation;
    public Animation hitAnimation;
    public Animation dieAnimation;
    public boolean loopAnimation = true;
    public Player player;
    public int floor = Assets.floor;
    /**
     * MathUtils.random(int, int) is inclusive, so life starts at 2, 3 or 4; several subclasses
     * overwrite it in their constructors.
     */
    public int life = MathUtils.random(2, 4);

    public Enemy(Player player){
        // buildSkeleton calls the abstract getSkeletonData while the superclass constructor is
        // still running. At that point subclass field initialisers and constructor bodies have not
        // run, so an override must not read subclass fields.
        buildSkeleton();
        this.player = player;
        rect = new Rectangle(0, 0, 80, 70);
        touchRect = new Rectangle(0, 0, 160, 150);
        hitAnimation = skelData.findAnimation("hit");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        update(delta);

        // hit resets stateTime when it switches to dieAnimation, so this removes the actor 0.3 s
        // after the death animation has played once.
        if(dieState && animation.getDuration() + 0.3f < stateTime){
            remove();
        }

        if(hitState){
            // Uses the stateTime that hit reset to 0. Once the hit animation's duration has
            // passed, hitState clears and the enemy can lose life again.
            hitAnimation.apply(skel, stateTime, false);
            if(hitAnimation.getDuration()<stateTime)
                hitState = false;
        }

        stateTime += delta;

        // The hit animation is applied first and the current animation after it, both from the
        // same stateTime.
        animation.apply(skel, stateTime, loopAnimation);

         // Only x is clamped; y is left free, so subclasses can spawn enemies far above or below
         // the visible area.
         if(getX() < 0){
            setX(0);
        }
        else if(getX() > 1280){
            setX(1280);
         }
        pos.x = getX();
        pos.y = getY();
        skel.setX(pos.x);
        skel.setY(pos.y);

        // rect is centred horizontally on pos with its bottom at pos.y. touchRect is also centred
        // and reaches a quarter of its 150 height, 37.5 units, below pos.y.
        rect.setX(pos.x - rect.width/2);
        rect.setY(pos.y);
        touchRect.setX(pos.x - touchRect.width/2);
        touchRect.setY(pos.y - touchRect.height/4);
    }

    public abstract void update(float delta);

    /**
     * Returns true on any overlap, even while hitState or dieState blocks damage. Life only drops
     * when neither flag is set. Example: with life 2 the first hit leaves 1 and starts the hit
     * reaction; a second hit after the hit animation ends leaves 0 and starts death. On death rect
     * is collapsed to zero size.
     */
    public boolean hit(Rectangle targetRect){
        boolean result = false;
        if(rect.overlaps(targetRect)){
            if(!hitState && !dieState) {
                life--;
                if(life <= 0) {
                    dieState = true;
                    setAnimation(dieAnimation,false);
                    rect.width = 0;
                    rect.height = 0;
                }
                else {
                    hitState = true;
                    stateTime = 0;
                    hitAction();
                }
                Assets.hitSounds[MathUtils.random(0, Assets.hitSounds.length-1)].play();
            }
            result = true;
        }
        return result;
    }

    /**
     * Knocks the enemy 100 units horizontally away from the player over 1 s with exp10Out easing.
     * When the two x values are equal, the push goes left (-100).
     */
    public void hitAction(){
        addAction(Actions.moveBy(pos.x>player.pos.x?100:-100,0,1, Interpolation.exp10Out));
    }

    /**
     * Resetting stateTime restarts the new animation from its first frame. It also restarts the
     * hit-animation timing and the death timer in act.
     */
    public void setAnimation(Animation animation, boolean loop){
        this.animation = animation;
        this.loopAnimation = loop;
        stateTime = 0;
    }

    public void setAnimation(Animation animation){
        setAnimation(animation, true);
    }

    public void buildSkeleton(){
        skelData = getSkeletonData();
        skel = new Skeleton(skelData);
        hitAnimation = skelData.findAnimation("hit");
        dieAnimation = skelData.findAnimation("die");
    }

    public abstract SkeletonData getSkeletonData();

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Computes bone world transforms from the pose that act applied, then advances the
        // skeleton's own time by the frame delta before the shared renderer in LevelScreen draws
        // it.
        skel.updateWorldTransform();
        skel.update(Gdx.graphics.getDeltaTime());

        LevelScreen.skeletonRenderer.draw(batch, skel);
    }

}
