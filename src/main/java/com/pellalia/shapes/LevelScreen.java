/*
 * Each mode's screen builds a fresh stage in show, lets the subclass add its actors in build, and
 * reports results through mistake and pass. Both of those end in end, which sets over. Subclasses
 * read over to refuse input after the end. addPieces and dropped form a drag protocol: addPieces
 * wires each piece's listener, and on release asks the subclass's dropped whether the piece stays.
 */
package com.pellalia.shapes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntArray;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

/**
 * What the four game modes share: the stage, btn_back to the mode's level list, and the end rule.
 * A level passes with 3 stars less the mistakes; the third mistake fails it at once.
 */
public abstract class LevelScreen extends ScreenAdapter {
    MyStage stage;
    final int mode;
    final int level;
    int mistakes;
    /**
     * Set only by end and never cleared, so a new attempt needs a new screen.
     */
    boolean over;

    LevelScreen(int mode, int level) {
        this.mode = mode;
        this.level = level;
    }

    /**
     * Adds the level's own actors; they lie above btn_back, so its popups cover it.
     */
    abstract void build();

    @Override
    public void show() {
        MyGame.mHandler.hideBanner();
        stage = new MyStage();
        Gdx.input.setInputProcessor(stage);
        // Added first, so the background is drawn beneath everything else.
        TImage.makeColorImage(MyUtils.getColor(255, 246, 222)).add(stage);
        new TImage(PopWindows.getRegion("btn_back")).pos(9, 562).add(stage).isButton(image -> {
            MyGame.mGame.setScreen(new SelectScreen(mode));
        }, 1);
        build();
    }

    void mistake() {
        // The over guard keeps mistakes that arrive after the end, such as shapes still falling,
        // from counting or ending the level twice.
        if (!over && ++mistakes == 3) {
            end(0);
        }
    }

    void pass() {
        // Stars are 3 less the mistakes: none gives 3 and two give 1. A third mistake goes through
        // end(0) instead.
        end(3 - mistakes);
    }

    private void end(int star) {
        over = true;
        PopWindows.showSuccess(stage.getRoot(), star, mode, level);
    }

    /**
     * Lays the wanted shape and two other distinct ones along the bottom in shuffled places, to be
     * dragged. A piece that dropped() does not keep slides back to its place.
     */
    void addPieces(Group parent, int wanted, float scale, float centerY) {
        IntArray shapes = IntArray.with(wanted);
        // Draws from 0..20 until there are three distinct values; with 21 values available the
        // loop always ends.
        while (shapes.size < 3) {
            int shape = MathUtils.random(20);
            if (!shapes.contains(shape)) {
                shapes.add(shape);
            }
        }
        shapes.shuffle();
        for (int i = 0; i < 3; i++) {
            final ShapeActor piece = new ShapeActor(shapes.get(i), scale);
            // Centres of three equal thirds of the 1136-wide stage: about 189.3, 568 and 946.7.
            piece.setPosition(1136 * (2 * i + 1) / 6f, centerY, Align.center);
            // Home is read after centring, so a returning piece ends exactly where it started.
            final float homeX = piece.getX(), homeY = piece.getY();
            piece.addListener(new InputListener() {
                float grabX, grabY;

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The grab point is in the piece's own coordinates. Moving the piece by each
                    // change keeps that point under the finger.
                    grabX = x;
                    grabY = y;
                    // Draws the dragged piece above its siblings.
                    piece.toFront();
                    // Returning false after the end means no drag or release for this touch
                    // reaches the listener.
                    return !over;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    piece.moveBy(x - grabX, y - grabY);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // The release point is in stage coordinates, so subclasses can test it against
                    // actors in any group.
                    if (over || !dropped(piece, event.getStageX(), event.getStageY())) {
                        piece.addAction(Actions.moveTo(homeX, homeY, 0.3f));
                    }
                }
            });
            parent.addActor(piece);
        }
    }

    /**
     * Returns whether the piece stays where it was dropped.
     */
    boolean dropped(ShapeActor piece, float stageX, float stageY) {
        // By default nothing is kept, so every drop slides back.
        return false;
    }

    @Override
    public void render(float delta) {
        stage.act();
        stage.draw();
    }

    @Override
    public void hide() {
        // show builds a new stage each time, so disposing it here lets the screen be shown again.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
