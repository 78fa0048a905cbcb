/*
 * Reads and writes progress in the libGDX preferences named shapes. These are opened when the
 * class loads, so Gdx.app must already exist.
 */
package com.pellalia.shapes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Stored progress: "MODE" + mode holds the highest open level of each mode, "gold" the coins.
 */
public class Settings {
    static Preferences prefs = Gdx.app.getPreferences("shapes");

    public static void addGold(int gold) {
        // Flushes at once. With 10 stored, addGold(5) stores 15.
        prefs.putInteger("gold", prefs.getInteger("gold", 0) + gold).flush();
    }
}
