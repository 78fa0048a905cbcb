/*
 * Sets up libGDX once per JVM with no display: a headless application, a mocked GL20 whose shader
 * and program calls report success, mocked audio, a graphics stub with a fixed size and frame
 * time, and an input stub that remembers its processor. Before each test it clears stored progress
 * and starts a fresh MyGame with a spied DesktopHandler. Tests then reach the current stage
 * through Gdx.input, feed it touches given in y-up stage coordinates, and step frames with act.
 */
package com.pellalia.shapes;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.game.theflash.MyStage;
import com.pellalia.shapes.desktop.DesktopHandler;
import java.nio.IntBuffer;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Runs the game in a headless application with a mocked GL20 on a 1136x640 screen; the tests
 * drive its frames and fire input on the current screen's stage.
 */
public abstract class GameTest {
    static final float FRAME = 1 / 30f;
    /**
     * Counter for the program ids handed out by the GL mock.
     */
    static int programs;
    GameHandler handler;

    @BeforeClass
    public static void startGdx() {
        // Later test classes in the same JVM reuse the first application and its mocks.
        if (Gdx.app != null) {
            return;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Keeps test preferences apart from the game's own.
        config.preferencesDirectory = ".prefs-test/";
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        GL20 gl = mock(GL20.class);
        // Returns a non-zero id, since libGDX treats 0 from these create calls as a failure.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        // Each program gets a new, increasing id.
        when(gl.glCreateProgram()).thenAnswer(call -> ++programs);
        // Reports success only for the status query; other queries leave the buffer untouched.
        doAnswer(call -> succeed(call.getArgument(1), GL20.GL_COMPILE_STATUS, call.getArgument(2)))
                .when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(call -> succeed(call.getArgument(1), GL20.GL_LINK_STATUS, call.getArgument(2)))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
        // RETURNS_MOCKS makes newMusic and newSound return mocks, so Assets.load runs with no
        // audio device.
        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                // Matches the stages' 1136x640 size. The touch helpers rely on screen and stage
                // coordinates differing only in the y flip.
                return 1136;
            }

            @Override
            public int getHeight() {
                return 640;
            }

            @Override
            public float getDeltaTime() {
                // A fixed step, which Game.render passes on to the current screen each frame.
                return FRAME;
            }
        };
        Gdx.input = new MockInput() {
            // MockInput keeps no processor, so this stub does, letting stage() find the stage of
            // the screen shown last.
            InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
    }

    static Object succeed(int pname, int status, IntBuffer params) {
        if (pname == status) {
            // Writes 1 into the first slot of the result buffer.
            params.put(0, 1);
        }
        // The answer must return a value even though the GL calls are void.
        return null;
    }

    @Before
    public void startGame() {
        Settings.prefs.clear();
        // The theflash preferences are cleared too, so no test sees state left by an earlier one.
        Gdx.app.getPreferences("theflash").clear();
        handler = spy(new DesktopHandler());
        // esc is stubbed so its real body never runs during a test.
        doNothing().when(handler).esc();
        // create loads assets and sets the first screen, as on a device.
        new MyGame(handler).create();
    }

    static MyStage stage() {
        // Each screen's show sets its new stage as the input processor.
        return (MyStage) Gdx.input.getInputProcessor();
    }

    /**
     * Runs the game's frames for about this long.
     */
    static void act(float seconds) {
        // Steps in units of FRAME, so act(2.5f) runs about 75 frames; float rounding can add one
        // more.
        for (float time = 0; time < seconds; time += FRAME) {
            MyGame.mGame.render();
        }
    }

    static void touchDown(float x, float y) {
        // Screen y runs down from the top, so 640 - y converts a stage y. Both values are
        // truncated to ints.
        stage().touchDown((int) x, (int) (640 - y), 0, 0);
    }

    static void touchDragged(float x, float y) {
        stage().touchDragged((int) x, (int) (640 - y), 0);
    }

    static void touchUp(float x, float y) {
        stage().touchUp((int) x, (int) (640 - y), 0, 0);
    }

    static void tap(float x, float y) {
        touchDown(x, y);
        touchUp(x, y);
    }

    static Vector2 center(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    static void tap(Actor actor) {
        tap(center(actor).x, center(actor).y);
    }

    static void drag(Actor actor, float toX, float toY) {
        // Starts at the actor's centre in its parent's coordinates, which equal stage coordinates
        // while the parent sits at the origin.
        float x = actor.getX(Align.center), y = actor.getY(Align.center);
        touchDown(x, y);
        // A move halfway to the target before reaching it.
        touchDragged((x + toX) / 2, (y + toY) / 2);
        touchDragged(toX, toY);
        touchUp(toX, toY);
    }

    /**
     * Every actor of this type on the current stage, in drawing order.
     */
    static <T extends Actor> Array<T> all(Class<T> type) {
        Array<T> found = new Array<>();
        collect(stage().getRoot(), type, found);
        return found;
    }

    static <T extends Actor> void collect(Group group, Class<T> type, Array<T> found) {
        // Depth-first, with each group before its children, so results follow drawing order.
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
            if (actor instanceof Group) {
                collect((Group) actor, type, found);
            }
        }
    }

    /**
     * Every image on the current stage drawn from the atlas region of this name.
     */
    static Array<Image> images(String region) {
        Array<Image> images = new Array<>();
        for (Image image : all(Image.class)) {
            // Only images drawn from a named atlas region can match; all others are skipped.
            TextureRegion drawn = image.getDrawable() instanceof TextureRegionDrawable ? ((TextureRegionDrawable) image.getDrawable()).getRegion() : null;
            if (drawn instanceof TextureAtlas.AtlasRegion && ((TextureAtlas.AtlasRegion) drawn).name.equals(region)) {
                images.add(image);
            }
        }
        return images;
    }

    static Image find(String region) {
        // Returns null instead of throwing when nothing matches, so tests can assert that an image
        // is absent.
        return images(region).isEmpty() ? null : images(region).first();
    }
}
