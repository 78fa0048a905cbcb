/*
 * Drives the start menu, its level lists and the parent gate through the GameTest helpers, which
 * tap, hold and advance time on the current stage. Each test checks results through the current
 * screen, the stored preferences and Mockito verifications on the handler, the menu music in
 * Assets and Gdx.gl. The first test shows that the menu opens on a StartScreen. openGate and
 * button are shared by the two gate tests: one opens the gate, the other picks a right or wrong
 * number on it.
 */
package com.pellalia.shapes;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import org.junit.Test;
import org.mockito.InOrder;

public class MenuTest extends GameTest {

    @Test
    public void menuSlidesModeButtonsInAndRemembersMusicOff() {
        assertTrue(MyGame.mGame.getScreen() instanceof StartScreen);
        Image mode0 = find("btn_mode0"), mode2 = find("btn_mode2");
        act(0.3f);
        // Each button starts one stage width (1136) left of its final x. At 0.3 s the left button
        // still sits at 35 - 1136 = -1101, while the right one has already passed 805 - 1136 =
        // -331, so the buttons start moving one after another.
        assertTrue("the right button comes first", mode2.getX() > 805 - 1136 && mode0.getX() == 35 - 1136);
        act(1.5f);
        assertEquals(35, mode0.getX(), 0.01f);
        assertEquals(805, mode2.getX(), 0.01f);
        verify(Assets.music_bgmain).play();

        // Turning sound off pauses the music and swaps the button for btn_sound1.
        tap(find("btn_sound0"));
        verify(Assets.music_bgmain).pause();
        assertNotNull(find("btn_sound1"));

        Music music = Assets.music_bgmain;
        // Rebuilding the game replaces the music object, so the verification below is made on the
        // new one. That object is never played because the off choice outlasts the restart.
        new MyGame(handler).create();
        verify(Assets.music_bgmain, never()).play();
        assertNotSame(music, Assets.music_bgmain);
        assertNotNull("music off is shown after a restart", find("btn_sound1"));
    }

    @Test
    public void pageButtonsAndBackKeyReachTheHandler() {
        // The order of the three page requests is not checked, only that each of 0, 1 and -1
        // arrives.
        tap(395, 621);
        tap(747, 621);
        tap(864, 621);
        verify(handler).showPrivacy(0);
        verify(handler).showPrivacy(1);
        verify(handler).showPrivacy(-1);
        stage().keyDown(Input.Keys.BACK);
        verify(handler).esc();
    }

    @Test
    public void modeButtonOpensItsLevelListWithLockedLevels() {
        // With stored progress 2, 21 - 18 = 3 levels stay open.
        Settings.prefs.putInteger("MODE1", 2);
        // The wait lets the mode buttons finish sliding in before one is tapped.
        act(2);
        tap(find("btn_mode1"));
        assertEquals(1, ((SelectScreen) MyGame.mGame.getScreen()).mode);
        assertEquals(21, images("btn_level").size);
        assertEquals(18, images("lock").size);

        // The taps at x 557 and 415 name levels 4 and 2, so 142 covers two columns.
        tap(557, 478);
        act(0.5f);
        assertTrue("level 4 is locked", MyGame.mGame.getScreen() instanceof SelectScreen);
        // The shader program in use on the select screen must be deleted when the match screen
        // opens and must not be bound after that deletion.
        int shader = stage().getBatch().getShader().getHandle();
        tap(415, 478);
        act(0.5f);
        assertEquals(2, ((MatchScreen) MyGame.mGame.getScreen()).level);
        InOrder gl = inOrder(Gdx.gl);
        gl.verify(Gdx.gl).glDeleteProgram(shader);
        gl.verify(Gdx.gl, never()).glUseProgram(shader);

        // Two back taps lead from the match screen to the start screen.
        tap(find("btn_back"));
        tap(find("btn_back"));
        assertTrue(MyGame.mGame.getScreen() instanceof StartScreen);
    }

    @Test
    public void chaButtonOpensModeThreeAndHoldingTheAnswerTogglesChildMode() {
        tap(find("btn_cha"));
        assertEquals(3, ((SelectScreen) MyGame.mGame.getScreen()).mode);
        // Mode 3 has 44 levels, so its last index is 43.
        assertEquals(44, images("btn_level").size);
        tap(find("btn_back"));

        ParentMode gate = openGate();
        ParentMode.NumberButton answer = button(gate, true);
        // A touch down with no touch up keeps the right number held while act runs for 7 s. That
        // hold turns child mode on, closes the gate and swaps the button to btn_parent0.
        touchDown(center(answer).x, center(answer).y);
        act(7);
        verify(handler).setChildMode(true);
        verify(handler, atLeast(2)).hideBanner();
        assertNull(gate.getParent());
        assertNotNull(find("btn_parent0"));
    }

    @Test
    public void wrongNumberSlidesTheGateAway() {
        ParentMode gate = openGate();
        ParentMode.NumberButton wrong = button(gate, false);
        touchDown(center(wrong).x, center(wrong).y);
        act(0.5f);
        assertNull(gate.getParent());
        verify(handler, never()).setChildMode(anyBoolean());
        assertNotNull(find("btn_parent1"));
    }

    /**
     * Returns the first ParentMode found after the tap and a 0.1 s step.
     */
    static ParentMode openGate() {
        tap(find("btn_parent1"));
        act(0.1f);
        return all(ParentMode.class).first();
    }

    static ParentMode.NumberButton button(ParentMode gate, boolean right) {
        for (ParentMode.NumberButton button : all(ParentMode.NumberButton.class)) {
            // A button is picked when whether it matches the answer equals right. If no button
            // qualifies, the AssertionError below fails the test.
            if ((button.number == gate.answer) == right) {
                return button;
            }
        }
        throw new AssertionError();
    }
}
