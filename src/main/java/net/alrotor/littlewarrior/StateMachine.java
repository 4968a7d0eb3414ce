/*
 * A numeric state machine for the player's movement and combat. The public commands (stand, run,
 * jump, chaseTarget, fireball, explosion) set a state, animation and velocity. act, called once
 * per frame by Player before integration, checks distances and animation times to move to the next
 * state. It shares the player's AnimationState and writes directly to the player's pos, vel and
 * effects. Attack states end in a vertical jump, and the jump state lands into stand or run.
 */
package net.alrotor.littlewarrior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;

import net.alrotor.littlewarrior.enemies.Enemy;

public class StateMachine {
    public Player player;
    public int state;
    public AnimationState animation;
    public Enemy target;
    public float targetX;

    public StateMachine(Player player){
        this.player = player;
        animation = player.state;
    }

    // States: 1 stand, 2 run, 3 jump, 4 chase, 5 attack dash, 6 sword attack, 7 fireball, 8 explosion, 10 dead
    public void act(float delta){
        switch (state){
            case 2:
                // 625 is 25 squared, so the player stops within 25 px of the goal.
                if (player.pos.dst2(targetX, player.floor) < 625){
                    stand();
                }
                break;
            case 3:
                // Gravity is applied as a fixed amount per frame rather than per second.
                player.vel.y -= 50;
                // Horizontal motion stops once the player is within 25 px of the target x, so the
                // player lands close to it.
                if (Math.abs(player.pos.x - targetX) < 25){
                    player.vel.x = 0;
                }
                if (player.pos.y < player.floor){
                    player.pos.y = player.floor;
                    if (player.pos.dst2(targetX, player.floor) < 625){
                        stand();
                    }
                    else{
                        run(targetX);
                    }
                }
                // An enemy within attack range while the player is in the air turns the jump into
                // a dash.
                if (target != null)
                    if (player.pos.dst(target.pos) < player.attackDistance){
                        attackTarget();
                    }
                break;
            case 4:
                if (target != null && player.pos.dst(target.pos) < player.attackDistance){
                    attackTarget();
                }
                else if (target != null && Math.abs(target.pos.x - player.pos.x) < 10){
                    jump(target.pos.x);
                }
                break;
            case 5:
                // In turbo, the dash turns into a sword swing from farther away.
                float dis = player.turboMode ? 200 : 150;
                if (target != null && player.pos.dst(target.pos) <= dis){
                    swordAttack();
                }
                if (player.pos.y < player.floor){
                    player.pos.y = player.floor;
                }
                // Leaving the 0 to 1280 range aborts the dash into a hop in place.
                if (player.pos.x < 0 || player.pos.x > 1280){
                    jump(player.pos.x);
                    player.vel.set(0, 0);
                    target = null;
                }
                // A target far below the floor is abandoned.
                if (target != null && target.pos.y < player.floor - 150){
                    jump(player.pos.x);
                    player.vel.set(0, 0);
                    target = null;
                }
                break;
            case 6:
                for (Actor actor : player.enemies.getChildren()){
                    Enemy enemy = (Enemy) actor;
                    // The sword bone's position is offset by pos, and the square box is centred on
                    // the resulting point.
                    player.swordRect.setPosition(player.pos.x + player.sword.getWorldX()- player.swordRect.width/2, player.pos.y + player.sword.getWorldY() - player.swordRect.width/2);
                    if (enemy.hit(player.swordRect)){
                        player.clash.setPosition(player.pos.x + player.sword.getWorldX(), player.pos.y + player.sword.getWorldY());
                        player.clash.reset();
                    }
                }
                // The swing ends 0.1 s after the animation's length. If the player is on the
                // floor, the hop is replaced at once by standing.
                if (animation.getTime() > animation.getAnimation().getDuration() + 0.1f){
                    jump(player.pos.x);
                    player.vel.set(0, 0);
                    target = null;
                    if (player.pos.y <= player.floor){
                        stand();
                        player.pos.y = player.floor;
                    }
                }
                break;
            case 7:
                if (animation.getTime() > animation.getAnimation().getDuration() + 0.1f){
                    jump(player.pos.x);
                    player.vel.set(0, 0);
                    target = null;
                }
                break;
            case 8:
                if (animation.getTime() > animation.getAnimation().getDuration() + 0.1f){
                    jump(player.pos.x);
                    player.vel.set(0, 0);
                    target = null;
                    for (Actor actor : player.enemies.getChildren()){
                        Enemy enemy = (Enemy) actor;
                        // Explosion damage is applied once, at the end of the animation, using the
                        // rectangle placed when the explosion began.
                        if (enemy.hit(player.explosionRect)){
                            player.clash.setPosition(player.pos.x + player.sword.getWorldX(), player.pos.y + player.sword.getWorldY());
                            player.clash.reset();
                        }
                    }
                }
                break;
        }
    }

