/*
 * Static builders for the game's popups over a given parent group. Each one makes a container with
 * a half-transparent black layer from getZhezhao and a window group sized to its background image.
 * The window is centred on x 568 with its origin centred, so scale animations grow from the
 * middle, and the container is then added to parent. Buttons either switch screens through
 * MyGame.mGame or make calls on MyGame.mHandler, and showCommentWindow leads straight into
 * showFinishWindow.
 */
package com.pellalia.shapes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.ImageFont;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

public class PopWindows {

    /**
     * Finish window with a video ad button and a retry button; retry starts gameScreen.level again
     * on a new GameScreen.
     */
    public static void showFinishWindow(final Group parent, final GameScreen gameScreen){
        final Group container = new Group();
        container.addActor(getZhezhao());
        final Group window = new Group();
        TImage dialogBg = new TImage(getRegion("shop_bg")).add(window);
        window.setSize(dialogBg.getWidth(), dialogBg.getHeight());
        MyUtils.setCenterOrigin(window);
        window.setPosition(568-window.getWidth()/2, 62);
        setWindowScaleUpAction(window);
        container.addActor(window);
        parent.addActor(container);

        // Gold is added on every call, before any button is pressed, so each showing of this
        // window pays 100.
        Settings.addGold(100);
        new TImage(getRegion("profile")).add(window).pos(window.getWidth()/2, 104, Align.bottom);
        // level counts from zero, so the label shows level + 1.
        Label infLabel = new Label("关卡" + (gameScreen.level + 1), Assets.fz24Style);
        infLabel.setPosition(window.getWidth()/2, 249, Align.bottom);
        window.addActor(infLabel);

        new TImage(getRegion("video_tip")).add(window).pos(37, 84);
        new TImage(getRegion("btn_video")).add(window).pos(131, 20).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage child) {
                MyGame.mHandler.playVideoAd();
            }
        }, 1);
        new TImage(getRegion("btn_retry")).add(window).pos(267, 20).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage child) {
                MyGame.mGame.setScreen(new GameScreen(gameScreen.level));
            }
        }, 1);
    }

    /**
     * Result dialog for any mode: star above 0 counts as a win, and star of 0 or below as a loss.
     * It records progress, reports to the handler, then builds a dialog that appears after one
     * second with stars popping in one at a time. The dialog holds a next button on a win with a
     * later level, a fail word on a loss, and close and retry buttons. star is expected to be at
     * most 3, matching the three star positions.
     */
    public static void showSuccess(final Group parent, int star, final int mode, final int lev){
        if(star > 0){
            MyUtils.playSound("success");
            // MODE<mode> holds the highest unlocked level index, and SelectScreen locks every
            // button above it. The value only moves forward: if 3 is stored, winning lev 3 stores
            // 4, but winning lev 1 leaves 3.
            if(lev >= Settings.prefs.getInteger("MODE"+mode, 0)){
                Settings.prefs.putInteger("MODE"+mode, lev+1).flush();
            }
        }
        else {
            MyUtils.playSound("over");
            MyGame.mHandler.gamePause(4, (lev+1)+"");
        }
        MyGame.mHandler.gameTime("mode"+mode, lev+1);
        // Modes 0 and 1 report with code 2 and all other modes with code 1, on wins and losses
        // alike.
        if(mode <=1){
            MyGame.mHandler.gamePause(2, (lev+1)+"");
        }
        else {
            MyGame.mHandler.gamePause(1, (lev+1)+"");
        }

        final Group container = new Group();
        container.addActor(getZhezhao());
        final Group window = new Group();
        TImage dialogBg = new TImage(getRegion("dialog_bg")).add(window);
        window.setSize(dialogBg.getWidth(), dialogBg.getHeight());
        MyUtils.setCenterOrigin(window);
        window.setPosition(568-window.getWidth()/2, 120);
        // The whole container, dim layer included, stays hidden for the first second. The window
        // action shows it only after snapping to 0.1 scale, so it never flashes at full size
        // before growing. It then grows to 1.2 over 0.2 s and settles back to 1.0 over 0.1 s.
        container.setVisible(false);
        window.addAction(Actions.sequence(
                Actions.delay(1f),
                Actions.scaleTo(0.1f, 0.1f),
                new Action(){
                    @Override
                    public boolean act(float delta) {
                        container.setVisible(true);
                        return true;
                    }
                },
                Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
                Actions.scaleBy(-0.2f, -0.2f, 0.1f, Interpolation.sine),
                new Action(){
                    @Override
                    public boolean act(float delta) {
                        return true;
                    }
                }
        ));
        container.addActor(window);
        parent.addActor(container);

        // One position per star. The dialog settles at 1.3 s (the 1 s delay plus 0.3 s of growth),
        // so the stars start after that, at 1.4, 1.7 and 2.0 s. Each star plays a sound and scales
        // from 0 to 1 over 0.3 s.
        int[][] position = {{115, 167}, {226, 165}, {337, 167}};
        for(int i=0; i<star; i++){
            new TImage(getRegion("dialog_star")).pos(position[i][0], position[i][1]).visiable(false).origonCenter().scale(0)
                    .add(window).addAction(Actions.sequence(
                    Actions.delay(1.4f+i*0.3f),
                    Actions.visible(true),
            new Action(){
                        @Override
                        public boolean act(float delta) {
                            MyUtils.playSound("dialog_star");
                            return true;
                        }
                    },
                    Actions.scaleBy(1, 1, 0.3f)
            ));
        }
        new TImage(getRegion("word_level")).pos(202, 295).add(window);
        new ImageFont(getRegion("num_game"), 0.7f).setText((lev+1)+"").color(MyUtils.getColor(255, 194, 13)).pos(304, 305).addTo(window);

        // A mode's last level has no next one.
        final boolean hasNext = lev + 1 < SelectScreen.max_level[mode];
        // Next removes this popup and opens lev + 1 on the screen for this mode; a mode outside 0
        // to 3 matches no case and does nothing.
        if(star > 0 && hasNext){
            new TImage(getRegion("btn_next")).add(window).pos(323, 70).isButton(new TImage.TClickListener() {
                @Override
                public void onClicked(TImage child) {
                    container.remove();
                    switch (mode){
                        case 0:
                            MyGame.mGame.setScreen(new PairScreen(lev+1));
                            break;
                        case 1:
                            MyGame.mGame.setScreen(new MatchScreen(lev+1));
                            break;
                        case 2:
                            MyGame.mGame.setScreen(new FallScreen(lev+1));
                            break;
                        case 3:
                            MyGame.mGame.setScreen(new GameScreen(lev+1));
                            break;
                    }
                }
            }, 1);
        }
        else if(star <= 0) {
            new TImage(getRegion("word_fail")).pos(203, 202).add(window);
        }

        new TImage(getRegion("btn_close")).add(window).pos(506, 352).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage child) {
                // Close returns to the level list for this mode.
                MyGame.mGame.setScreen(new SelectScreen(mode));
            }
        }, 1);

        // When a next button is present, retry sits beside it at x 88; otherwise it shifts 117 to
        // the right, to x 205.
        new TImage(getRegion("btn_retry")).add(window).pos(88+(star>0 && hasNext ? 0 : 117), 70).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage child) {
                switch (mode){
                    case 0:
                        MyGame.mGame.setScreen(new PairScreen(lev));
                        break;
                    case 1:
                        MyGame.mGame.setScreen(new MatchScreen(lev));
                        break;
                    case 2:
                        MyGame.mGame.setScreen(new FallScreen(lev));
                        break;
                    case 3:
                        MyGame.mGame.setScreen(new GameScreen(lev));
                        break;
                }
            }
        }, 1);

    }

    /**
     * Level intro window showing the level number, a goal heading and a gold icon; it closes
     * itself without any input.
     */
    public static void showTargetWindow(final Group parent, final GameScreen gameScreen){
        final Group container = new Group();
        container.addActor(getZhezhao());
        final Group window = new Group();
        TImage dialogBg = new TImage(getRegion("setting_bg")).add(window);
        window.setSize(dialogBg.getWidth(), dialogBg.getHeight());
        MyUtils.setCenterOrigin(window);
        window.setPosition(568-window.getWidth()/2, 150);

        new TImage(getRegion("caidai")).pos(window.getWidth()/2, 188, Align.bottom).add(window);
        Label infLabel = new Label("关卡" + (gameScreen.level + 1), Assets.fz24Style);
        window.addActor(infLabel);
        // Centred on the window by subtracting half of the label's preferred width.
        infLabel.setPosition(window.getWidth()/2 - infLabel.getPrefWidth()/2, 197);
        setWindowScaleUpAction(window);
        container.addActor(window);
        parent.addActor(container);

        Label label = new Label("本关目标", Assets.fz24Style);
        label.setAlignment(Align.center);
        label.setPosition(window.getWidth()/2 - label.getPrefWidth()/2, 125);
        window.addActor(label);

        new TImage(getRegion("gold_icon")).add(window).pos(114, 53);
        // This runs alongside the scale-up added above. After 2.4 s the window shrinks to 0 over
        // 0.3 s, and then the container, dim layer included, is removed from parent.
        window.addAction(Actions.sequence(
                Actions.delay(2.4f),
                Actions.scaleTo(0, 0, 0.3f, Interpolation.circleIn),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        container.remove();
                        return false;
                    }
                }
        ));
    }

    /**
     * Asks the player for a review, and the message changes when mHandler.isCommentOpen() is true.
     * Both buttons start the shrink that removes this popup, notify the handler, and then open the
     * finish window on the same parent right away. The two popups therefore overlap while this one
     * shrinks, and 100 gold is added whichever button is pressed.
     */
    public static void showCommentWindow(final Group parent, final GameScreen gameScreen){
        final Group container = new Group();
        container.addActor(getZhezhao());
        final Group bgGroup = new Group();
        TImage dialogBg = new TImage(getRegion("setting_bg")).add(bgGroup);
        bgGroup.setSize(dialogBg.getWidth(), dialogBg.getHeight());
        MyUtils.setCenterOrigin(bgGroup);
        bgGroup.setPosition(568-bgGroup.getWidth()/2, 150);

        new TImage(getRegion("caidai")).pos(bgGroup.getWidth()/2, 188, Align.bottom).add(bgGroup);
        Label infLabel = new Label("评论", Assets.fz24Style);
        bgGroup.addActor(infLabel);
        infLabel.setPosition(bgGroup.getWidth()/2 - infLabel.getPrefWidth()/2, 197);
        setWindowScaleUpAction(bgGroup);
        container.addActor(bgGroup);
        parent.addActor(container);

        Label label = new Label("亲，玩得开心吗?抽时间\n给个评论好吗?", Assets.fz24Style);
        if(MyGame.mHandler.isCommentOpen()){
            label.setText("亲,现在五星好评将会\n获得20个宝石哦!");
        }
        label.setAlignment(Align.center);
        label.setPosition(bgGroup.getWidth()/2 - label.getPrefWidth()/2, 100);
        bgGroup.addActor(label);

        new TImage(getRegion("btn_later")).add(bgGroup).pos(41, 19).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage child) {
                setWindowScaleDownAction(bgGroup, container);
                MyGame.mHandler.commentLater();
                showFinishWindow(parent, gameScreen);
            }
        }, 1);
        new TImage(getRegion("btn_commet")).add(bgGroup).pos(178, 19).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage child) {
                setWindowScaleDownAction(bgGroup, container);
                MyGame.mHandler.commentNow();
                MyGame.mHandler.rate();
                showFinishWindow(parent, gameScreen);
            }
        }, 1);
    }

    /**
     * Looks up a region by name in Assets.mainAtlas; the second form also matches the region
     * index.
     */
    public static TextureAtlas.AtlasRegion getRegion(String name){
        return Assets.mainAtlas.findRegion(name);
    }
    public static TextureAtlas.AtlasRegion getRegion(String name, int index){
        return Assets.mainAtlas.findRegion(name, index);
    }

    /**
     * Hides the actor, snaps it to 0.1 scale and shows it, then grows it to 1.2 over 0.2 s and
     * settles it at 1.0 over 0.1 s, all with sine easing. Scaling pivots on the actor's origin, so
     * callers centre the origin first.
     */
    public static void setWindowScaleUpAction(Actor actor){
        actor.setVisible(false);
        actor.addAction(Actions.sequence(
                Actions.scaleTo(0.1f, 0.1f),
                Actions.visible(true),
                Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
                Actions.scaleBy(-0.2f, -0.2f, 0.1f, Interpolation.sine)
        ));
    }
    /**
     * Pops the actor to 1.2 over 0.1 s, then shrinks it by 1.2 to 0 over 0.25 s, then removes bg.
     * bg can be a different actor, such as the container that holds actor.
     */
    public static void setWindowScaleDownAction(Actor actor, Actor bg){
        actor.addAction(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.sineOut),
                Actions.scaleBy(-1.2f, -1.2f, 0.25f, Interpolation.sineIn),
                Actions.removeActor(bg)
        ));
    }

    /**
     * Returns a new half-transparent black image on each call, used as the dimming layer behind
     * popups.
     */
    public static TImage getZhezhao(){
        return TImage.makeColorImage(new Color(0, 0, 0, 0.5f));
    }

    /**
     * A full-screen 1136 by 640 overlay with a spinner that turns 360 degrees every 2 s for as
     * long as the group stays on stage. The caller is responsible for adding and removing the
     * group.
     */
    public static Group getWaiting(){
        final Group group = new Group();
        group.setSize(1136, 640);
        group.addActor(getZhezhao());
        new TImage(PopWindows.getRegion("waiting")).origonCenter().pos(group.getWidth()/2.0f, group.getHeight()/2.0f, Align.center)
                .add(group).addAction(Actions.forever(Actions.rotateBy(360, 2f)));
        return group;
    }
}
