package net.alrotor.littlewarrior.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import net.alrotor.littlewarrior.Assets;
import net.alrotor.littlewarrior.Background;
import net.alrotor.littlewarrior.LittleWarrior;

/**
 * Base of every screen: a 1280x720 stage with the shared Background behind the screen's own actors
 * and the flash above them, the theme and rain music, and the back key.
 */
public abstract class BaseScreen implements Screen {
	public LittleWarrior game;
	public Stage stage;

	public BaseScreen(LittleWarrior game) {
		this.game = game;
		stage = new Stage(new ExtendViewport(1280, 720));
		stage.addActor(LittleWarrior.background);
		// The rain and the background light are drawn over the backdrop, under the screen's actors.
		stage.addActor(new Actor() {
			@Override
			public void act(float delta) {
				Background.bgLight.update(delta);
				Background.rain.update(delta);
			}

			@Override
			public void draw(Batch batch, float parentAlpha) {
				Background.bgLight.draw(batch);
				Background.rain.draw(batch);
			}
		});
		stage.addActor(Background.whiteImage);
		// The flash covers the whole screen, so it must let taps through to the buttons.
		Background.whiteImage.setTouchable(Touchable.disabled);
		// Escape stands in for Android's back key on desktop.
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode != Keys.BACK && keycode != Keys.ESCAPE) return false;
				backButtonPressed();
				return true;
			}
		});
		Assets.theme.play();
		Assets.rain.play();
	}

	public abstract void backButtonPressed();

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Actors added by the screen after the constructor must not cover the flash.
		Background.whiteImage.toFront();
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void hide() {
		stage.dispose();
	}

	@Override
	public void pause() { }

	@Override
	public void resume() { }

	@Override
	public void dispose() { }
}
