/*
 * Title screen: it requests a full-screen ad when built, centres a logo near the top, and blinks a
 * tap-to-start image. A tap anywhere on the stage opens WorldSelectScreen, while the whole stage
 * slowly bobs up and down. The device back key exits the application.
 */
package net.alrotor.littlewarrior.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.LittleWarrior;
import net.alrotor.littlewarrior.StormListener;

public class MenuScreen extends BaseScreen {

    public MenuScreen(LittleWarrior g) {
        super(g);

        game.platformCode.showFullAd();

        Image logo = new Image(new TextureRegion(Assets.backgroundTexture, 320, 120, 600, 200));
        // Centred horizontally, with the logo's top edge at y 680.
        logo.setPosition(
                (1280.0f - logo.getWidth()) / 2.0f,
                680.0f - logo.getHeight()
        );
        stage.addActor(logo);

        Image tapToStart = new Image(new TextureRegion(Assets.worldSelectScreenTexture, 0, 487, 300, 25));
        tapToStart.setPosition((1280.0f - tapToStart.getWidth()) / 2.0f, 30);
        // Fades to transparent over 2 seconds, then back to 0.7 alpha over 2 seconds, repeating
        // forever.
        tapToStart.addAction(Actions.forever(Actions.sequence(Actions.alpha( 0.0f, 2.0f), Actions.alpha( 0.7f, 2.0f))));
        stage.addActor(tapToStart);

        // Attached to the stage rather than an actor, so a tap anywhere starts the game.
        stage.addListener(new StormListener(Color.MAGENTA) {
            public void action() {
                game.setScreen(new WorldSelectScreen(game));
            }
        });
        // Moves the stage up 15 units over 5 seconds and back down over 5 seconds, forever.
        stage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 15, 5), Actions.moveBy(0, -15, 5)) ));
    }

    @Override
    public void backButtonPressed() {
        Gdx.app.exit();
    }
}
