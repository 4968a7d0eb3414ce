/*
 * Builds the scene drawn behind gameplay as one scene2d group. It holds tiled wall strips, a
 * scaled house, a layer that draws the player's light effect, and two rows of ground tiles, drawn
 * in the order they are added. The constructor also makes static particle effects and a full-size
 * white image, but the group itself never adds or draws them. lightning flashes that white image.
 */
package net.alrotor.littlewarrior;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Background extends Group {
	public static Image whiteImage;
	
	public static ParticleEffect bgLight, rain;
	public static ParticleEffect playerLight=null;
	
	public Background() {
		TextureRegion bg = new TextureRegion(Assets.background, 0, 0, 320, 720);
		// Six 320-wide strips start at x = -320, covering -320 to 1600.
		for(int i=0;i<6;i++) {
			Image im = new Image(bg);
			im.setX((i-1)*320);
			addActor(im);
		}
		
		TextureRegion house = new TextureRegion(Assets.worldSelectScreenTexture, 0, 0, 276, 337);
		Image houseImage = new Image(house);
		houseImage.setPosition(405.4f, 65);
		houseImage.setScale(1.7f);
		addActor(houseImage);
		
		bgLight = new ParticleEffect();
		// The second argument sets the internal root as the folder for the effect's images.
		bgLight.load(Gdx.files.internal("bg.particles"), Gdx.files.internal(""));
	    bgLight.setPosition(640, 360);
	    
	    rain = new ParticleEffect();
		rain.load(Gdx.files.internal("rain.particles"), Gdx.files.internal(""));
	    rain.setPosition(100, 720);
		
	    // Added after the wall and house but before the ground, so the player's light draws
	    // between them.
	    Light light = new Light();
		addActor(light);		
		
		TextureRegion ground = new TextureRegion(Assets.background, 320, 0, 400, 120);
		for(int i=0;i<6;i++) {
			Image im = new Image(ground);
			// The 390 spacing is less than the 400 tile width, so neighbouring tiles overlap by 10
			// pixels; the second row at y = -100 fills the space below.
			im.setX((i-1)*390);
			addActor(im);
			
			Image im2 = new Image(ground);
			im2.setX((i-1)*390);
			im2.setY(-100);
			addActor(im2);
		}
		
		TextureRegion white = new TextureRegion(Assets.worldSelectScreenTexture, 900, 400, 100, 100);
		whiteImage = new Image(white);
		whiteImage.setWidth(2000);
		whiteImage.setHeight(1500);
		whiteImage.setPosition(-360, -30);
		// Alpha 0 keeps the white image invisible until lightning raises it.
		whiteImage.getColor().a=0f;
		whiteImage.setZIndex(1000);
	}
	
	public static void lightning () {
		// The flash rises to full white in 0.1 s, then fades back to 0 over 0.3 s with a bounce,
		// so it flickers.
		whiteImage.addAction(Actions.sequence(
			Actions.alpha(1, 0.1f), Actions.alpha(0, 0.3f, Interpolation.bounce)
		));
	}
	
	private class Light extends Actor {
		@Override
		public void draw (Batch batch, float parentAlpha) {
			// Draws nothing while playerLight stays null.
			if(playerLight != null) playerLight.draw(batch);
		}
	}
}
