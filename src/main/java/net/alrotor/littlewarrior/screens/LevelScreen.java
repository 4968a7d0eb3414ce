/*
 * Runs one level. It splits the level's script from Levels.levels into tokens, spawns a wave of
 * enemies whenever the enemies group is empty, turns swipes and taps into player actions, and
 * detects a win or a death. The constructor resets static state (enemies, slowFactor, the minion
 * delays, EnemyFactory.player, GhostBall.player) before the first render, because the first render
 * is what spawns the first wave. Each render advances the stage with a scaled delta, then checks
 * for a win, then for a death, then refills the wave. Both end paths remove the touch listener and
 * schedule a move to another screen.
 */
package net.alrotor.littlewarrior.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.spine.SkeletonRenderer;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Background;
import net.alrotor.littlewarrior.GhostBall;
import net.alrotor.littlewarrior.Levels;
import net.alrotor.littlewarrior.LittleWarrior;
import net.alrotor.littlewarrior.Player;
import net.alrotor.littlewarrior.enemies.Enemy;
import net.alrotor.littlewarrior.enemies.EnemyFactory;
import net.alrotor.littlewarrior.enemies.minions.KingFlyerMinion;
import net.alrotor.littlewarrior.enemies.minions.KingSpikerMinion;

public class LevelScreen extends BaseScreen {
    public int worldNum, levelNum;
    public Player player;
    /**
     * Static and replaced by each new LevelScreen, so code outside this screen sees the current
     * level's enemies.
     */
    public static Group enemies = new Group();
    /**
     * The level script split on spaces into tokens that updateLevel reads in order.
     */
    public String[] level;
    public static SkeletonRenderer skeletonRenderer = new SkeletonRenderer();

    /**
     * Index of the next token in level to read; updateLevel advances it past each wave.
     */
    public int levelPointer;

    /**
     * Set during the tap scan when some enemy was chosen to chase; if it stays false, the tap
     * becomes a run or a jump.
     */
    boolean target;
    /**
     * winAnimationStarted guards both end paths (win and death), so each transition is scheduled
     * only once.
     */
    public boolean levelCompleted, winAnimationStarted;
    /**
     * Divides the frame delta in render: at 5.0, a 16 ms frame advances the stage by only 3.2 ms.
     */
    public static float slowFactor = 1.0f;
    public InputListener controls;

    public ShapeRenderer shapeRenderer;


    public LevelScreen(LittleWarrior g, int worldNum, int levelNum) {
        super(g);

        levelPointer = 0;
        levelCompleted = false;
        winAnimationStarted = false;
        shapeRenderer = new ShapeRenderer();

        enemies = new Group();

        this.worldNum = worldNum;
        this.levelNum = levelNum;

        // worldNum and levelNum are 1-based, so world 1 level 1 reads Levels.levels[0][0].
        level = Levels.levels[worldNum - 1][levelNum - 1].split(" ");

        // Reset the slow factor.
        slowFactor = 1.0f;

        // Reset KingFlyerMinion delay
        KingFlyerMinion.delay = 1.0f;

        // Reset KingSpikerMinion delay
        KingSpikerMinion.delay = 1.0f;

        // Add enemies first so they are drawn below the player.
        stage.addActor(enemies);

        player = new Player(enemies);
        stage.addActor(player.points);
        stage.addActor(player.stars);
        stage.addActor(player);

        // These static references must point at this player before render first calls updateLevel
        // and creates enemies.
        EnemyFactory.player = player;
        GhostBall.player = player;

        addScreenControls();
        Assets.theme.pause();
    }

    private void addScreenControls() {
        controls = new InputListener() {
            public float x, y;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                this.x = x;
                this.y = y;

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Touches are ignored while the player's state machine is in state 5 or 6.
                    if (player.stateMachine.state != 5 && player.stateMachine.state != 6) {

                        // By default the player turns to face the point where the finger was
                        // lifted.
                        player.skel.setFlipX(player.getX() > x);


                        // Horizontal swipe throws a fireball
                        if (Math.abs(this.x - x) > 250) {
                            if (player.magicDown(1)) {
                                // For a swipe, facing follows the swipe direction instead: a swipe
                                // from right to left (start x greater than end x) flips the
                                // skeleton.
                                player.skel.setFlipX(this.x > x);
                                player.stateMachine.fireball();
                            }
                        } else if (Math.abs(this.y - y) > 250) {
                            // Stage y grows upward, so an upward swipe spends magic through
                            // magicDown(2) for an explosion, and a downward swipe enters turbo
                            // mode.
                            if (this.y < y) {
                                if (player.magicDown(2)) {
                                    player.stateMachine.explosion();
                                }
                            } else {
                                // Activate Turbo Mode
                                player.enterTurboMode();
                            }

                        } else {
                            // Move and Jump or follow enemy
                            target = false;
                            for (Actor actor : enemies.getChildren()) {
                                Enemy enemy = (Enemy) actor;

                                // An enemy qualifies if the touch hits its touchRect, it is not
                                // dying, it is no farther than the current target, and its y is
                                // not below -attackDistance. Every enemy is checked, so more than
                                // one may call chaseTarget.
                                if (enemy.touchRect.contains(x, y) && !enemy.dieState &&
                                    (player.target == null || !(player.pos.dst2(player.target.pos) < player.pos.dst2(enemy.pos))) &&
                                    !(enemy.pos.y < -player.attackDistance)) {
                                    player.stateMachine.chaseTarget(enemy);
                                    target = true;
                                }
                            }
                            if (!target) {
                                // If character is in ground, Run or Jump
                                if (player.pos.y == player.floor) {
                                    // Run
                                    if (y < 300) {
                                        // Taps below y 300 run toward x; taps above that height
                                        // jump toward it.
                                        player.stateMachine.run(x);
                                        // Jump
                                    } else {
                                        player.stateMachine.jump(x);
                                    }
                                } else {
                                    // While airborne, a tap only changes the current jump toward
                                    // x.
                                    player.stateMachine.changeJump(x);
                                }
                            }
                        }
                    }
            }
        };

