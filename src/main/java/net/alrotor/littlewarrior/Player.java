/*
 * The player's warrior, as a scene2d actor. Its stats are read from saved upgrade levels, and it
 * drives a Spine skeleton, three particle effects and a heads-up group of life and magic icons.
 * Each frame, act runs the StateMachine, which sets velocity and animation. Turbo drain, hit
 * cooldown and magic regeneration follow, and the new velocity is integrated last. hit, magicDown
 * and magicUp keep the life and magic counters in step with the icons in points and stars, which
 * rely on a fixed child order built in the constructor.
 */
package net.alrotor.littlewarrior;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;

import net.alrotor.littlewarrior.enemies.Enemy;
import net.alrotor.littlewarrior.screens.LevelScreen;

public class Player extends Actor {

    public Skeleton skel;
    public AnimationState state;
    /**
     * Ground height. The StateMachine clamps pos.y to it and compares it against its targets.
     */
    public int floor = Assets.floor;
    public Vector2 pos = new Vector2(600, floor);
    public Vector2 vel = new Vector2();
    public Bone sword;
    public Vector2 dir = new Vector2();
    public Enemy target = null;
    public float targetX = 0;
    public ParticleEffect effect = new ParticleEffect();
    public ParticleEffect clash = new ParticleEffect();
    public ParticleEffect explosion = new ParticleEffect();
    /**
     * Preference keys for the upgrade levels, in the order the fields below read them.
     */
    public String[] levels = {"life", "attackDistance", "speed", "jump", "magic", "super", "mega", "turbo"};
    public int lifeLevel = Assets.prefs.getInteger(levels[0], 0);
    public int life = lifeLevel;
    /**
     * Each stat is its saved level scaled onto a base value; for example, speed level 2 gives
     * 2*50+150 = 250.
     */
    public int attackDistance = Assets.prefs.getInteger(levels[1], 0) * 50 + 250;
    public int speed = Assets.prefs.getInteger(levels[2], 0) * 50 + 150;
    public int jump = Assets.prefs.getInteger(levels[3], 0) * 70 + 1000;
    public int magic = Assets.prefs.getInteger(levels[4], 0);
    public int superLevel = Assets.prefs.getInteger(levels[5], 0) * 100 + 200;
    public int megaLevel = Assets.prefs.getInteger(levels[6], 0)* 100 + 300;
    public int turboLevel = Assets.prefs.getInteger(levels[7], 0);
    /**
     * A square whose side scales with megaLevel: level 0 gives 300/1.4, about 214 px. The state
     * machine centres it where an explosion starts.
     */
    public Rectangle explosionRect = new Rectangle(0, 0, megaLevel/1.4f, megaLevel/1.4f);

    public boolean turboMode = false;
    public Sound turboSound = Gdx.audio.newSound(Gdx.files.internal("sounds/blast.mp3"));
    /**
     * Seconds of turbo per magic point spent; turbo level 5 gives 1.5 s.
     */
    public float turboTime = 1 + turboLevel/10.0f;
    public float actualTurboTime = 0;

    public boolean hitted = false;
    /**
     * Length in seconds of the window after a hit in which further hits cost no life.
     */
    public float hittedTime = 2.0f;
    public float currentHittedTime = hittedTime;
    public Animation hitAnimation = Assets.warriorData.findAnimation("hit");

    public Sound hitSound = Gdx.audio.newSound(Gdx.files.internal("sounds/ay.ogg"));
    public Sound dieSound = Gdx.audio.newSound(Gdx.files.internal("sounds/aaa.ogg"));
    public Rectangle rect;
    public Rectangle swordRect;
    public Group points = new Group();
    public Group stars = new Group();
    public Image heartImage;
    /**
     * Countdown to the next regenerated magic point. magicDown and magicUp reset it to 7 s.
     */
    public float magicTime = 7.0f;
    public boolean attacking = false;
    public Image magicImage;
    public StateMachine stateMachine;
    public int currentMagic = magic;
    public Group enemies;

