/*
 * Level picker for one of four modes. show builds a fresh stage with a backdrop tinted for the
 * mode, a back button to StartScreen and one button per level. Levels above the index stored under
 * MODE<mode> are drawn locked and take no input. An unlocked button bounces when pressed and then
 * opens that mode's game screen for its level. hide disposes the stage, so each call to show
 * rebuilds it.
 */
package com.pellalia.shapes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.ImageFont;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

public class SelectScreen implements Screen {

    /**
     * Number of levels per mode index 0 to 3; PopWindows also reads it to decide whether a next
     * level exists.
     */
    public static final int[] max_level = {21, 21, 21, 44};
    /**
     * RGB backdrop colour for each mode index, in the same order as max_level.
     */
    public final int[][] colors = new int[][]
            {
                    {204, 154, 5},
                    {2, 132, 79},
                    {188, 81, 62},
                    {148, 24, 183}
            };
    MyStage stage;
    int mode;

    public SelectScreen(int mode){
        this.mode = mode;
    }

    @Override
    public void show() {
        MyGame.mHandler.hideBanner();
        stage = new MyStage();
        Gdx.input.setInputProcessor(stage);
        Color color = MyUtils.getColor(colors[mode][0], colors[mode][1], colors[mode][2]);
        // The solid colour layer is added first, so select_bg draws over it.
        new TImage(MyUtils.getColorPointTexture(color)).size(1136, 640).add(stage);
        new TImage(Assets.getTexture("select_bg")).add(stage);

        new TImage(PopWindows.getRegion("btn_back")).pos(9, 562).add(stage).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage child) {
                MyGame.mGame.setScreen(new StartScreen());
            }
        }, 1);

        for(int i=0; i< max_level[mode]; i++){
            // A button is locked when i exceeds the stored value, so the level equal to it is
            // still playable; with nothing stored, only level 0 is open.
            TrainButton button = new TrainButton(i, i> Settings.prefs.getInteger("MODE"+mode, 0));
            // Mode 3 lays its 44 levels out in 11 columns at 0.7 scale, spaced 100 by 110, giving
            // 4 rows. Other modes use 7 columns 142 apart with rows 160 apart, so 21 levels fill 3
            // rows. For i = 15 in mode 0, the button lands in column 1, row 2, at (222, 100).
            if(mode==3){
                button.setScale(0.7f);
                button.setPosition((i%11)*100+10, 420-(i/11)*110);
            }
            else {
                button.setPosition((i%7)*142+80, 420-(i/7)*160);
            }
            stage.addActor(button);
        }
    }

    @Override
    public void render(float delta) {
        stage.act();
        // A level button's action may switch screens inside act, and the switch disposes the stage.
        if (MyGame.mGame.getScreen() == this) {
            stage.draw();
        }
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

    /**
     * Leaving the screen frees the stage, and show creates a new one next time.
     */
    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    public class TrainButton extends Group{
        public TrainButton(final int level, boolean lock){
            TImage button = new TImage(PopWindows.getRegion("btn_level")).add(this);
            setSize(button.getWidth(), button.getHeight());
            // A centred origin keeps the press bounce scaling around the button's middle.
            MyUtils.setCenterOrigin(this);

            if(lock){
                new TImage(PopWindows.getRegion("lock")).pos(29, 21).add(this);
            }
            else {
                new ImageFont(PopWindows.getRegion("num_level"), 0.6f).setText(""+(level+1)).pos(51, 58, Align.center).addTo(this);
                addListener(new InputListener(){
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonIndex) {
                        MyUtils.playSound(Assets.sound_btnDown);
                        addAction(Actions.scaleBy(0.1f, 0.1f, 0.1f));
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int buttonIndex) {
                        // The screen switch runs as an action after the 0.1 s shrink, so the
                        // bounce finishes first. scene2d calls touchUp for any pointer whose
                        // touchDown returned true, so releasing off the button still opens the
                        // level.
                        addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.1f),
                                new Action() {
                                    @Override
                                    public boolean act(float delta) {
                                        switch (mode){
                                            case 0:
                                                MyGame.mGame.setScreen(new PairScreen(level));
                                                break;
                                            case 1:
                                                MyGame.mGame.setScreen(new MatchScreen(level));
                                                break;
                                            case 2:
                                                MyGame.mGame.setScreen(new FallScreen(level));
                                                break;
                                            case 3:
                                                MyGame.mGame.setScreen(new GameScreen(level));
                                                break;
                                        }
                                        return true;
                                    }
                                }));
                    }
                });
            }
        }
    }
}
