/*
 * Plays one level of each mode through the GameTest input helpers and checks the outcome: which
 * mistakes count, how many stars the result window shows, which level is stored as open, and
 * whether the fail word appears. Every test opens its screen through start, which fixes the random
 * seed so the shapes, customers and falls are the same on every run.
 */
package com.pellalia.shapes;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import org.junit.Test;

public class LevelsTest extends GameTest {

    static <T extends LevelScreen> T start(T screen) {
        // Seeded before setScreen, because show runs build, which draws the random shapes.
        MathUtils.random.setSeed(3);
        MyGame.mGame.setScreen(screen);
        return screen;
    }

    static void trace(PairScreen screen, int from, int to) {
        // If the pressed dot is next, it is reached at once; if it is the last reached, tracing
        // starts from it. On a fresh screen, trace(0, 3) ends with next at 4, and trace(3, end)
        // then continues from dot 3.
        touchDown(screen.points.get(from).x, screen.points.get(from).y);
        for (int i = from + 1; i <= to; i++) {
            touchDragged(screen.points.get(i).x, screen.points.get(i).y);
        }
        touchUp(screen.points.get(to).x, screen.points.get(to).y);
    }

    /**
     * The shapes to drag, and the one of them that is wanted or not.
     */
    static ShapeActor piece(int wanted, boolean right) {
        for (ShapeActor shape : all(ShapeActor.class)) {
            // In these modes only the draggable pieces carry listeners; the outline, the bubble
            // and the traced lines have none.
            if (shape.getListeners().size > 0 && (shape.shape == wanted) == right) {
                return shape;
            }
        }
        throw new AssertionError();
    }

    static void assertPassed(int mode, int stored, int stars) {
        // Gives the result window time to appear.
        act(2.5f);
        // Progress is stored as the level after the one played: level 0 stores 1 and level 14
        // stores 15.
        assertEquals(stored, Settings.prefs.getInteger("MODE" + mode, 0));
        // Stars are counted as the dialog_star images shown.
        assertEquals(stars, images("dialog_star").size);
        assertNull(find("word_fail"));
    }

    @Test
    public void tracingTheDotsInOrderPassesPairLevel() {
        PairScreen screen = start(new PairScreen(0));
        trace(screen, 0, 3);
        assertEquals("lifting keeps what is traced", 4, screen.next);
        trace(screen, 3, screen.points.size - 1);
        assertPassed(0, 1, 3);
        tap(find("btn_next"));
        assertEquals(1, ((PairScreen) MyGame.mGame.getScreen()).level);
    }

    @Test
    public void pressingAnotherDotCostsAStarAndTheThirdFails() {
        PairScreen screen = start(new PairScreen(14));
        trace(screen, 0, 6);
        // With next at 7, dot 9 is neither next nor the last reached, so pressing it costs a
        // mistake.
        tap(screen.points.get(9).x, screen.points.get(9).y);
        assertEquals(1, screen.mistakes);
        // Tracing continues from dot 7, which is next.
        trace(screen, 7, screen.points.size - 1);
        // One mistake leaves 2 stars.
        assertPassed(0, 15, 2);

        screen = start(new PairScreen(14));
        for (int i = 0; i < 3; i++) {
            // Dot 5 is neither next nor the last reached, so three presses end the level.
            tap(screen.points.get(5).x, screen.points.get(5).y);
        }
        act(2.5f);
        assertTrue(screen.over);
        assertNotNull(find("word_fail"));
    }

    @Test
    public void droppingTheRightShapeIntoItsOutlinePassesMatchLevel() {
        MatchScreen screen = start(new MatchScreen(0));
        // getX(1) and getY(1) give the outline's centre, since 1 is Align.center.
        drag(piece(0, true), screen.outline.getX(1), screen.outline.getY(1));
        assertPassed(1, 1, 3);
    }

