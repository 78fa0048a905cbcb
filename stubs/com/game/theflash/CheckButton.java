// Stand-in for the maker's UI helper library (com.game.theflash): see TImage.
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Shows the first region while unchecked and the second while checked; a click flips it.
 */
public class CheckButton extends Image {
    final TextureRegionDrawable[] drawables;
    boolean checked;

    public CheckButton(TextureRegion unchecked, TextureRegion checked) {
        super(unchecked);
        drawables = new TextureRegionDrawable[]{new TextureRegionDrawable(unchecked), new TextureRegionDrawable(checked)};
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setChecked(!CheckButton.this.checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setDrawable(drawables[checked ? 1 : 0]);
    }
}
