/*
 * Result screen after a regular level. It saves progress to preferences, draws the stars earned
 * before, and reveals each newly earned star one second apart with a rising point count. It then
 * offers menu, replay, and either next or shop buttons. Progress means unlocking the following
 * level on any star and, when the star count improves, recording the best count, raising the world
 * and global star totals, and awarding 1000 points per new star. Every button stops the boss theme
 * if it still plays.
 */
package net.alrotor.littlewarrior.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Background;
import net.alrotor.littlewarrior.LittleWarrior;
import net.alrotor.littlewarrior.StormListener;

public class FinishLevelScreen extends BaseScreen {

	public Label expLabel;

	public int levelNum;
	public int worldNum;

	public FinishLevelScreen(LittleWarrior lw, final int worldNum, final int levelNum, final int stars) {

		super(lw);
		Assets.theme.pause();
		Background.playerLight = null;
		this.levelNum = levelNum;
		this.worldNum = worldNum;

		TextureRegion finishbg = new TextureRegion(Assets.worldSelectScreenTexture, 480, 0,
				400, 200);

		TextureRegion star = new TextureRegion(Assets.worldSelectScreenTexture, 480, 400, 110, 110);


		BitmapFont font = Assets.arial40;
		Image fbg = new Image(finishbg);
		fbg.setPosition(440, 400);
		stage.addActor(fbg);

		// Any star clears the level. The unlock count becomes levelNum+1 and is never lowered, so
		// with 3 stored, finishing level 3 stores 4.
		if(stars > 0){
			int levelsUnlocked = Assets.prefs.getInteger("world"+worldNum+"levelsunlocked", 1);
			if(levelNum >=  levelsUnlocked) { 	
				Assets.prefs.putInteger("world"+worldNum+"levelsunlocked", levelNum+1);
				Assets.prefs.flush();
			}		
		}

		
		int prevstars = Assets.prefs.getInteger("world"+worldNum+"level"+levelNum+"stars", 0);
		
		// Only an improvement is saved, and only the difference feeds the world and global totals
		// and the 1000 points per star: going from 1 to 3 stars adds 2 stars and 2000 points.
		if (stars > prevstars) {
			Assets.prefs.putInteger("world"+worldNum+"level"+levelNum+"stars", stars);						
			int worldstars = Assets.prefs.getInteger("world"+worldNum+"stars", 0);
			Assets.prefs.putInteger("world"+worldNum+"stars", (stars - prevstars + worldstars));
			int globalstars = Assets.prefs.getInteger("globalstars", 0);
			Assets.prefs.putInteger("globalstars", (stars - prevstars + globalstars));
			Assets.prefs.putInteger("points", Assets.prefs.getInteger("points", 0) + Math.max(0, (stars - prevstars)*1000));
			Assets.prefs.flush();
		}
		
		// Clamped so the static stars never outnumber this run's: 3 earlier and 1 now draws one
		// static star and animates none.
		if(prevstars > stars)
			prevstars = stars;
		
		for(int i=0;i<prevstars;i++){
			Image starImage = new Image(star);
			// Stars sit 135 pixels apart, starting 10 pixels from the panel's left edge.
			starImage.setPosition(fbg.getX() + 10 + (i * 135),
					fbg.getY() + 80);
			stage.addActor(starImage);
		}
				
	
		// exp counts only newly earned stars. With 1 star earlier and 3 now, tasks at 1 and 2
		// seconds show stars 1 and 2, with 1000 and then 2000 points.
		int exp = 0;
		for(int i=prevstars;i<stars;i++){	
			
			// These are per-iteration final copies, since the tasks run later and cannot read the
			// changing loop variables.
			final int j = i;
			
			exp+=1000;
			final int exp2 = exp;

			
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					Image starImage = new Image(star);
					starImage.setPosition(fbg.getX() + 10 + (j * 135),
							fbg.getY() + 80);
					starImage.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.3f, 0.5f), Actions.alpha(1, 0.5f))));
					stage.addActor(starImage);

					expLabel.setText(exp2 + " POINTS");
					Background.lightning();
					Assets.upgradeSound.play();					
				}
			}, i - prevstars +1);
		}
		
		// Created after the tasks are scheduled but before the first fires at 1 second. The
		// position is centered on the width of the 3000 text, then the text is swapped while
		// keeping that spot.
		expLabel = new Label("3000 POINTS",
				new Label.LabelStyle(font, Color.YELLOW));

		expLabel.setPosition((1280 - expLabel.getWidth()) / 2, 410);
		expLabel.setText("     0 POINTS");
		stage.addActor(expLabel);


		TextureRegion menu = new TextureRegion(Assets.worldSelectScreenTexture,
				480, 200, 100, 100);
		Image menuImage = new Image(new TextureRegionDrawable(menu));
		menuImage.setPosition(345, 200);

		menuImage.addListener(new StormListener() {
			@Override
			public void action() {
				game.setScreen(new LevelSelectScreen(game, worldNum));
				if (Assets.bossTheme.isPlaying())
					Assets.bossTheme.stop();
			}
		});
		stage.addActor(menuImage);

		TextureRegion repeat = new TextureRegion(
				Assets.worldSelectScreenTexture, 580, 200, 100, 100);
		Image repeatImage = new Image(new TextureRegionDrawable(repeat));
		repeatImage.setPosition(595, 200);
		repeatImage.addListener(new StormListener() {
			@Override
			public void action() {
				game.setScreen(new LevelScreen(game, worldNum, levelNum));
				if (Assets.bossTheme.isPlaying())
					Assets.bossTheme.stop();
			}
		});
		stage.addActor(repeatImage);

		// Next appears only after a clear; otherwise a shop button at the same spot reopens
		// UpgradeScreen for the same level.
		if(stars > 0){

			TextureRegion next = new TextureRegion(
					Assets.worldSelectScreenTexture, 780, 200, 100, 100);
			Image nextImage = new Image(new TextureRegionDrawable(next));
			nextImage.setPosition(845, 200);
			nextImage.addListener(new StormListener() {
				@Override
				public void action() {
					// Level 20 goes back to level selection instead of to UpgradeScreen for
					// levelNum+1.
					if(levelNum == 20){
						game.setScreen(new LevelSelectScreen(game, worldNum));						
					} else {
						game.setScreen(new UpgradeScreen(game, worldNum, levelNum+1));						
					}
					if (Assets.bossTheme.isPlaying())
						Assets.bossTheme.stop();
				}
			});
			stage.addActor(nextImage);
		} else {

			TextureRegion shop = new TextureRegion(
					Assets.worldSelectScreenTexture, 680, 200, 100, 100);
			Image shopImage = new Image(new TextureRegionDrawable(shop));
			shopImage.setPosition(845, 200);
			shopImage.addListener(new StormListener() {
				@Override
				public void action() {
					game.setScreen(new UpgradeScreen(game, worldNum, levelNum));
					if (Assets.bossTheme.isPlaying())
						Assets.bossTheme.stop();
				}});
			stage.addActor(shopImage);
		}


	}
	
	@Override
	public void backButtonPressed() {
		if (Assets.bossTheme.isPlaying())
			Assets.bossTheme.stop();
		game.setScreen(new LevelSelectScreen(game, worldNum));
	}
}
