/*
 * Runs the falling mode. build puts the target shape and a catch counter at the top and starts a
 * stage action that calls drop once a second. Each dropped shape carries both of its outcomes: an
 * end-of-fall action and a tap listener. Both outcomes go through LevelScreen's mistake and pass,
 * and the over flag stops new drops and taps once the level has ended.
 */
package com.pellalia.shapes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.ImageFont;

/**
 * Mode 2: shapes fall, about half of them the level's shape shown at the top; tapping five of
 * those passes. Tapping another shape, or letting one of those fall through, is a mistake.
 */
public class FallScreen extends LevelScreen {
    static final int CATCHES = 5;
    static final float FALL_SECONDS = 4;
    final Group falling = new Group();
    ImageFont count;
    int caught;

    public FallScreen(int level) {
        super(2, level);
    }

    @Override
    void build() {
        ShapeActor target = new ShapeActor(level, 0.2f);
        target.setPosition(568, 570, Align.center);
        stage.addActor(target);
        count = new ImageFont(PopWindows.getRegion("num_game"), 0.7f).setText("0").color(Color.DARK_GRAY).pos(700, 570, Align.center).addTo(stage.getRoot());
        stage.addActor(falling);
        // The repeat is attached to the stage and never stops by itself, so drop returns early
        // once the level is over.
        stage.addAction(Actions.forever(Actions.delay(1, Actions.run(this::drop))));
    }

    void drop() {
        if (over) {
            return;
        }
        // Picks one of the 20 other shapes: 0..19, shifted up by one from the level's index on, so
        // that index is skipped. For level 3, a 2 stays 2 and a 3 becomes 4.
        int other = MathUtils.random(19);
        final ShapeActor shape = new ShapeActor(MathUtils.randomBoolean() ? level : other + (other >= level ? 1 : 0), 0.25f);
        // Clear of btn_back's column.
        shape.setPosition(MathUtils.random(100, 1136 - shape.getWidth()), 640);
        // Falls from y 640 by 640 plus its height, so the shape is fully below the bottom edge
        // when the action removes it.
        shape.addAction(Actions.sequence(Actions.moveBy(0, -640 - shape.getHeight(), FALL_SECONDS), Actions.run(() -> {
            shape.remove();
            // A target falling through is a mistake, and mistake ignores it once the level is
            // over.
            if (shape.shape == level) {
                mistake();
            }
        })));
        shape.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // After the end, taps are refused and the shape keeps falling.
                if (over) {
                    return false;
                }
                // A tapped shape always leaves, right or wrong, so each shape can count only once.
                shape.remove();
                if (shape.shape != level) {
                    mistake();
                } else {
                    // Pre-increment, so the label shows the new total.
                    count.setText("" + ++caught);
                    if (caught == CATCHES) {
                        pass();
                    }
                }
                return true;
            }
        });
        falling.addActor(shape);
    }
}
