// Stand-in for the maker's UI helper library (com.game.theflash): see TImage.
package com.game.theflash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Draws a number from a strip of equal cells: cells 0 to 9 are the digits and an eleventh cell,
 * where the strip has one, is '/'.
 */
public class ImageFont extends Actor {
    final TextureRegion[] cells;
    final float scale;
    String text = "";

    public ImageFont(TextureRegion strip, float scale) {
        this(strip, 10, scale);
    }

    public ImageFont(TextureRegion strip, int count) {
        this(strip, count, 1);
    }

    ImageFont(TextureRegion strip, int count, float scale) {
        cells = strip.split(strip.getRegionWidth() / count, strip.getRegionHeight())[0];
        this.scale = scale;
    }

    public ImageFont setText(String text) {
        this.text = text;
        setSize(text.length() * cells[0].getRegionWidth() * scale, cells[0].getRegionHeight() * scale);
        return this;
    }

    public ImageFont pos(float x, float y) {
        setPosition(x, y);
        return this;
    }

    public ImageFont pos(float x, float y, int align) {
        setPosition(x, y, align);
        return this;
    }

    public ImageFont color(Color color) {
        setColor(color);
        return this;
    }

    public ImageFont addTo(Group group) {
        group.addActor(this);
        return this;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        float cellWidth = getWidth() / text.length();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            batch.draw(cells[c == '/' ? 10 : c - '0'], getX() + i * cellWidth, getY(), cellWidth, getHeight());
        }
        batch.setColor(Color.WHITE);
    }
}
