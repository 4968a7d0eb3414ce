/*
 * Game entry point. It catches the back key, then loads assets and preferences. On first run it
 * stores starting upgrade levels once. It then builds the shared Background and opens the menu
 * screen.
 */
package net.alrotor.littlewarrior;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import net.alrotor.littlewarrior.screens.MenuScreen;

public class LittleWarrior extends Game {
	public static Background background;
	
	public PlatformCode platformCode;
	
	public LittleWarrior(PlatformCode code) {
		platformCode = code;
	}
	
	@Override
    public void create () {
		Gdx.input.setCatchBackKey(true);
		
        Assets.loadAssets();
        Assets.loadPreferences();
        
        // An absent key defaults to true, so only a first run seeds the values; the flag is then
        // saved as false.
        if(Assets.prefs.getBoolean("firsttime", true)) {
        	Assets.prefs.putInteger("life", 3);
    		Assets.prefs.putInteger("magic", 2);
    		Assets.prefs.putInteger("jump", 0);
    		Assets.prefs.putInteger("speed", 0);
    		Assets.prefs.putInteger("attackDistance", 0);
    		Assets.prefs.putInteger("super", 1);
    		Assets.prefs.putInteger("mega", 1);
    		Assets.prefs.putInteger("turbo", 1);
    		Assets.prefs.putBoolean("firsttime", false);
    		Assets.prefs.flush();
        }
        
        // Must come after loadAssets, because Background cuts its regions from the loaded
        // textures.
        background = new Background();
        
        setScreen(new MenuScreen(this));
    }
}
