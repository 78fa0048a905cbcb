/*
 * build draws the shape through a ShapeActor whose shown count starts at 0, lays one dot per point
 * in stage coordinates, and adds one stage listener. Pressing the next dot, or the last one
 * reached, starts tracing. Each drag event within REACH of the next point advances next by one,
 * which reveals the line up to that point and moves the red marker. Reaching the last point passes
 * the level, and pressing any other dot is a mistake.
 */
package com.pellalia.shapes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

/**
 * Mode 0: the shape's points are dots, to be joined in stroke order by pressing on the next dot
 * and dragging through the ones after it.
 */
public class PairScreen extends LevelScreen {
    /**
     * How near a touch must come to a dot to reach it.
     */
    static final float REACH = 40;
    final Array<Vector2> points = new Array<>();
    final Array<TImage> dots = new Array<>();
    ShapeActor lines;
    /**
     * The index in points of the dot to reach next; the ones before it are traced.
     */
    int next;
    boolean tracing;

    public PairScreen(int level) {
        super(0, level);
    }

    @Override
    void build() {
        lines = new ShapeActor(level, 1);
        // Nothing is drawn until the first dot is reached.
        lines.shown = 0;
        lines.setPosition(568, 320, Align.center);
        stage.addActor(lines);
        for (int[][] stroke : StrokesData.STROKES[level]) {
            for (int[] point : stroke) {
                // Uses the same mapping as ShapeActor.draw at scale 1, so each dot sits on its
                // point. Points run through all strokes in order, matching how shown counts.
                points.add(new Vector2(lines.getX() + point[0] - lines.minX, lines.getY() + point[1] - lines.minY));
                // Dots are added after lines, so they are drawn over it.
                dots.add(new TImage(MyUtils.getColorPointTexture(Color.WHITE)).add(stage));
            }
        }
        showDots();
        // The listener sits on the stage root, so x and y are stage coordinates.
        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                int dot = dotAt(x, y);
                // Returning false drops the whole touch, so a press away from every dot never
                // starts tracing.
                if (over || dot < 0) {
                    return false;
                }
                // The dot last reached goes on from there as well as the next one.
                if (dot == next || dot == next - 1) {
                    tracing = true;
                    // Treats the press itself as a drag, so pressing the next dot reaches it at
                    // once. Pressing the last reached dot only starts tracing from there.
                    touchDragged(event, x, y, pointer);
                } else {
                    // Flashes the dot red, then fades it back to grey over half a second.
                    dots.get(dot).addAction(Actions.sequence(Actions.color(Color.RED), Actions.color(Color.DARK_GRAY, 0.5f)));
                    mistake();
                }
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // over is tested before points.get(next), which would index past the end once
                // every dot is reached. A single drag event advances at most one dot.
                if (tracing && !over && points.get(next).dst(x, y) <= REACH) {
                    lines.shown = ++next;
                    showDots();
                    if (next == points.size) {
                        pass();
                    }
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Lifting stops tracing but keeps next.
                tracing = false;
            }
        });
    }

    /**
     * The nearest dot within reach of (x, y), or -1.
     */
    int dotAt(float x, float y) {
        int nearest = -1;
        for (int i = 0; i < points.size; i++) {
            // Uses strict <, so on equal distances the lower index wins.
            if (points.get(i).dst(x, y) <= REACH && (nearest < 0 || points.get(i).dst(x, y) < points.get(nearest).dst(x, y))) {
                nearest = i;
            }
        }
        return nearest;
    }

    /**
     * The dot to reach next is larger and red.
     */
    void showDots() {
        for (int i = 0; i < dots.size; i++) {
            // Once every dot is reached, no index equals next and no dot is red.
            float size = i == next ? 36 : 20;
            dots.get(i).size(size, size).pos(points.get(i).x, points.get(i).y, Align.center);
            dots.get(i).setColor(i == next ? Color.RED : Color.DARK_GRAY);
        }
    }
}
