/*
 * Declares what the game calls on its host. A launcher passes its implementation into MyGame,
 * which keeps it in a static field for screens to use, as LevelScreen does to hide the banner.
 */
package com.pellalia.shapes;

/**
 * What the game asks of the platform around it: on a phone, ads, store rating, web pages and
 * analytics.
 */
public interface GameHandler {
    void initAd();

    void hideBanner();

    boolean isAdOpen();

    /**
     * 0 the user agreement, 1 the privacy policy, -1 feedback.
     */
    void showPrivacy(int page);

    void esc();

    boolean isChildMode();

    void setChildMode(boolean childMode);

    void playVideoAd();

    void gamePause(int type, String level);

    void gameTime(String mode, int level);

    boolean isCommentOpen();

    void commentLater();

    void commentNow();

    void rate();
}
