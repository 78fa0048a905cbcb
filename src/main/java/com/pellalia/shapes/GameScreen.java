/*
 * Runs the serving mode as a chain of rounds inside the round group. nextCustomer fills the group
 * with a random customer, a white bubble showing the wanted shape and three draggable pieces.
 * dropped, called by LevelScreen when a piece is released, judges the drop. A right shape freezes
 * the round, and one second later either passes the level or calls nextCustomer again, which
 * clears the group.
 */
package com.pellalia.shapes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

/**
 * Mode 3: customers come one by one, each asking in a bubble for a shape, to be served by
 * dragging that shape onto them. A level is 3 customers, one more every 11 levels.
 */
public class GameScreen extends LevelScreen {
    /**
     * The current customer, its bubble and the shapes to serve; the next customer replaces them.
     */
    final Group round = new Group();
    SpineActor customer;
    int wanted;
    int served;

    public GameScreen(int level) {
        super(3, level);
    }

    @Override
    void build() {
        stage.addActor(round);
        nextCustomer();
        // Added last, so the window lies over the customer and the pieces.
        PopWindows.showTargetWindow(stage.getRoot(), this);
    }

    void nextCustomer() {
        round.clear();
        // Turns touch back on after a right serve turned it off.
        round.setTouchable(Touchable.enabled);
        // Role 0..5, one for each loaded skeleton.
        customer = new SpineActor(MathUtils.random(5));
        customer.setPosition(568 - customer.getWidth() / 2, 170);
        customer.changeExp(1);
        round.addActor(customer);
        // 0..20, the same range that addPieces draws the other pieces from.
        wanted = MathUtils.random(20);
        // A 150x100 white rectangle standing on the customer's head serves as the bubble, and the
        // wanted shape is centred 60 above the head.
        new TImage(MyUtils.getColorPointTexture(Color.WHITE)).size(150, 100).pos(568, customer.getTop() + 10, Align.bottom).add(round);
        ShapeActor bubble = new ShapeActor(wanted, 0.2f);
        bubble.setPosition(568, customer.getTop() + 60, Align.center);
        round.addActor(bubble);
        addPieces(round, wanted, 0.3f, 90);
    }

    @Override
    boolean dropped(ShapeActor piece, float stageX, float stageY) {
        // A drop away from the customer costs nothing, and the piece slides back.
        if (!customer.getBounds().contains(stageX, stageY)) {
            return false;
        }
        if (piece.shape != wanted) {
            // The third mistake ends the level: the customer leaves angry.
            customer.changeExp(mistakes == 2 ? -1 : 2);
            mistake();
            return false;
        }
        customer.changeExp(0);
        piece.remove();
        // Blocks further drags during the one-second pause, so no piece can be judged against a
        // customer who is leaving.
        round.setTouchable(Touchable.disabled);
        stage.addAction(Actions.delay(1, Actions.run(() -> {
            // Customers per level are 3 + level / 11: levels 0..10 need 3, levels 11..21 need 4
            // and level 22 needs 5.
            if (++served == 3 + level / 11) {
                pass();
            } else {
                nextCustomer();
            }
        })));
        return true;
    }
}
