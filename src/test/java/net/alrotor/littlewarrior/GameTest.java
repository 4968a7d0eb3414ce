/*
 * Base of the game tests. Before each test it deletes the preferences file, mocks GL so shaders
 * and textures appear to build, and runs LittleWarrior on a headless application. The game's own
 * loop thread owns every screen and the preferences. Tests reach them through on and run, which
 * post work to that thread and wait for it. waitFor polls the same way, taps are converted from
 * stage to screen coordinates, and actors are found by the texture region they show. After each
 * test, stopGame clears the Timer and stops the loop.
 */
package net.alrotor.littlewarrior;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.mockito.Mockito;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;

import net.alrotor.littlewarrior.screens.BaseScreen;
import net.alrotor.littlewarrior.screens.FinishLevelScreen;
import net.alrotor.littlewarrior.screens.LevelScreen;
import net.alrotor.littlewarrior.screens.LevelSelectScreen;
import net.alrotor.littlewarrior.screens.UpgradeScreen;
import net.alrotor.littlewarrior.screens.WorldSelectScreen;

/**
 * Runs the real game on the headless backend with a mocked GL, as a fresh install, and hands the
 * test's taps to the game's thread.
 */
public abstract class GameTest {
	/**
	 * An absolute path under the build folder, which the backend is pointed at and which tests
	 * delete and relaunch against.
	 */
	static final Path PREFS = Paths.get("target", "prefs").toAbsolutePath();

	protected LittleWarrior game;
	protected App app;

	static class App extends HeadlessApplication {
		App(LittleWarrior game) {
			super(game, config());
		}

		static HeadlessApplicationConfiguration config() {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// Relative to the user's home, where the backend keeps preferences.
			config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(PREFS) + "/";
			return config;
		}

		/**
		 * exit asks the loop to end. Joining for up to 10 s keeps the next launch from overlapping
		 * the old loop.
		 */
		void stop() throws InterruptedException {
			exit();
			mainLoopThread.join(10000);
		}

		boolean onLoopThread() {
			return Thread.currentThread() == mainLoopThread;
		}

		/**
		 * Reports whether the loop thread has ended within the given time.
		 */
		boolean stopsWithin(long millis) throws InterruptedException {
			mainLoopThread.join(millis);
			return !mainLoopThread.isAlive();
		}
	}

	/**
	 * Subclasses override this to replace platform behaviour, as FreePointsTest does.
	 */
	protected PlatformCode platformCode() {
		return new PlatformCode();
	}

	@Before
	public void startGame() throws Exception {
		// Deleting the "LW" file gives each test the state of a fresh install.
		new File(PREFS.toFile(), "LW").delete();
		launch();
	}

	protected void launch() throws Exception {
		// Create calls return id 1. Shader and program status queries write 1, GL's true, into the
		// result buffer so compile and link checks pass. String queries return "" rather than
		// null, and all other calls take Mockito's defaults.
		Gdx.gl = Gdx.gl20 = Mockito.mock(GL20.class, invocation -> {
			String name = invocation.getMethod().getName();
			if (name.equals("glCreateShader") || name.equals("glCreateProgram") || name.equals("glGenTexture")) return 1;
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
				((IntBuffer)invocation.getArgument(2)).put(0, 1);
			if (invocation.getMethod().getReturnType() == String.class) return "";
			return Mockito.RETURNS_DEFAULTS.answer(invocation);
		});
		game = new LittleWarrior(platformCode());
		app = new App(game);
		// Loading runs on the loop thread, so the launch waits up to 20 s for the first screen.
		waitFor(() -> game.getScreen() != null, 20);
	}

	@After
	public void stopGame() throws Exception {
		// Dropping scheduled timer tasks keeps one test's delayed actions from firing in the next.
		Timer.instance().clear();
		app.stop();
	}