    public Player (Group enemies){
        this.enemies = enemies;
        effect.load(Gdx.files.internal("light.particles"), Gdx.files.internal(""));
        // The light effect shows two particles per available magic point, so spending magic
        // visibly dims it.
        effect.getEmitters().get(0).setMaxParticleCount(currentMagic*2);
        Background.playerLight = effect;
        clash.load(Gdx.files.internal("clash.particles"), Gdx.files.internal(""));
        explosion.load(Gdx.files.internal("explosion.particles"), Gdx.files.internal(""));
        buildSkeleton();
        setPosition(300, floor);
        rect = new Rectangle(0, 0, 50, 80);
        swordRect = new Rectangle(0, 0, 50, 50);
        stateMachine = new StateMachine(this);
        stateMachine.stand();
        // The heart bar's width grows by 50 px per life slot, matching the 50 px spacing of the
        // life points added below.
        heartImage = new Image(new TextureRegion(Assets.upgradeScreenTexture, 360, 500, life*50+90, 90));
        heartImage.setPosition(20, 600);
        points.addActor(heartImage);
        TextureRegion lifePoint = new TextureRegion(Assets.upgradeScreenTexture, 951, 500, 43, 30);
        TextureRegion starTexture = new TextureRegion(Assets.backgroundTexture, 560, 450, 30, 30);
        for (int i  = 0; i < life; i++){
            Image pointImage = new Image(lifePoint);
            pointImage.setPosition(heartImage.getX()+91+i*50, heartImage.getY()+45);
            points.addActor(pointImage);
            // Stars mark the first, middle and near-last life points
            if (i == 0 || i + 1 == life/2 + (life%2) || (i == life - 1 - life/5)){
                Image star = new Image(starTexture);
                star.setPosition(pointImage.getX()+5, pointImage.getY());
                stars.addActor(star);
            }
        }

        magicImage = new Image(new TextureRegion(Assets.upgradeScreenTexture, 360, 605, magic*45+15, 24));
        magicImage.setPosition(heartImage.getX()+75, heartImage.getY()+16);
        // Adding at index 0 and then at index 1 leaves points ordered as magic bar, magic points
        // from rightmost to leftmost, heart, then life points left to right. pop in hit and the
        // index arithmetic in magicDown and magicUp depend on this.
        points.addActorAt(0, magicImage);
        TextureRegion magicPoint = new TextureRegion(Assets.upgradeScreenTexture, 360, 590, 40, 15);
        for (int i = 0; i < magic; i++){
             Image pointImage = new Image(magicPoint);
             pointImage.setPosition(magicImage.getX()+15+ i*45, magicImage.getY()+4);
             points.addActorAt(1, pointImage);
        }
        // Sets the fireball speed, a static shared by every FireBall, from this player's super
        // level.
        FireBall.velx = superLevel;
    }

    /**
     * Releases the particle textures and the sounds that each Player loads for itself. Its light is
     * no longer drawn after that.
     */
    public void dispose() {
        // Clears the shared light only if it is still this player's, so a newer player's light is
        // kept.
        if (Background.playerLight == effect) Background.playerLight = null;
        effect.dispose();
        clash.dispose();
        explosion.dispose();
        turboSound.dispose();
        hitSound.dispose();
        dieSound.dispose();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The state machine runs first so that velocity and animation changes take effect in this
        // frame's integration.
        stateMachine.act(delta);
        doTurboMode(delta);
        checkIfHitted(delta);
        updateMagic(delta);
        // The animation is applied to the skeleton before the skeleton is moved to the new
        // position.
        state.update(delta);
        state.apply(skel);
        updatePosition(delta);
        effect.update(delta);
        clash.update(delta);
        explosion.update(delta);
    }

    private void updatePosition(float delta){
        // dir is used as scratch space so that vel is not scaled by delta.
        dir.set(vel);
        pos.add(dir.scl(delta));
        MathUtils.clamp(pos.x, 0, 1280);

        float x = pos.x;
        float y = pos.y;

        setPosition(x, y);
        skel.setX(x);
        skel.setY(y);
        // The hit box is centred horizontally on pos with its bottom at the feet.
        rect.setX(x - rect.width/2);
        rect.setY(y);
        effect.setPosition(x,  y - 60);
    }

    private void checkIfHitted(float delta){
        if (hitted){
            currentHittedTime -= delta;
            // When the cooldown ends, the timer is refilled for the next hit and the pose is
            // reset.
            if (currentHittedTime <= 0){
                hitted = false;
                currentHittedTime = hittedTime;
                skel.setToSetupPose();
            }
        }
    }

