/*
 * Result screen for an endless run. It turns the banked points into a monster count at 20 points
 * each, raises the stored best count when beaten, and shows the count, the best and the points. It
 * also adds the points to the saved running total. Two image buttons lead back to world selection
 * or on to UpgradeScreen, each stopping the boss theme if it still plays.
 */
package net.alrotor.littlewarrior.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Background;
import net.alrotor.littlewarrior.LittleWarrior;
import net.alrotor.littlewarrior.StormListener;

public class EndlessFinishLevelScreen extends BaseScreen {

	public Label expLabel;

	public EndlessFinishLevelScreen(LittleWarrior lw, int points) {

		super(lw);
		Assets.theme.pause();
		Background.playerLight = null;

		TextureRegion finishbg = new TextureRegion(Assets.worldSelectScreenTexture, 480, 0,
				400, 200);

		BitmapFont font = Assets.arial40;
		BitmapFont font2 = Assets.arial20;
		Image fbg = new Image(finishbg);
		fbg.setPosition(440, 400);
		stage.addActor(fbg);
		// Integer division: 350 points shows 17 monsters, matching the 20 points
		// EndlessLevelScreen banks per spawned enemy of a finished wave.
		expLabel = new Label((points / 20) + " MONSTERS",
				new Label.LabelStyle(font, Color.WHITE));

		expLabel.setPosition((1280 - expLabel.getWidth()) / 2, 500);
		stage.addActor(expLabel);
		
		// Only a strictly higher count is stored, and flush writes it out at once so it survives a
		// quit.
		if(points / 20 > Assets.prefs.getInteger("best", 0)){
			Assets.prefs.putInteger("best", points / 20);
			Assets.prefs.flush();
		}
		
		// Read back after the update, so a new record shows here as the best.
		expLabel = new Label("BEST - "+ Assets.prefs.getInteger("best", 0) +" MONSTERS",
				new Label.LabelStyle(font2, Color.WHITE));

		expLabel.setPosition((1280 - expLabel.getWidth()) / 2, 480);
		stage.addActor(expLabel);
		
		expLabel = new Label(points + " POINTS",
				new Label.LabelStyle(font, Color.YELLOW));

		expLabel.setPosition((1280 - expLabel.getWidth()) / 2, 410);
		stage.addActor(expLabel);
		
		// Points accumulate across runs under the same key that FinishLevelScreen adds its star
		// rewards to.
		Assets.prefs.putInteger("points", Assets.prefs.getInteger("points", 0) + points);
		Assets.prefs.flush();

		TextureRegion menu = new TextureRegion(Assets.worldSelectScreenTexture,
				480, 200, 100, 100);
		Image menuImage = new Image(new TextureRegionDrawable(menu));
		menuImage.setPosition(495, 200);

		menuImage.addListener(new StormListener() {
			@Override
			public void action() {
				game.setScreen(new WorldSelectScreen(game));
				if (Assets.bossTheme.isPlaying())
					Assets.bossTheme.stop();
			}
		});
		stage.addActor(menuImage);

		TextureRegion repeat = new TextureRegion(
				Assets.worldSelectScreenTexture, 580, 200, 100, 100);
		Image repeatImage = new Image(new TextureRegionDrawable(repeat));
		repeatImage.setPosition(695, 200);
		repeatImage.addListener(new StormListener() {
			@Override
			public void action() {
				game.setScreen(new UpgradeScreen(game, -1, 0));
				if (Assets.bossTheme.isPlaying())
					Assets.bossTheme.stop();
			}
		});
		stage.addActor(repeatImage);
	}
	
	@Override
	public void backButtonPressed() {
		if (Assets.bossTheme.isPlaying())
			Assets.bossTheme.stop();
		game.setScreen(new WorldSelectScreen(game));
	}
}
