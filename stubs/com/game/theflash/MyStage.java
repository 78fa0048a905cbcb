// Stand-in for the maker's UI helper library (com.game.theflash): see TImage.
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * A 1136x640 stage fitted to the window, drawn with a PolygonSpriteBatch so Spine skeletons can
 * use it.
 */
public class MyStage extends Stage {

    public interface MyKeyAction {
        void keyDown(int keyCode);
    }

    MyKeyAction keyAction;

    public MyStage() {
        super(new FitViewport(1136, 640), new PolygonSpriteBatch());
    }

    public void setMyKeyAction(MyKeyAction keyAction) {
        this.keyAction = keyAction;
    }

    @Override
    public boolean keyDown(int keyCode) {
        boolean handled = super.keyDown(keyCode);
        if (keyAction != null) {
            keyAction.keyDown(keyCode);
        }
        return handled;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The batch was handed in, so the stage does not dispose it itself.
        getBatch().dispose();
    }
}
