/*
 * Starts the desktop build: a fixed 1136x640 window at 60 frames a second, running MyGame with
 * DesktopHandler as its platform handler.
 */
package com.pellalia.shapes.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pellalia.shapes.MyGame;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Shapes");
        // The stages fit 1136x640 to the window once, when each screen shows.
        config.setWindowedMode(1136, 640);
        // A resize would not refit a screen that is already shown.
        config.setResizable(false);
        // The parent gate fills its bar by frames, so frames keep a steady rate without vsync too.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new MyGame(new DesktopHandler()), config);
    }
}
