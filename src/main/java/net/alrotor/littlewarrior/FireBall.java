/*
 * A horizontal fireball: a particle effect that moves at the shared static speed velx. Every frame
 * it passes its hitbox to each enemy's hit method and is removed after about one second. Creating
 * one plays the fire sound loaded by Assets.
 */
package net.alrotor.littlewarrior;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import net.alrotor.littlewarrior.enemies.Enemy;

public class FireBall extends Actor {
	public static Sound fire;

	public ParticleEffect effect;
	public float localVelx, time = 1;
	public static float velx;
	public float x,y;
	public Group enemies;

	public Rectangle rect = new Rectangle(0, 0, 50, 50);

	public FireBall(float x, float y, boolean flip, Group enemies) {
		// flip reverses the direction: with velx 300, a flipped fireball moves at -300 per second,
		// to the left.
		localVelx = flip?-velx:velx;

		effect = new ParticleEffect();
		effect.load(Gdx.files.internal("light.particles"), Gdx.files.internal(""));
		effect.setPosition(x, y);

		// Zero gravity on the first emitter keeps its particles level.
		effect.getEmitters().get(0).getGravity().setHigh(0, 0);
		this.x=x; this.y=y;
		this.enemies = enemies;

		fire.play();
	}

	@Override
	public void act(float delta) {
		effect.update(delta);
		x += localVelx * delta;

		effect.setPosition(x, y);
		// The 50x50 box is centred horizontally on x, with its bottom edge at y.
		rect.setX(x-rect.width/2);
		rect.setY(y);

		for(Actor a : enemies.getChildren()) {
			// Every child must be an Enemy, or this cast throws ClassCastException.
			Enemy enemy = (Enemy) a;
			enemy.hit(rect);
		}

		// time starts at 1, so a fireball lives about one second. Its particle textures go with it.
		time-=delta;
		if(time<0) {
			remove();
			effect.dispose();
		}
	}

	@Override   
	public void draw(Batch batch, float parentAlpha) {
		effect.draw(batch);
	}
}