	/** Runs work on the game's thread and returns its result. */
	protected <T> T on(Callable<T> work) throws Exception {
		// On the loop thread the work runs at once, because posting it and then waiting would
		// block that same thread forever.
		if (app.onLoopThread()) return work.call();
		FutureTask<T> task = new FutureTask<T>(work);
		Gdx.app.postRunnable(task);
		try {
			return task.get(20, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Unwrapping the cause lets assertion errors and exceptions from the game thread fail
			// the test as themselves.
			if (e.getCause() instanceof Error) throw (Error)e.getCause();
			throw (Exception)e.getCause();
		}
	}

	protected void run(Runnable work) throws Exception {
		on(() -> {
			work.run();
			return null;
		});
	}

	protected void waitFor(Callable<Boolean> condition, float seconds) throws Exception {
		long end = System.currentTimeMillis() + (long)(seconds * 1000);
		// Gdx.app is static and may still refer to a previous application during a relaunch.
		// Waiting until it is this app keeps postRunnable aimed at the right loop.
		while (!(Gdx.app == app && on(condition))) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected BaseScreen screen() throws Exception {
		return on(() -> (BaseScreen)game.getScreen());
	}

	/** Waits for a screen of the given type and returns it. */
	protected <T extends BaseScreen> T screen(Class<T> type, float seconds) throws Exception {
		waitFor(() -> type.isInstance(game.getScreen()), seconds);
		return type.cast(screen());
	}

	/** Touches down at one stage point and up at another, in screen coordinates as a device would. */
	protected void swipe(float x1, float y1, float x2, float y2) throws Exception {
		run(() -> {
			BaseScreen screen = (BaseScreen)game.getScreen();
			// Resizing to 1280x720 first makes the viewport map stage points to screen points the
			// same way in every test. The screen coordinates are y-down, as touchDown expects.
			screen.resize(1280, 720);
			Stage stage = screen.stage;
			Vector2 down = stage.stageToScreenCoordinates(new Vector2(x1, y1));
			stage.touchDown((int)down.x, (int)down.y, 0, 0);
			Vector2 up = stage.stageToScreenCoordinates(new Vector2(x2, y2));
			stage.touchUp((int)up.x, (int)up.y, 0, 0);
		});
	}

	protected void tap(float x, float y) throws Exception {
		swipe(x, y, x, y);
	}

	protected void tap(Actor actor) throws Exception {
		// The centre is computed on the game thread, which owns the actor.
		Vector2 centre = on(() -> actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		tap(centre.x, centre.y);
	}

	/** Taps from the menu to the shop before level 1 of world 1. */
	protected UpgradeScreen openWorldOneLevelOneShop() throws Exception {
		tap(640, 400);
		screen(WorldSelectScreen.class, 1);
		tap(image(Assets.backgroundTexture, 320, 520));
		screen(LevelSelectScreen.class, 1);
		tap(image(Assets.backgroundTexture, 0, 720));
		return screen(UpgradeScreen.class, 1);
	}

	protected LevelScreen playWorldOneLevelOne() throws Exception {
		openWorldOneLevelOneShop();
		tap(image(Assets.upgradeScreenTexture, 120, 500));
		return screen(LevelScreen.class, 1);
	}

	/** Clears each wave as it comes until the finish screen opens. */
	protected FinishLevelScreen clearLevel() throws Exception {
		// Up to 30 rounds of 100 ms, each emptying the enemies so the current wave ends.
		for (int i = 0; i < 30 && !(screen() instanceof FinishLevelScreen); i++) {
			run(() -> LevelScreen.enemies.clear());
			Thread.sleep(100);
		}
		return screen(FinishLevelScreen.class, 2);
	}

	protected void pressBack() throws Exception {
		// A BACK key on the stage reaches the key listener that BaseScreen installs.
		run(() -> ((BaseScreen)game.getScreen()).stage.keyDown(com.badlogic.gdx.Input.Keys.BACK));
	}

	/** The images on the current stage that show the region of texture at x, y. */
	protected List<Image> images(Texture texture, int x, int y) throws Exception {
		return on(() -> {
			List<Image> images = new ArrayList<Image>();
			for (Actor actor : actors(((BaseScreen)game.getScreen()).stage.getRoot())) {
				// Images match by texture plus the region's x and y, which pick out a button
				// across screens. Images without a TextureRegionDrawable are skipped.
				if (!(actor instanceof Image) || !(((Image)actor).getDrawable() instanceof TextureRegionDrawable)) continue;
				TextureRegion region = ((TextureRegionDrawable)((Image)actor).getDrawable()).getRegion();
				if (region.getTexture() == texture && region.getRegionX() == x && region.getRegionY() == y) images.add((Image)actor);
			}
			return images;
		});
	}

	protected Image image(Texture texture, int x, int y) throws Exception {
		List<Image> images = images(texture, x, y);
		// Returns null when no image matches, which tests use to check that a button is absent.
		return images.isEmpty() ? null : images.get(0);
	}

	protected int count(Texture texture, int x, int y) throws Exception {
		return images(texture, x, y).size();
	}

	/** The textures and shaders that the game holds, to tell that the screens left let go of theirs. */
	protected String glObjects() throws Exception {
		return on(() -> Texture.getNumManagedTextures() + " textures, " + ShaderProgram.getNumManagedShaderPrograms() + " shaders");
	}

	/** The texts of every label on the current stage. */
	protected List<String> labels() throws Exception {
		return on(() -> {
			List<String> texts = new ArrayList<String>();
			for (Actor actor : actors(((BaseScreen)game.getScreen()).stage.getRoot()))
				if (actor instanceof Label) texts.add(((Label)actor).getText().toString());
			return texts;
		});
	}

	static List<Actor> actors(Group group) {
		List<Actor> all = new ArrayList<Actor>();
		// Iterates over a snapshot of the children and goes depth-first, with each parent listed
		// before its children.
		for (Actor actor : group.getChildren().toArray()) {
			all.add(actor);
			if (actor instanceof Group) all.addAll(actors((Group)actor));
		}
		return all;
	}
}
