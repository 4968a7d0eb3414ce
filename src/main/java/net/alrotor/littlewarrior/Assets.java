/*
 * Holds the game's shared resources in static fields: textures, Spine skeletons, fonts, sounds,
 * music and preferences. loadAssets must run before anything reads them, and it ends by calling
 * loadSounds. It also fills static fields of GhostBall and FireBall, whose constructors use them,
 * so neither class can be built before loading. Regions are cut from the textures by pixel
 * rectangles. Preferences are opened separately by loadPreferences.
 */
package net.alrotor.littlewarrior;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class Assets {
	public static Texture backgroundTexture, upgradeScreenTexture, worldSelectScreenTexture;
	
	public static Preferences prefs;

	public static TextureAtlas warriorAtlas, minionAtlas, giantAtlas;
	public static AnimationStateData warriorStateData;
	public static SkeletonData warriorData;
	public static SkeletonData minionData;
	public static SkeletonData giantData;
	
	/**
	 * The array lengths decide how many numbered files loadSounds reads: 5 sword sounds and 9 hit
	 * sounds.
	 */
	public static Sound[] swordSounds = new Sound[5];
	public static Sound[] hitSounds = new Sound[9];
	public static Sound explosion, upgradeSound, minionSound, flySound, gotaSound;
	public static Music bossTheme, theme, rain;
	
	public static TextureRegion background;
	public static BitmapFont arial20, arial30, arial40;
	public static int floor=105;

	public static void loadAssets() {
		backgroundTexture = texture("background");
		// An 800x480 region from the top-left of the texture; Background cuts its wall and ground
		// tiles from this region.
		background = new TextureRegion(backgroundTexture, 800, 480);
		
		worldSelectScreenTexture = texture("worldselectscreen");
		upgradeScreenTexture = texture("upgradescreen");
		
		warriorAtlas = new TextureAtlas("spine/warrior.atlas");
		// The atlas must load first, because the skeleton's attachments are looked up in it.
		SkeletonJson warriorJson = new SkeletonJson(warriorAtlas); // This loads skeleton JSON data, which is stateless.
		warriorData = warriorJson.readSkeletonData(Gdx.files.internal("spine/warrior.json"));
		
		warriorStateData = new AnimationStateData(warriorData); // This sets a group of animations and default mixing times.
		// Each mix is the crossfade time when an AnimationState switches between that pair.
		// Unlisted pairs, such as stand to attack, use the default mix. Sword-attack transitions
		// use 0.1 s and the run transitions 0.3 s.
		warriorStateData.setMix("stand", "run", 0.3f);
		warriorStateData.setMix("run", "stand", 0.3f);
		warriorStateData.setMix("run", "run", 0.3f);
		warriorStateData.setMix("run", "attack", 0.3f);
		warriorStateData.setMix("attack", "swordattack1", 0.1f);
		warriorStateData.setMix("swordattack1", "jump", 0.1f);
		warriorStateData.setMix("swordattack1", "attack", 0.1f);
		warriorStateData.setMix("swordattack1", "run", 0.1f);

		minionAtlas = new TextureAtlas("spine/minion.atlas");
		SkeletonJson minionJson = new SkeletonJson(minionAtlas);
		minionData = minionJson.readSkeletonData(Gdx.files.internal("spine/minion.json"));
		
		// The giant's skeleton is read from the robot atlas and JSON.
		giantAtlas = new TextureAtlas("spine/robot.atlas");
		SkeletonJson giantJson = new SkeletonJson(giantAtlas);
		giantData = giantJson.readSkeletonData(Gdx.files.internal("spine/robot.json"));
		
		// GhostBall's constructor passes this region to Image, so it must be set before any
		// GhostBall exists.
		GhostBall.ball = new TextureRegion(backgroundTexture, 120, 720, 40, 40);

		// Loaded once for every screen, as the textures are.
		arial20 = new BitmapFont(Gdx.files.internal("fonts/arial20.fnt"), false);
		arial30 = new BitmapFont(Gdx.files.internal("fonts/arial30.fnt"), false);
		arial40 = new BitmapFont(Gdx.files.internal("fonts/arial40.fnt"), false);
		
		// Sounds are loaded last, after all textures, skeletons and fonts.
		loadSounds();
	}
	
	private static void loadSounds() {
		for(int i=0;i<swordSounds.length;i++)
			swordSounds[i] = Gdx.audio.newSound(Gdx.files.internal("sounds/"+(i+1)+".wav"));
		for(int i=0;i<hitSounds.length;i++)
			hitSounds[i] = Gdx.audio.newSound(Gdx.files.internal("sounds/Knife Hit "+(i+1)+".wav"));
		
		bossTheme = Gdx.audio.newMusic(Gdx.files.internal("sounds/bossTheme.ogg"));
		// Looping makes each track repeat until it is stopped.
		bossTheme.setLooping(true);
		
		theme = Gdx.audio.newMusic(Gdx.files.internal("sounds/theme.ogg"));
		theme.setLooping(true);
		
		rain = Gdx.audio.newMusic(Gdx.files.internal("sounds/rain.ogg"));
		rain.setLooping(true);
		
		// The FireBall constructor plays this sound, so it must be loaded first.
		FireBall.fire = Gdx.audio.newSound(Gdx.files.internal("sounds/fireball.ogg"));
		explosion = Gdx.audio.newSound(Gdx.files.internal("sounds/explosion.ogg"));
		upgradeSound = Gdx.audio.newSound(Gdx.files.internal("sounds/blast.mp3"));
		
		minionSound = Gdx.audio.newSound(Gdx.files.internal("sounds/minionsound.ogg"));
		flySound = Gdx.audio.newSound(Gdx.files.internal("sounds/flysound.ogg"));
		gotaSound = Gdx.audio.newSound(Gdx.files.internal("sounds/gota.ogg"));
	}

	public static void loadPreferences() {
		// LittleWarrior.create calls this right after loadAssets. Written values persist only
		// after flush.
		prefs = Gdx.app.getPreferences("LW");
	}
	
	public static Texture texture(String path) {
		// Callers pass a base name: "background" loads "background.png" from internal files.
		return new Texture(Gdx.files.internal(path+".png"));
	}
}
