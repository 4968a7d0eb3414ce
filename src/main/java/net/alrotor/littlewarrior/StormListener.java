package net.alrotor.littlewarrior;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Listener of every button: a tap flashes the screen in the given colour and plays the blast sound
 * before the action runs.
 */
public abstract class StormListener extends ClickListener {
	public Color color;

	public StormListener() {
		this(Color.WHITE);
	}

	public StormListener(Color color) {
		this.color = color;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Only the tint changes; the alpha stays with the running flash.
		Background.whiteImage.getColor().set(color.r, color.g, color.b, Background.whiteImage.getColor().a);
		Background.lightning();
		Assets.upgradeSound.play();
		action();
	}

	public abstract void action();
}