        // Kept in the controls field so render can remove it once the level ends.
        stage.addListener(controls);
    }

    /**
     * Reads script tokens from levelPointer onward. "." marks the level complete. Otherwise every
     * token up to "!" is part of one wave: "*" starts the boss theme, and a "count-type" token
     * such as "3-2" adds three enemies of type 2 from EnemyFactory. The pointer ends past the "!".
     */
    public void updateLevel() {
        if (level[levelPointer].equals(".")) {
            levelCompleted = true;
        } else {
            // Add wave of enemies
            while (!level[levelPointer].equals("!")) {
                if (level[levelPointer].equals("*")) {
                    Assets.bossTheme.play();
                    levelPointer++;
                }

                String[] enemy = level[levelPointer].split("-");
                // A token without "-" leaves times at -1, so the loop below adds no enemies for
                // it.
                int times = -1;

                // Integer.valueOf throws NumberFormatException if either part of the token is not
                // a number.
                if (enemy.length > 1) times = Integer.valueOf(enemy[0]);

                for (int i = 0; i < times; i++) {
                    enemies.addActor(
                            EnemyFactory.getEnemy(Integer.valueOf(enemy[1])));
                }

                levelPointer++;
            }
            levelPointer++;
        }
    }

    public void render(float delta) {
        // The delta passed to the stage is divided by slowFactor, which slows the whole stage
        // during the death animation.
        super.render(delta / slowFactor);

        if (levelCompleted && !winAnimationStarted) {

            // Obtain number of stars
            int stars = 0;
            if (player.life > 0) {
                stars++;
            }
            // Worked example with lifeLevel 5: one star for life above 0, a second for life of at
            // least 5/2 + 5%2 = 3, and a third for life above 5 - 1 - 5/5 = 3. So life 4 earns
            // three stars and life 3 earns two.
            if (player.life >= player.lifeLevel / 2 + (player.lifeLevel % 2)) {
                stars++;
            }
            if (player.life > (player.lifeLevel - 1 - player.lifeLevel / 5)) {
                stars++;
            }


            // Removing the listener stops any further player input during the win animation.
            stage.removeListener(controls);
            winAnimationStarted = true;
            // A final copy is needed so the anonymous timer tasks can capture the star count.
            final int finalStars = stars;
            // The win animation starts on the next timer tick; 0.8 seconds later, the finish
            // screen follows.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    player.state.setAnimation("win", false);
                    player.vel.set(0,0);
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            Background.lightning();
                            Assets.upgradeSound.play();
                            game.setScreen(new FinishLevelScreen(game, worldNum, levelNum, finalStars));
                        }
                    }, 0.8f);
                }
            }, 0f);

        }
        // A death counts only if no win has started, so a level won on the same frame is not also
        // lost.
        if (player.life == 0 && !winAnimationStarted) {
            stage.removeListener(controls);
            player.state.setAnimation("die", false);
            winAnimationStarted = true;
            player.dieSound.play();
            player.vel.set(0,0);
            // Slows the death animation to one fifth of normal speed for the 3 seconds before the
            // move to UpgradeScreen.
            slowFactor = 5.0f;
            player.life = 0;
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    Background.lightning();
                    Assets.upgradeSound.play();
                    game.setScreen(new UpgradeScreen(game, worldNum, levelNum));
                    // Stops the boss music that a "*" token may have started.
                    if (Assets.bossTheme.isPlaying()) Assets.bossTheme.stop();
                }
            }, 3f);

        }

        // Also spawns the very first wave, because the enemies group starts out empty.
        if (!enemies.hasChildren()) updateLevel();

    }

    /**
     * Keeps a 1280 by 720 play area centred horizontally and aligned with the top. For example, a
     * 1440-wide world shifts the camera by -80, so x 0..1280 sits in the middle. Any extra height
     * appears below y 0.
     */
    public void resize (int width, int height) {
        stage.getViewport().update(width, height, true);
        stage.getCamera().translate(-(stage.getViewport().getWorldWidth() - 1280.0f) / 2.0f, -(stage.getViewport().getWorldHeight() - 720.0f), 0);
    }

    /**
     * Outlines the player's body, sword and explosion rectangles and every enemy's rect in red;
     * begin and end must stay paired around the rect calls.
     */
    private void drawShapes() {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(Color.RED);
        shapeRenderer.rect(player.rect.x, player.rect.y, player.rect.width, player.rect.height);
        for (Actor actor : enemies.getChildren()) {
            Rectangle rect = ((Enemy) actor).rect;
            shapeRenderer.rect(rect.x, rect.y, rect.width, rect.height);
        }
        shapeRenderer.rect(player.swordRect.x, player.swordRect.y, player.swordRect.width, player.swordRect.height);
        shapeRenderer.rect(player.explosionRect.x, player.explosionRect.y, player.explosionRect.width, player.explosionRect.height);
        shapeRenderer.end();
    }

    @Override
    public void hide() {
        super.hide();
        // Disposes the shapeRenderer and player created by this screen once it stops being shown.
        shapeRenderer.dispose();
        player.dispose();
    }

    @Override
    public void backButtonPressed() {
        // The device back key ends the level with 0 stars on the finish screen.
        game.setScreen(new FinishLevelScreen(game, this.worldNum, this.levelNum, 0));
    }
}
