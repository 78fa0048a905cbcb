// Stand-in for the phone's services (ads, video ads, store rating, web pages, analytics), which a
// desktop does not have: it only logs what the game asked for. Child mode is a real flag.
package com.pellalia.shapes.desktop;

import com.badlogic.gdx.Gdx;
import com.pellalia.shapes.GameHandler;

public class DesktopHandler implements GameHandler {
    static final String TAG = "DesktopHandler";
    static final String[] PAGES = {"feedback", "user agreement", "privacy policy"};
    boolean childMode;

    @Override
    public void initAd() {
        Gdx.app.log(TAG, "initAd");
    }

    @Override
    public void hideBanner() {
        Gdx.app.log(TAG, "hideBanner");
    }

    /**
     * The unpaid build shows ads.
     */
    @Override
    public boolean isAdOpen() {
        return true;
    }

    @Override
    public void showPrivacy(int page) {
        Gdx.app.log(TAG, "showPrivacy " + page + ": " + PAGES[page + 1]);
    }

    @Override
    public void esc() {
        Gdx.app.exit();
    }

    @Override
    public boolean isChildMode() {
        return childMode;
    }

    @Override
    public void setChildMode(boolean childMode) {
        Gdx.app.log(TAG, "setChildMode " + childMode);
        this.childMode = childMode;
    }

    @Override
    public void playVideoAd() {
        Gdx.app.log(TAG, "playVideoAd");
    }

    @Override
    public void gamePause(int type, String level) {
        Gdx.app.log(TAG, "gamePause " + type + " " + level);
    }

    @Override
    public void gameTime(String mode, int level) {
        Gdx.app.log(TAG, "gameTime " + mode + " " + level);
    }

    @Override
    public boolean isCommentOpen() {
        return false;
    }

    @Override
    public void commentLater() {
        Gdx.app.log(TAG, "commentLater");
    }

    @Override
    public void commentNow() {
        Gdx.app.log(TAG, "commentNow");
    }

    @Override
    public void rate() {
        Gdx.app.log(TAG, "rate");
    }
}
