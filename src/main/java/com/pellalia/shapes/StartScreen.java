/*
 * Builds the main menu each time it is shown: a new stage becomes the input processor and receives
 * a background, three mode buttons that slide in and open SelectScreen, the child-mode and
 * challenge buttons when the handler reports ads open, three policy buttons, a music toggle, and a
 * back-key handler. render acts and draws the stage, and hide disposes it, so the stage lives only
 * between show and hide.
 */
package com.pellalia.shapes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.CheckButton;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

public class StartScreen implements Screen {

    MyStage stage;
    static boolean isFirstLogin = true;
    /**
     * Each mode button starts this far left of its resting x and moves right by the same amount:
     * btn_mode0 starts at 35 - 1136 = -1101 and ends at 35.
     */
    int offset = 1136;
    TImage btn_parent;

    @Override
    public void show() {
        MyGame.mHandler.initAd();
        MyGame.mHandler.hideBanner();

        stage = new MyStage();
        Gdx.input.setInputProcessor(stage);

        new TImage(Assets.menuAtlas.findRegion("menu_bg")).add(stage);

        // The delays of 0.6, 0.3 and 0 s make the rightmost button arrive first.
        new TImage(Assets.menuAtlas.findRegion("btn_mode0")).pos(35 - offset, 112).add(stage).isButton(image -> {
            MyGame.mGame.setScreen(new SelectScreen(0));
        }, 1).addAction(sequence(delay(0.6f), moveBy(offset, 0, 0.8f, Interpolation.circleOut)));

        new TImage(Assets.menuAtlas.findRegion("btn_mode1")).pos(426 - offset, 112).add(stage).isButton(image -> {
            MyGame.mGame.setScreen(new SelectScreen(1));
        }, 1).addAction(sequence(delay(0.3f), moveBy(offset, 0, 0.8f, Interpolation.circleOut)));

        new TImage(Assets.menuAtlas.findRegion("btn_mode2")).pos(805 - offset, 112).add(stage).isButton(image -> {
            MyGame.mGame.setScreen(new SelectScreen(2));
        }, 1).addAction(sequence(delay(0), moveBy(offset, 0, 0.8f, Interpolation.circleOut)));

        // btn_parent is created only in this branch, and updateButton relies on it existing.
        if (MyGame.mHandler.isAdOpen()) {
            new TImage(Assets.menuAtlas.findRegion("btn_cha")).pos(78, 556).add(stage).isButton(image -> {
                MyGame.mGame.setScreen(new SelectScreen(3));
            }, 1);
            // The image suffix is 0 while child mode is on and 1 otherwise, the same mapping
            // updateButton uses.
            btn_parent = new TImage(Assets.menuAtlas.findRegion("btn_parent" + (MyGame.mHandler.isChildMode() ? 0 : 1))).pos(190, 556).add(stage).isButton(image -> {
                new ParentMode(StartScreen.this);
            }, 1);
        }

        // The three policy buttons pass 0, 1 and -1 to showPrivacy.
        new TImage("btn_user.png").pos(345, 606).add(stage).isButton(image -> {
            MyGame.mHandler.showPrivacy(0);
        }, 1);

        new TImage("btn_privacy.png").pos(697, 606).add(stage).isButton(image -> {
            MyGame.mHandler.showPrivacy(1);
        }, 1);

        new TImage("btn_feed.png").pos(814, 606).add(stage).isButton(image -> {
            MyGame.mHandler.showPrivacy(-1);
        }, 1);

        CheckButton btn_sound = new CheckButton(Assets.menuAtlas.findRegion("btn_sound0"), Assets.menuAtlas.findRegion("btn_sound1"));
        btn_sound.setPosition(1023, 544);
        MyUtils.initMusicBtn(btn_sound, Assets.music_bgmain);
        MyUtils.playBgMusic(Assets.music_bgmain);
        stage.addActor(btn_sound);

        // The back key is forwarded to the handler's esc.
        stage.setMyKeyAction(keyCode -> {
            if (keyCode == Input.Keys.BACK) {
                MyGame.mHandler.esc();
            }
        });

    }

    /**
     * Refreshes the parent button's image to match the current child-mode flag.
     */
    public void updateButton() {
        btn_parent.setDrawable(new TextureRegionDrawable(Assets.menuAtlas.findRegion("btn_parent" + ((!MyGame.mHandler.isChildMode()) ? 1 : 0))));
    }

    /**
     * A 2 s loop repeated forever: scale resets to 0.5 and grows by 1.2 to 1.7, position moves
     * from (242, 186) to (432, 232), and alpha fades from 1 to 0.
     */
    private Action getSmokeAction() {
        return forever(parallel(
                sequence(scaleTo(0.5f, 0.5f), scaleBy(1.2f, 1.2f, 2f)),
                sequence(moveTo(242f, 186), moveTo(432f, 232, 2f)),
                sequence(alpha(1f), alpha(0f, 2f))
        ));
    }

    @Override
    public void render(float delta) {
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Disposing here means a later show builds a fresh stage rather than reusing this one.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