    @Test
    public void wrongShapeOnTheOutlineReturnsAndCostsAStar() {
        MatchScreen screen = start(new MatchScreen(5));
        ShapeActor wrong = piece(5, false);
        Vector2 home = new Vector2(wrong.getX(), wrong.getY());
        drag(wrong, screen.outline.getX(1), screen.outline.getY(1));
        act(0.5f);
        assertEquals(1, screen.mistakes);
        assertEquals(home, new Vector2(wrong.getX(), wrong.getY()));
        drag(wrong, 568, 300);
        act(0.5f);
        assertEquals("a drop beside the outline costs nothing", 1, screen.mistakes);
        drag(piece(5, true), screen.outline.getX(1), screen.outline.getY(1));
        assertPassed(1, 6, 2);
    }

    @Test
    public void catchingFiveTargetsPassesFallLevel() {
        FallScreen screen = start(new FallScreen(0));
        // At most 600 steps of 0.2 seconds each, or 120 seconds of play.
        for (int frame = 0; frame < 600 && !screen.over; frame++) {
            act(0.2f);
            for (ShapeActor shape : all(ShapeActor.class)) {
                // Picks only falling copies of shape 0, not the target at the top, and only once
                // they are below y 500, away from the row at y 570 that holds the target and
                // counter.
                if (shape.getParent() == screen.falling && shape.shape == 0 && shape.getY() < 500) {
                    tap(shape);
                }
            }
        }
        assertEquals(5, screen.caught);
        // Only target shapes are tapped, so mistakes come only from targets falling through, and
        // the stars are 3 less those.
        assertPassed(2, 1, 3 - screen.mistakes);
    }

    @Test
    public void targetsFallingThroughFailFallLevel() {
        FallScreen screen = start(new FallScreen(3));
        Array<Integer> mistakes = new Array<>();
        // At most 60 seconds, recording the mistake count after each step.
        for (int frame = 0; frame < 300 && !screen.over; frame++) {
            act(0.2f);
            mistakes.add(screen.mistakes);
        }
        assertTrue("the first target to fall through is a mistake", mistakes.contains(1, false));
        assertEquals(0, screen.caught);
        act(2.5f);
        assertNotNull(find("word_fail"));
        // A failed level stores no progress.
        assertEquals(0, Settings.prefs.getInteger("MODE2", 0));
    }

    @Test
    public void servingEveryCustomerPassesGameLevel() {
        GameScreen screen = start(new GameScreen(0));
        assertTrue(all(com.badlogic.gdx.scenes.scene2d.ui.Label.class).first().getText().toString().equals("关卡1"));
        act(7);
        assertNull("the target window goes by itself", find("setting_bg"));
        assertNotNull("the customer blinks or moves its eyes", screen.customer.animationState.getCurrent(1));
        for (int served = 0; served < 3; served++) {
            SpineActor customer = screen.customer;
            // Drops inside the customer's bounds, 80 to the right of and 100 above its corner.
            drag(piece(screen.wanted, true), customer.getBounds().x + 80, customer.getBounds().y + 100);
            assertEquals(0, customer.getExpIndex());
            // Just past the one-second pause before the next customer appears.
            act(1.2f);
        }
        assertPassed(3, 1, 3);
    }

    @Test
    public void wrongShapeMakesTheCustomerUnhappyAndTheThirdAngry() {
        GameScreen screen = start(new GameScreen(0));
        act(3);
        ShapeActor wrong = piece(screen.wanted, false);
        Vector2 home = new Vector2(wrong.getX(), wrong.getY());
        // The test expects 568, 300 to fall inside the customer's bounds, so the wrong shape is
        // judged and costs a mistake.
        drag(wrong, 568, 300);
        // After the first wrong shape, the expression index is 2.
        assertEquals(2, screen.customer.getExpIndex());
        assertEquals(1, screen.mistakes);
        act(0.5f);
        assertEquals(home, new Vector2(wrong.getX(), wrong.getY()));
        drag(wrong, 568, 300);
        drag(wrong, 568, 300);
        // After the third wrong shape it is -1, and the level fails.
        assertEquals(-1, screen.customer.getExpIndex());
        act(2.5f);
        assertNotNull(find("word_fail"));
    }

    @Test
    public void playOnceHidesTheCharacterWhenAnAnimationCompletes() {
        SpineActor actor = new SpineActor(2);
        actor.setPlayOnce();
        actor.act(FRAME);
        assertFalse(actor.isVisible());
    }
}
