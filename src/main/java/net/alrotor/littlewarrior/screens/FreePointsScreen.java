/*
 * Builds a screen offering up to three reward buttons and a back button, all cut from the upgrade
 * screen texture. Each reward button is built only while its preference flag is still false.
 * Tapping one passes a link, a message and that same flag key to the platform's alertBoxUrl
 * dialog. Both the on-screen back button and the device back key return to an UpgradeScreen for
 * the stored world and level.
 */
package net.alrotor.littlewarrior.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.LittleWarrior;
import net.alrotor.littlewarrior.StormListener;

public class FreePointsScreen extends BaseScreen {
    /**
     * Kept only so that leaving this screen can rebuild the UpgradeScreen for the same world and
     * level.
     */
    public int worldNum;
    public int levelNum;

    /**
     * Static, so they can be reached without a screen instance; each one is assigned only when its
     * button is built.
     */
    public static Image rateImage;
    public static Image facebookImage;
    public static Image twitterImage;

    public FreePointsScreen(LittleWarrior g, int worldNum, int levelNum) {
        super(g);
        this.worldNum = worldNum;
        this.levelNum = levelNum;

        // The default of false means the button shows until something stores true under "rate".
        if (!Assets.prefs.getBoolean("rate", false)) {
            // The three reward icons are adjacent 250 by 250 tiles in one row at y 774, starting
            // at x 274, 524 and 774.
            TextureRegion rate = new TextureRegion(Assets.upgradeScreenTexture, 274, 774, 250, 250);
            rateImage = new Image(rate);
            // The three buttons sit 400 units apart (x 115, 515, 915) on the same height, y 300.
            rateImage.setPosition(115, 300);

            rateImage.addListener(new StormListener() {
                public void action() {
                    // The last argument is the same key that guards this button in the preference
                    // check above.
                    game.platformCode.alertBoxUrl("https://play.google.com/store/apps/details?id=com.example.game",
                            "Rate the game in Google Play (5 starts?) and win 5000 points!", "rate");
                }
            });

            stage.addActor(rateImage);
        }

        if (!Assets.prefs.getBoolean("facebook", false)) {
            TextureRegion facebook = new TextureRegion(Assets.upgradeScreenTexture, 524, 774, 250, 250);
            facebookImage = new Image(facebook);
            facebookImage.setPosition(515, 300);

            facebookImage.addListener(new StormListener() {
                public void action() {
                    game.platformCode.alertBoxUrl("https://www.facebook.com/examplestudio",
                            "Like our Facebook group and win 5000 points!", "facebook");
                }
            });

            stage.addActor(facebookImage);
        }

        if (!Assets.prefs.getBoolean("twitter", false)) {
            TextureRegion twitter = new TextureRegion(Assets.upgradeScreenTexture, 774, 774, 250, 250);
            twitterImage = new Image(twitter);
            twitterImage.setPosition(915, 300);

            twitterImage.addListener(new StormListener() {
                public void action() {
                    game.platformCode.alertBoxUrl("https://www.twitter.com/exampledev",
                            "Hey! I'm Sam, indie developer of Example Studio. Hope you enjoy the game! " +
                            "Follow me on twitter and win 5000 points!",
                            "twitter");
                }
            });

            stage.addActor(twitterImage);
        }

        // A 120 by 120 region at (0, 500) of the same texture, placed in the bottom-left corner.
        TextureRegion back = new TextureRegion(Assets.upgradeScreenTexture, 0, 500, 120, 120);
        Image backButton = new Image(new TextureRegionDrawable(back));
        backButton.setPosition(10, 10);
        backButton.addListener(new StormListener(Color.MAGENTA) {
            public void action() {
                // Qualified with FreePointsScreen.this so the anonymous listener reads the
                // screen's own fields.
                game.setScreen(new UpgradeScreen(game, FreePointsScreen.this.worldNum, FreePointsScreen.this.levelNum));
            }
        });
        stage.addActor(backButton);
    }

    @Override
    public void backButtonPressed() {
        // The device back key leads to the same place as the on-screen back button.
        game.setScreen(new UpgradeScreen(game, worldNum, levelNum));
    }
}
