/*
 * Shows eight upgrade buttons in a 4 by 2 grid, each tied to a preference key in `labels`, with
 * level and cost labels beneath. Back, shop and play buttons sit along the bottom. Points are read
 * from Assets.prefs once and cached in `points`. `upgrade` spends them, stores the new points and
 * level, flushes, and refreshes that button through `setLabels`. A negative `worldNum` sends back
 * to world select and play to the endless level; otherwise they go to level select and the given
 * level.
 */
package net.alrotor.littlewarrior.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Background;
import net.alrotor.littlewarrior.LittleWarrior;
import net.alrotor.littlewarrior.StormListener;

public class UpgradeScreen extends BaseScreen {

	/**
	 * The four arrays are indexed by button 0 to 7, in the same order as `labels`.
	 */
	public TextureRegionDrawable[] upgradeTextures = new TextureRegionDrawable[8];
	public Image[] buttons = new Image[8];
	public Label[] levelLabels = new Label[8];
	public Label[] costLabels = new Label[8];
	/**
	 * Preference keys, one per button; index i matches texture tile i.
	 */
	public String[] labels = {"life","attackDistance","speed","jump","magic","super","mega","turbo"};
	public BitmapFont font, pointsFont;
	/**
	 * A negative worldNum selects the endless route (WorldSelectScreen passes -1). points caches
	 * the stored "points" value.
	 */
	public int worldNum, points;
	public Label pointsLabel;
	
	public UpgradeScreen(LittleWarrior g, int worldNum, int levelNum) {
		super(g);
		Background.playerLight = null;
		
		this.worldNum = worldNum;
		
		points = Assets.prefs.getInteger("points", 0);
		
		font = Assets.arial30;
		pointsFont = Assets.arial40;
		
		for (int i = 0; i < 8; i++) {
			// Tiles are 250 px squares, four per row, with column i%4 and row i/4; for i=5 the
			// region starts at (250, 250).
			upgradeTextures[i] = new TextureRegionDrawable(new TextureRegion(Assets.upgradeScreenTexture, (i%4) * 250, (i/4)*250, 250,250));
			
			// x = column*300+60 and y = (3 - row*2)*150, so row 0 sits at y 450 and row 1 at y
			// 150; i=5 lands at (360, 150).
			int x = ((i%4) * 300) + 60;
			int y = (3 - (i/4) * 2) * 150;
			
			buttons[i] = new Image(upgradeTextures[i]);
			buttons[i].setPosition(x , y);
			
			// A final copy of i lets the listener capture its own button index.
			final int button = i;
			
			buttons[i].addListener(new StormListener() {
				@Override
				public void action() {
					upgrade(button);
				}
			});
			
			stage.addActor(buttons[i]);
			
			// LABELS
			levelLabels[i] = new Label("LEVEL 0/10", new LabelStyle(font, Color.WHITE));
			costLabels[i] = new Label("COST 1000", new LabelStyle(font, Color.YELLOW));
			// Both labels are centred on the button, the level label 40 px above its bottom edge
			// and the cost label 5 px above it.
			levelLabels[i].setPosition(x + (buttons[i].getWidth() - levelLabels[i].getWidth())/2, y+40);
			costLabels[i].setPosition(x + (buttons[i].getWidth() - costLabels[i].getWidth())/2, y+5);
			// Replaces the placeholder text with the stored level and next cost.
			setLabels(i);
			stage.addActor(levelLabels[i]);
			stage.addActor(costLabels[i]);
			
		}
		
		TextureRegion tr = new TextureRegion(Assets.upgradeScreenTexture,   0,500, 120,120);
		Image backButton = new Image(new TextureRegionDrawable(tr));
		backButton.setPosition(10, 10);
		backButton.addListener(new StormListener(Color.MAGENTA) {
			@Override
			public void action() {
				if(worldNum < 0) game.setScreen(new WorldSelectScreen(game));
				else game.setScreen(new LevelSelectScreen(game, worldNum));
			}	
		});
		stage.addActor(backButton);
		
		
		pointsLabel = new Label("POINTS: "+points, new LabelStyle(pointsFont, Color.YELLOW));
		pointsLabel.setPosition(370,35);
		stage.addActor(pointsLabel);
		
		
		
		tr = new TextureRegion(Assets.upgradeScreenTexture,   240,500, 120,120);
		Image shopButton = new Image(new TextureRegionDrawable(tr));
		shopButton.setPosition(800, 10);
		shopButton.addListener(new StormListener() {
			@Override
			public void action() {
				game.setScreen(new FreePointsScreen(game, worldNum, levelNum));
			}
		});
		stage.addActor(shopButton);
		
		
		
		tr = new TextureRegion(Assets.upgradeScreenTexture,   120,500, 120,120);
		Image playButton = new Image(new TextureRegionDrawable(tr));
		playButton.setPosition(1150, 10);
		playButton.addListener(new StormListener() {
			@Override
			public void action() {
				if(worldNum < 0) game.setScreen(new EndlessLevelScreen(game));
				else game.setScreen(new LevelScreen(game, worldNum, levelNum));
			}
		});
		stage.addActor(playButton);

		
	}

	public void upgrade(int button) {
		int level = Assets.prefs.getInteger(labels[button], 0);
		// Each level costs 1000 more than the last: from level 0 the next costs 1000, and from
		// level 9 it costs 10000.
		int cost  = (level+1)*1000;

		// Example: at level 3 the cost is 4000, so 4500 points leaves 500 and the level becomes 4.
		if(level < 10 && cost <= points) {
			points -= cost;
			Assets.prefs.putInteger("points", points);
			pointsLabel.setText("POINTS: "+points);
			Assets.prefs.putInteger(labels[button], level+1);
			// A single flush persists both the points and the level writes.
			Assets.prefs.flush();
			setLabels(button);
			// Flashes the button magenta and back to white, 0.3 s each way.
			buttons[button].addAction(sequence(color(Color.MAGENTA,0.3f),color(Color.WHITE,0.3f)));
		}else{
			// A refused upgrade stores nothing and only stops the upgrade sound.
			Assets.upgradeSound.stop();
		}
		
	}
	

	public void setLabels(int button) {
		// LEVEL
		int level = Assets.prefs.getInteger(labels[button], 0);
		levelLabels[button].setText("LEVEL "+level+"/10");
		// Shows the price of the next level with the same formula as upgrade; at level 10 it reads
		// MAX LEVEL instead.
		if(level < 10) costLabels[button].setText("COST "+(level+1)*1000);	
		else costLabels[button].setText("MAX LEVEL");
		
	}

	@Override
	public void backButtonPressed() {
		if(worldNum < 0) game.setScreen(new WorldSelectScreen(game));
		else game.setScreen(new LevelSelectScreen(game, worldNum));
	}



}
