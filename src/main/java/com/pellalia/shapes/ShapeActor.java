/*
 * The constructor scans every point of the shape once to find its bounding box, which sets the
 * actor's size and the offset that draw subtracts. draw walks the same points each frame, putting
 * a square on each one and a rotated bar back to the previous point of the same stroke. shown cuts
 * the walk short across strokes, which PairScreen uses to reveal a shape step by step.
 */
package com.pellalia.shapes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.theflash.MyUtils;

/**
 * Draws one shape of StrokesData as lines, in a colour of its own. The actor's origin is the
 * bottom-left corner of the shape's points, scaled.
 */
public class ShapeActor extends Actor {
    final int shape;
    final float scale;
    final float thickness;
    float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
    /**
     * Lines are drawn up to this many points, counted through the strokes in order.
     */
    int shown = Integer.MAX_VALUE;
    final TextureRegion white = new TextureRegion(MyUtils.getColorPointTexture(Color.WHITE));

    public ShapeActor(int shape, float scale) {
        this.shape = shape;
        this.scale = scale;
        // Thickness is 12 at scale 1 and 6 at 0.5. At 0.25 it would be 3, so the floor of 4
        // applies.
        thickness = Math.max(4, 12 * scale);
        float maxX = 0, maxY = 0;
        for (int[][] stroke : StrokesData.STROKES[shape]) {
            for (int[] point : stroke) {
                minX = Math.min(minX, point[0]);
                minY = Math.min(minY, point[1]);
                maxX = Math.max(maxX, point[0]);
                maxY = Math.max(maxY, point[1]);
            }
        }
        setSize((maxX - minX) * scale, (maxY - minY) * scale);
        // Hues are spaced 360/21 degrees apart by index, so shape 7 gets 120 degrees.
        setColor(new Color(Color.WHITE).fromHsv(shape * 360f / 21, 0.8f, 0.85f));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The tint is multiplied by the parent's alpha, so fading a parent also fades the lines.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        int count = 0;
        for (int[][] stroke : StrokesData.STROKES[shape]) {
            // count runs across strokes. With strokes of 2 and 3 points and shown 3, this draws
            // the whole first stroke and only the first point of the second, with no bar between
            // strokes.
            for (int i = 0; i < stroke.length && count < shown; i++, count++) {
                float x = getX() + (stroke[i][0] - minX) * scale, y = getY() + (stroke[i][1] - minY) * scale;
                // A square on every point closes the joints between lines.
                batch.draw(white, x - thickness / 2, y - thickness / 2, thickness, thickness);
                if (i > 0) {
                    float dx = (stroke[i - 1][0] - stroke[i][0]) * scale, dy = (stroke[i - 1][1] - stroke[i][1]) * scale;
                    // Draws a bar from this point to the previous one, rotated about its left
                    // middle. For example, dx 30 and dy 40 give a length of 50 at about 53.1
                    // degrees.
                    batch.draw(white, x, y - thickness / 2, 0, thickness / 2, (float) Math.hypot(dx, dy), thickness,
                            1, 1, MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees);
                }
            }
        }
        // Resets the tint so later draws in the batch are not coloured.
        batch.setColor(Color.WHITE);
    }
}