    public void stand(){
        state = 1;
        player.vel.set(0, 0);
        animation.setAnimation("stand", true);
    }

    public void run(float x){
        state = 2;
        targetX = x;
        animation.setAnimation("run", true);
        player.vel.set(x < player.pos.x ? -player.speed : player.speed, 0);
    }

    /**
     * The x argument only picks the horizontal direction, and the jump state uses it to decide
     * when to stop drifting. Passing the current x gives an almost vertical hop.
     */
    public void jump(float x){
        state = 3;
        animation.setAnimation("jump", false);
        targetX = x;
        player.vel.set(x < player.pos.x ? -player.speed : player.speed, player.jump);
        Assets.swordSounds[3].play();
    }

    /**
     * Redirects a jump already in progress without changing its vertical speed or the state.
     */
    public void changeJump(float x){
        targetX = x;
        player.vel.set(x < player.pos.x ? -player.speed : player.speed, player.vel.y);
        Assets.swordSounds[3].play();
    }

    public void chaseTarget(Enemy enemy){
        target = enemy;
        // In the air, the player either dashes at once if in range or forgets the target.
        if (player.pos.y > player.floor){
            if (player.pos.dst(target.pos) < player.attackDistance){
                attackTarget();
                return;
            }
            else{
                target = null;
                return;
            }
        }
        state = 4;
        animation.setAnimation("run", true);
        player.vel.set(enemy.pos.x < player.pos.x ? -player.speed : player.speed, 0);
    }

    private void attackTarget(){
        state = 5;
        animation.setAnimation("attack", false);
        player.dir.set(target.pos);
        // Uses dir as scratch space to aim at the target at four times the run speed. The jump and
        // dash states end the dash.
        player.vel.set(player.dir.sub(player.pos).nor().scl(player.speed*4));
        Assets.swordSounds[3].play();
    }

    private void swordAttack(){
        state = 6;
        player.vel.set(0, 0);
        animation.setAnimation("swordattack1", false);
        Assets.swordSounds[MathUtils.random(Assets.swordSounds.length-1)].play();
    }

    public void hit(){
        Animation previous = animation.getAnimation();
        animation.setAnimation("hit", false);
        // Plays the hit animation once and then returns to looping the previous one. The state
        // number is left unchanged.
        animation.addAnimation(previous, true, 0.2f);
        player.hitSound.play();
    }

    public void fireball(){
        state = 7;
        animation.setAnimation("swordattack1", false);
        player.vel.set(0, 0);
        // The fireball spawns 0.1 s later, at the player's position at that time and facing the
        // skeleton's flip.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                player.getStage().addActor(new FireBall(player.pos.x, player.pos.y, player.skel.getFlipX(),player.enemies));
            }
        }, 0.1f);
    }

    public void explosion(){
        state = 8;
        animation.setAnimation("explosion", false);
        player.explosion.setPosition(player.pos.x, player.pos.y + 50);
        // The explosion's particle scale follows the mega level, like the size of explosionRect.
        player.explosion.getEmitters().get(0).getXScale().setHigh(player.megaLevel);
        player.explosion.start();
        player.explosionRect.setPosition(player.pos.x - player.explosionRect.width/2, player.pos.y +50 - player.explosionRect.height/2);
        player.vel.set(0, 0);
        Assets.explosion.play();
    }
}
