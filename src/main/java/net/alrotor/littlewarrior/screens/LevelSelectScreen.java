/*
 * Shows a grid of 20 level buttons for one world. Levels beyond the unlocked count stored in
 * preferences are drawn with a separate image and get no listener. Each unlocked level gets its
 * number, one star image for each star saved in preferences, and a listener that opens an
 * UpgradeScreen for that world and level. The on-screen back button and the device back key both
 * go to WorldSelectScreen.
 */
package net.alrotor.littlewarrior.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.LittleWarrior;
import net.alrotor.littlewarrior.StormListener;

public class LevelSelectScreen extends BaseScreen {
    public int world, levelsUnlocked;

    public LevelSelectScreen(LittleWarrior g, int world) {
        super(g);
        this.world = world;
        // Defaults to 1, so the first level of any world is open before anything has been saved.
        levelsUnlocked = Assets.prefs.getInteger("world" + world + "levelsunlocked", 1);

        TextureRegion levelbg = new TextureRegion(Assets.backgroundTexture, 0, 720, 120, 120);
        TextureRegion levelUnlockedbg = new TextureRegion(Assets.backgroundTexture, 810, 320, 120, 120);
        TextureRegion star = new TextureRegion(Assets.backgroundTexture, 560, 450, 30, 30);

        // The font is loaded once, in Assets
        BitmapFont font = Assets.arial30;

        // Levels are laid out in a grid of 5 columns
        for (int i = 1; i <= 20; i++) {
            // Levels past the unlocked count use the region at (810, 320) and get no number, stars
            // or listener.
            if (i > levelsUnlocked) {
                Image levelButton = new Image(levelUnlockedbg);
                levelButton.setPosition(
                        200 + ((i - 1) % 5) * 200,
                        550 - ((i - 1) / 5) * 140);
                stage.addActor(levelButton);
            } else {
                // A final copy per iteration, so each listener opens its own level.
                final int levelNum = i;
                Image levelButton = new Image(levelbg);
                levelButton.setPosition(
                        200 + ((i - 1) % 5) * 200,
                        550 - ((i - 1) / 5) * 140);
                levelButton.addListener(new StormListener() {
                    public void action() {
                        game.setScreen(new UpgradeScreen(game, LevelSelectScreen.this.world, levelNum));
                    }
                });
                stage.addActor(levelButton);

                Label levelNumber = new Label(String.valueOf(i), new Label.LabelStyle(font, Color.WHITE));
                // Centres the number horizontally on its button, 70 units above the button's
                // bottom edge.
                levelNumber.setPosition(levelButton.getX() + (levelButton.getWidth() - levelNumber.getWidth()) / 2.0f,
                        levelButton.getY() + 70);
                stage.addActor(levelNumber);

                // Add stars to levels
                int starsnum = Assets.prefs.getInteger("world" + world + "level" + i + "stars", 0);
                for (int j = 0; j < starsnum; j++) {
                    Image starImage = new Image(star);
                    // Stars run left to right 35 units apart, so three stars start at x offsets
                    // 10, 45 and 80 from the button.
                    starImage.setPosition(
                            levelButton.getX() + 10 + j * 35,
                            levelButton.getY() + 30);
                    stage.addActor(starImage);
                }
            }
        }

        TextureRegion back = new TextureRegion(Assets.backgroundTexture, 650, 320, 160, 160);
        Image backButton = new Image(new TextureRegionDrawable(back));
        backButton.setPosition(10, 10);
        backButton.addListener(new StormListener(Color.MAGENTA) {
            public void action() {
                game.setScreen(new WorldSelectScreen(game));
            }
        });
        stage.addActor(backButton);
    }

    @Override
    public void backButtonPressed() {
        game.setScreen(new WorldSelectScreen(game));
    }
}
