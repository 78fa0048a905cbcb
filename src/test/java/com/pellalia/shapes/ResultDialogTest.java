/*
 * Checks the dialogs that PopWindows shows when a level ends. showSuccess takes the stars, the
 * mode and the level: 0 stars gives the fail dialog, and more stars give a pass. The tests read
 * what the dialog stores under the MODE preference keys and what it reports to the handler. They
 * then tap its buttons to see which screen and level come next. showFinishWindow is tested
 * separately: it names the level and replays it.
 */
package com.pellalia.shapes;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.Test;

public class ResultDialogTest extends GameTest {

    @Test
    public void passStoresTheNextLevelAndShowsItsStars() {
        // The next button reads its level from the current screen, so a FallScreen at level 4
        // leads to FallScreen 5.
        MyGame.mGame.setScreen(new FallScreen(4));
        Settings.prefs.putInteger("MODE2", 4);
        // A pass on level 4 of mode 2 with stored progress 4 stores 4 + 1 = 5 and reports 5 to
        // gameTime and "5" to gamePause.
        PopWindows.showSuccess(stage().getRoot(), 2, 2, 4);
        assertEquals(5, Settings.prefs.getInteger("MODE2"));
        verify(handler).gameTime("mode2", 5);
        verify(handler).gamePause(1, "5");
        act(2.5f);
        assertEquals(2, images("dialog_star").size);
        assertTrue(find("dialog_star").isVisible());
        assertNull(find("word_fail"));
        // With a next button present, retry sits at x 88. With none, it moves to 205, as the
        // second test shows.
        assertEquals(88, find("btn_retry").getX(), 0.01f);

        tap(find("btn_next"));
        assertEquals(5, ((FallScreen) MyGame.mGame.getScreen()).level);
    }

    @Test
    public void replayKeepsProgressAndLastLevelOffersNoNext() {
        Settings.prefs.putInteger("MODE0", 9);
        // A pass on level 3 leaves stored progress 9 in place, because 9 is already above 3 + 1.
        PopWindows.showSuccess(stage().getRoot(), 3, 0, 3);
        assertEquals("a replay does not lower progress", 9, Settings.prefs.getInteger("MODE0"));

        MyGame.mGame.setScreen(new GameScreen(43));
        Settings.prefs.putInteger("MODE3", 43);
        // Level 43 is the last of mode 3's 44, so no next button is shown even though progress
        // becomes 44.
        PopWindows.showSuccess(stage().getRoot(), 3, 3, 43);
        assertEquals(44, Settings.prefs.getInteger("MODE3"));
        assertNull(find("btn_next"));
        assertEquals(205, find("btn_retry").getX(), 0.01f);
    }

    @Test
    public void failShowsWordFailAndStoresNothing() {
        MyGame.mGame.setScreen(new PairScreen(0));
        // A fail on level 0 still reports "1", the level plus one, to gamePause twice with types 4
        // and 2. MODE0 is never set.
        PopWindows.showSuccess(stage().getRoot(), 0, 0, 0);
        assertNotNull(find("word_fail"));
        assertNull(find("btn_next"));
        assertEquals(0, Settings.prefs.getInteger("MODE0", 0));
        verify(handler).gamePause(4, "1");
        verify(handler).gamePause(2, "1");
        act(1.5f);
        tap(find("btn_retry"));
        assertEquals(0, ((PairScreen) MyGame.mGame.getScreen()).level);
    }

    @Test
    public void finishWindowNamesAndReplaysItsLevel() {
        MyGame.mGame.setScreen(new GameScreen(5));
        act(3);
        GameScreen screen = (GameScreen) MyGame.mGame.getScreen();
        PopWindows.showFinishWindow(stage().getRoot(), screen);
        act(0.5f);
        // The label shows the level plus one, so the GameScreen at level 5 is named 6.
        assertTrue(all(Label.class).select(label -> label.getText().toString().equals("关卡6")).iterator().hasNext());
        tap(find("btn_retry"));
        // Retry builds a new screen at the same level rather than reusing the old one.
        assertNotSame(screen, MyGame.mGame.getScreen());
        assertEquals(5, ((GameScreen) MyGame.mGame.getScreen()).level);
    }
}
