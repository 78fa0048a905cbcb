/*
 * Builds one grey outline and three pieces at the same scale, and judges each release in dropped.
 * Only the release point matters, and it is tested against the outline's bounding box rather than
 * its lines.
 */
package com.pellalia.shapes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * Mode 1: the level's shape is a grey outline, to be matched by dragging the right one of three
 * shapes into it.
 */
public class MatchScreen extends LevelScreen {
    static final float SCALE = 0.5f;
    ShapeActor outline;

    public MatchScreen(int level) {
        super(1, level);
    }

    @Override
    void build() {
        outline = new ShapeActor(level, SCALE);
        outline.setColor(Color.LIGHT_GRAY);
        // Touches pass through the outline.
        outline.setTouchable(Touchable.disabled);
        outline.setPosition(568, 450, Align.center);
        stage.addActor(outline);
        addPieces(stage.getRoot(), level, SCALE, 150);
    }

    @Override
    boolean dropped(ShapeActor piece, float stageX, float stageY) {
        // A drop outside the box costs nothing.
        if (stageX < outline.getX() || stageX > outline.getRight() || stageY < outline.getY() || stageY > outline.getTop()) {
            return false;
        }
        if (piece.shape != level) {
            mistake();
            return false;
        }
        // The piece has the same scale as the outline, so moving it to the outline's corner lays
        // it exactly over the outline.
        piece.addAction(Actions.moveTo(outline.getX(), outline.getY(), 0.2f));
        pass();
        return true;
    }
}