    /**
     * Returns true whenever the rectangle overlaps the body and turbo is off, even during the hit
     * cooldown. Only a hit outside the cooldown costs a life.
     */
    public boolean hit(Rectangle rectangle){
        boolean hit = true;
        if (turboMode || !rect.overlaps(rectangle)){
            hit = false;
        }
        else if (!hitted && hit){
            life--;
            // The last child of points is always the rightmost remaining life point.
            points.getChildren().pop();
            if (life == 0 || life + 1 == lifeLevel/2 + (lifeLevel%2) || life == lifeLevel - 1 - lifeLevel/5){
                stars.getChildren().pop();
            }
            if (life == 0){
                hitted = true;
                vel.set(0, 0);
                // Sets the dead state directly; the state machine has no branch for it, so the
                // player stays still.
                stateMachine.state = 10;
            }
            else if (life >= 0) {
                stateMachine.hit();
                hitted = true;
            }
        }
        return hit;
    }

    private void updateMagic(float delta){
        magicTime -= delta;
        if (magicTime <= 0){
            magicUp();
            magicTime = 7.0f;
        }
    }

    /**
     * Succeeds only if enough magic remains. For example, with magic 3 and currentMagic 3,
     * magicDown(2) hides children 1 and 2, the two rightmost points, and leaves currentMagic at 1.
     */
    public boolean magicDown(int points){
        if (points <= currentMagic){
            for (int i = 0; i < points; i++){
                this.points.getChildren().get(magic+1-currentMagic+i).setVisible(false);
            }
            currentMagic -= points;
            effect.getEmitters().get(0).setMaxParticleCount(currentMagic * 2);
            // Spending magic restarts the regeneration delay.
            magicTime = 7.0f;
            return true;
        }
        else
            return false;
    }

    public boolean magicUp(){
        if (currentMagic == magic) return false;
        currentMagic++;
        // The inverse of magicDown's index: going from 1 to 2 with magic 3 shows child 2 again.
        points.getChildren().get(magic+1-currentMagic).setVisible(true);
        effect.getEmitters().get(0).setMaxParticleCount(currentMagic * 2);
        magicTime = 7.0f;
        return true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        // The explosion is drawn behind the warrior and the clash sparks in front of it.
        explosion.draw(batch);
        skel.updateWorldTransform();
        LevelScreen.skeletonRenderer.draw(batch, skel);
        clash.draw(batch);
    }

    public void enterTurboMode(){
        // Turbo needs at least one magic point, and the player must be alive and not already in
        // turbo.
        if (currentMagic <= 0) return;
        if (turboMode || life <= 0) return;
        turboMode = true;
        effect.getEmitters().get(0).getXScale().setHigh(170);
        effect.getEmitters().get(0).setMaxParticleCount(20);
        skel.getColor().set(Color.MAGENTA);
        // These boosts are undone in doTurboMode by dividing by the same factors.
        speed *= 4;
        jump = (int) (jump * 1.2f);
        attackDistance *= 2;
        turboSound.play();
    }

    private void doTurboMode(float delta){
        if (!turboMode) return;
        actualTurboTime += delta;
        // While turbo lasts, the body rectangle is passed to every enemy's hit each frame.
        for (Actor actor : enemies.getChildren()){
            Enemy enemy = (Enemy) actor;
            enemy.hit(rect);
        }
        // Every turboTime seconds, one magic point is spent. Turbo ends only once magic reaches
        // zero.
        if (actualTurboTime >= turboTime){
            magicDown(1);
            effect.getEmitters().get(0).setMaxParticleCount(50);
            actualTurboTime = 0;
            if (currentMagic != 0)
                return;
            turboMode = false;
            effect.getEmitters().get(0).getXScale().setHigh(120);
            effect.getEmitters().get(0).setMaxParticleCount(0);
            skel.getColor().set(Color.WHITE);
            speed /= 4;
            jump = Math.round(jump / 1.2f);
            attackDistance /= 2;
            turboSound.play();
        }
    }

    private void buildSkeleton(){
        skel = new Skeleton(Assets.warriorData);
        skel.setSkin("warrior");
        skel.setToSetupPose();
        sword = skel.findBone("sword");
        skel.updateWorldTransform();
        state = new AnimationState(Assets.warriorStateData);
    }
}
