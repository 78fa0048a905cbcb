// Stand-in for the maker's UI helper library (com.game.theflash), which no registry serves:
// written from its callers in this game, with only the members they call.
package com.game.theflash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;
import java.util.Map;

/**
 * An Image with chainable setters, so a caller can place, add and wire it in one statement.
 */
public class TImage extends Image {
    static final Map<String, Texture> textures = new HashMap<>();

    public interface TClickListener {
        void onClicked(TImage child);
    }

    public TImage(TextureRegion region) {
        super(region);
    }

    public TImage(Texture texture) {
        super(texture);
    }

    /**
     * Each file is loaded once; a screen shown again reuses its texture.
     */
    public TImage(String internalPath) {
        this(textures.computeIfAbsent(internalPath, path -> new Texture(Gdx.files.internal(path))));
    }

    /**
     * A tint over the whole 1136x640 stage; being touchable, it also takes the touches meant for
     * what lies under it.
     */
    public static TImage makeColorImage(Color color) {
        return new TImage(MyUtils.getColorPointTexture(color)).size(1136, 640);
    }

    public TImage pos(float x, float y) {
        setPosition(x, y);
        return this;
    }

    public TImage pos(float x, float y, int align) {
        setPosition(x, y, align);
        return this;
    }

    public TImage add(Stage stage) {
        stage.addActor(this);
        return this;
    }

    public TImage add(Group group) {
        group.addActor(this);
        return this;
    }

    public TImage size(float width, float height) {
        setSize(width, height);
        return this;
    }

    public TImage scale(float scale) {
        setScale(scale);
        return this;
    }

    public TImage visiable(boolean visible) {
        setVisible(visible);
        return this;
    }

    public TImage origonCenter() {
        setOrigin(Align.center);
        return this;
    }

    /**
     * Calls listener when a press is released over the image. Style 1 greys the image while it is
     * held; other styles show no press.
     */
    public TImage isButton(final TClickListener listener, final int style) {
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (style == 1) {
                    setColor(Color.LIGHT_GRAY);
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                listener.onClicked(TImage.this);
            }
        });
        return this;
    }
}
