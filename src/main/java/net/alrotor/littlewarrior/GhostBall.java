/*
 * An image-based projectile that moves by a fixed vector each frame and tests its 20x20 box
 * against the static player. It is removed once it leaves a wide area around the screen.
 */
package net.alrotor.littlewarrior;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GhostBall extends Image {
	public Vector2 velocity = new Vector2();
	public static Player player;
	public Rectangle rect = new Rectangle(0, 0, 20, 20);
	public Vector2 position;
	public static TextureRegion ball;
	
	public GhostBall(float x, float y, Vector2 dir) {
		super(ball);
		position = new Vector2(x,y);
		velocity.set(dir);
		
		// Each shot plays the drip sound at a random pitch from 0.5 to 2.
		Assets.gotaSound.setPitch(Assets.gotaSound.play(), MathUtils.random(0.5f, 2f));
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// The box is tested before moving, so the hit uses last frame's position.
		player.hit(rect);
		
		// Velocity is in pixels per frame, because delta is not applied.
		position.add(velocity);
		setPosition(position.x, position.y);
		rect.setPosition(position.x, position.y);
		
		if(position.x < -500 || position.x > 2000 || position.y > 1500 || position.y < -500)
			remove();
	}
}
