/*
 * Runs a check that must be passed before child mode can be switched. It shows a random number
 * from 0 to 10 and lays out five number buttons below it, one of which holds that number. Holding
 * the matching button sets touchAnswer, and act then fills the progress bar one step per frame.
 * Releasing the button empties the bar, and pressing a wrong button or the close button slides the
 * window away. A full bar flips child mode through MyGame.mHandler, then removes the popup and
 * refreshes the start screen's button.
 */
package com.pellalia.shapes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.game.theflash.ImageFont;
import com.game.theflash.TImage;

public class ParentMode extends Group
{
    StartScreen menuScreen;
    /**
     * Correct value, 0 to 10 inclusive, compared against each NumberButton's number.
     */
    int answer;
    Progress progress;
    /**
     * Bar fill level. act adds 1/180 on each frame while touchAnswer is true, and resets it to 0
     * on any frame where it is false.
     */
    float value = 0;
    /**
     * True only between a touchDown on the correct button and the matching touchUp.
     */
    boolean touchAnswer = false;

    public ParentMode(StartScreen menuScreen) {
        // Added first, so the half-transparent layer sits behind the window group.
        addActor(PopWindows.getZhezhao());
        this.menuScreen = menuScreen;
        final Group bgGroup = new Group();

        Image bg = new Image(Assets.menuAtlas.findRegion("parent_bg"));
        bgGroup.addActor(bg);
        bgGroup.setSize(bg.getWidth(), bg.getHeight());
        bgGroup.addActor(progress = new Progress());
        progress.setPosition(46, 205);


        // MathUtils.random(10) includes both ends, so answer ranges over 0..10.
        answer = MathUtils.random(10);

        ImageFont question = new ImageFont(Assets.menuAtlas.findRegion("num_ques"), 11);
        question.setPosition(313, 262);
        // An answer of 10 is shown with the text "/" instead of "10".
        if(answer == 10){
            question.setText("/");
        }
        else {
            question.setText(answer+"");
        }
        bgGroup.addActor(question);


        // The slot from 0..4 that will hold the answer. Each other slot draws until it finds a
        // value from 0..10 that is neither the answer nor already used. Only four such values are
        // needed and ten exist, so the retry loop always ends.
        int place = MathUtils.random(4);
        Array<Integer> numbers = new Array<>();

        for(int i=0; i<5; i++){
            if(i != place){
                int random = answer;
                while (random == answer || numbers.contains(random, false)){
                    random = MathUtils.random(10);
                }
                numbers.add(random);
            }
            else {
                numbers.add(answer);
            }
        }

        for(int i=0; i<numbers.size; i++){
            final NumberButton button = new NumberButton(numbers.get(i));
            // Buttons are placed 105 apart starting at x 44, so the slots sit at 44, 149, 254, 359
            // and 464.
            button.setPosition(i*105+44, 48);
            bgGroup.addActor(button);
            button.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonIndex) {
                    button.setTouchDown();
                    // A right press only starts the hold, while a wrong press closes the popup at
                    // once, so a single guess can never fill the bar.
                    if(button.number == answer){
                        touchAnswer = true;
                    }
                    else {
                        close(ParentMode.this, bgGroup);
                    }
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int buttonIndex) {
                    // Releasing clears the hold, and act then empties the bar on the next frame,
                    // so the press must be held without a break.
                    touchAnswer = false;
                    button.setTouchUp();
                }
            });
        }

        new TImage(Assets.menuAtlas.findRegion("btn_close")).pos(544, 365).add(bgGroup).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage child) {
                close(ParentMode.this, bgGroup);
            }
        }, 1);

        addActor(bgGroup);
        // 568 is half of the 1136-wide screen used by the other popups, so this centres the window
        // horizontally.
        bgGroup.setPosition(568 - bgGroup.getWidth()/2.0f, 150);

        menuScreen.stage.addActor(this);
    }

    /**
     * First disables input on window, so no further presses land during the slide. It then moves
     * the window down by its top edge over 0.1 s, leaving it below y 0, and finally removes bg
     * from its parent. Both callers pass the whole popup as bg.
     */
    private void close(final Group bg, final Group window){
        window.setTouchable(Touchable.disabled);
        window.addAction(
                Actions.sequence(
                    Actions.moveBy(0, -window.getTop(), 0.1f),
                    Actions.removeActor(bg)
                )
        );
    }

    /**
     * A number tile whose background is chosen at random from two regions; pressing and releasing
     * only change that background's tint.
     */
    class NumberButton extends Group{
        public int number;
        TImage bg;

        public NumberButton(int number) {
            this.number = number;
            bg = new TImage(Assets.menuAtlas.findRegion("button"+MathUtils.random(1))).add(this);
            ImageFont font = new ImageFont(Assets.menuAtlas.findRegion("num_select"), 0.8f);
            font.setText(number+"");
            addActor(font);
            setSize(bg.getWidth(), bg.getHeight());
            font.setPosition(getWidth()/2.0f-3, getHeight()/2.0f, Align.center);
        }

        private void setTouchDown(){
            bg.setColor(Color.GRAY);
        }
        private void setTouchUp(){
            bg.setColor(Color.WHITE);
        }
    }

    class Progress extends Actor{
        TextureRegion region;

        public Progress(){
            // The atlas region is copied so that narrowing it leaves the shared region alone. The
            // actor's size is set from the full region before setProgress(0), so getWidth keeps
            // the full bar width.
            region = new TextureRegion(Assets.menuAtlas.findRegion("progress"));
            setSize(region.getRegionWidth(), region.getRegionHeight());
            setProgress(0);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            batch.draw(region, getX(), getY());
        }

        public void setProgress(float value){
            // Narrows the drawn region to a fraction of the full width, cut to whole pixels. For
            // example, a 300 px bar at 0.5 draws the left 150 px.
            region.setRegionWidth((int) (getWidth()*value));
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(touchAnswer){
            // fills up after 180 frames of holding the right answer
            value += 1 / 180f;
            progress.setProgress(value);
            // When the bar is full, entering child mode also hides the banner and swaps the parent
            // button's image, while leaving child mode only clears the flag. After either case the
            // popup is removed from the stage and the start screen is told to update its button.
            if(value >= 1){
                if(MyGame.mHandler.isChildMode()){
                    MyGame.mHandler.setChildMode(false);
                }
                else {
                    MyGame.mHandler.setChildMode(true);
                    MyGame.mHandler.hideBanner();
                    menuScreen.btn_parent.setDrawable(new TextureRegionDrawable(Assets.menuAtlas.findRegion("btn_parent0")));
                }
                remove();
                menuScreen.updateButton();
            }
        }
        else {
            value = 0;
            progress.setProgress(value);
        }
    }
}
