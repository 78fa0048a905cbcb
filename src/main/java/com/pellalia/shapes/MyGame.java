/*
 * Keeps the game and its handler in static fields for screens to reach, and loads assets before
 * setting the first screen.
 */
package com.pellalia.shapes;

import com.badlogic.gdx.Game;

public class MyGame extends Game {
    static MyGame mGame;
    static GameHandler mHandler;

    public MyGame(GameHandler handler) {
        mGame = this;
        mHandler = handler;
    }

    @Override
    public void create() {
        Assets.load();
        setScreen(new StartScreen());
    }
}
