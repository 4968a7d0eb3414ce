/*
 * Builds the world selection menu: a tutorial button, four world buttons in a zig-zag row, and a
 * back button to the menu. A world unlocks once the stored "globalstars" reaches 30 per preceding
 * world. Unlocked worlds 1 to 3 open their level select and show their "world<i>stars" out of 60.
 * World 4 opens the upgrade screen in endless mode and shows the "best" score. Locked worlds are
 * darkened, get no listener, and show how many more stars they need.
 */
package net.alrotor.littlewarrior.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.LittleWarrior;
import net.alrotor.littlewarrior.StormListener;

public class WorldSelectScreen extends BaseScreen {

	public WorldSelectScreen(LittleWarrior g) {
		super(g);

		BitmapFont font = Assets.arial40;
		
		Image tutButton = new Image(new TextureRegion(Assets.upgradeScreenTexture, 0, 620, 150, 125));
		tutButton.setPosition(120, 265);
		stage.addActor(tutButton);
		tutButton.addListener(new StormListener() {
			@Override
			public void action() {
				game.setScreen(new TutorialScreen(game));
			}
		});
		
		
		for (int i = 1; i <= 4; i++) {
			final int worldNum = i;
			// Tiles are 300 by 250, two per row from (320, 520); for i=3 the region is (320, 770).
			Image worldButton = new Image(new TextureRegion(Assets.backgroundTexture, (((i-1)%2)*300) + 320, 520+((i-1)/2)*250, 300,250));
			// Buttons step 250 right and alternate height: i=1 at (120, 420), i=2 at (370, 140),
			// i=3 at (620, 420), i=4 at (870, 140).
			worldButton.setPosition(120+(i-1)*250, 420-((i-1)%2)*280);
			stage.addActor(worldButton);

			// The unlock threshold is (i-1)*30 stars: world 1 needs 0 and world 4 needs 90.
			if(Assets.prefs.getInteger("globalstars", 0) >= (i - 1) * 30) {
				worldButton.addListener(new StormListener() {
					@Override
					public void action() {
						if(worldNum == 4){
							// A worldNum of -1 makes UpgradeScreen route back and play through the
							// endless mode.
							game.setScreen(new UpgradeScreen(game, -1, 0));
						}else{
							game.setScreen(new LevelSelectScreen(game, worldNum));
						}
					}
				});
				
				if(worldNum == 4){
					Label starsCount = new Label("BEST - " + Assets.prefs.getInteger("best", 0), new LabelStyle(font,Color.WHITE));
					stage.addActor(starsCount);
					// The best score is centred on the button, 5 px above its bottom edge.
					starsCount.setPosition(worldButton.getX() + (worldButton.getWidth()-starsCount.getWidth())/2, worldButton.getY() + 11 - 6);
					
				}else{
					Image star = new Image(new TextureRegion(Assets.backgroundTexture, 520, 450, 40, 40));
					star.setPosition(worldButton.getX() + 200, worldButton.getY() + 11);
					stage.addActor(star);
					
					// The placeholder text is overwritten at once with the stored star count.
					Label starsCount = new Label("00/60", new LabelStyle(font,Color.WHITE));
					stage.addActor(starsCount);
					int worldstars  = Assets.prefs.getInteger("world"+i+"stars", 0); 
					starsCount.setText(worldstars + "/60");
					starsCount.setPosition(star.getX()-starsCount.getWidth(), star.getY() - 6);
				}
				
			}else{
				worldButton.setColor(Color.DARK_GRAY);
				Image star = new Image(new TextureRegion(Assets.backgroundTexture, 520, 450, 40, 40));
				star.setPosition(worldButton.getX() + 170, worldButton.getY() + 11);
				stage.addActor(star);
				
				// Shows the stars still missing; with 45 global stars, world 3 (threshold 60)
				// shows 15.
				Label starsCount = new Label((i-1) * 30 - Assets.prefs.getInteger("globalstars", 0) + "", new LabelStyle(font,Color.WHITE));
				starsCount.setPosition(star.getX()-starsCount.getWidth()-10, star.getY() - 6);
				stage.addActor(starsCount);
				
			}
			
		}
		
		TextureRegion tr = new TextureRegion(Assets.backgroundTexture, 650,320, 160,160);
		Image backButton = new Image(new TextureRegionDrawable(tr));
		backButton.setPosition(10, 10);
		backButton.addListener(new StormListener(Color.MAGENTA) {
			@Override
			public void action() {
				game.setScreen(new MenuScreen(game));
			}	
		});
		stage.addActor(backButton);

	}

	@Override
	public void backButtonPressed() {
		game.setScreen(new MenuScreen(game));
	}

}
