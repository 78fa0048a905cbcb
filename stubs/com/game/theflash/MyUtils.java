// Stand-in for the maker's UI helper library (com.game.theflash): see TImage.
package com.game.theflash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ObjectMap;

public class MyUtils {
    static final ObjectMap<String, Sound> sounds = new ObjectMap<>();
    static final ObjectMap<Color, Texture> colorTextures = new ObjectMap<>();

    /**
     * r, g and b run from 0 to 255.
     */
    public static Color getColor(int r, int g, int b) {
        return new Color(r / 255f, g / 255f, b / 255f, 1);
    }

    /**
     * A 1x1 texture of the color, made once per color; stretched, it fills any area.
     */
    public static Texture getColorPointTexture(Color color) {
        Texture texture = colorTextures.get(color);
        if (texture == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(color);
            pixmap.fill();
            texture = new Texture(pixmap);
            pixmap.dispose();
            colorTextures.put(new Color(color), texture);
        }
        return texture;
    }

    public static void setCenterOrigin(Actor actor) {
        actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
    }

    public static void playSound(Sound sound) {
        sound.play();
    }

    /**
     * Plays sound/NAME.wav, loading it on first use.
     */
    public static void playSound(String name) {
        Sound sound = sounds.get(name);
        if (sound == null) {
            sound = Gdx.audio.newSound(Gdx.files.internal("sound/" + name + ".wav"));
            sounds.put(name, sound);
        }
        playSound(sound);
    }

    static Preferences prefs() {
        return Gdx.app.getPreferences("theflash");
    }

    static boolean isMusicOn() {
        return prefs().getBoolean("music", true);
    }

    /**
     * The button is checked while music is off; each click switches music and remembers the
     * choice across starts.
     */
    public static void initMusicBtn(final CheckButton button, final Music music) {
        button.setChecked(!isMusicOn());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                prefs().putBoolean("music", !button.isChecked()).flush();
                if (button.isChecked()) {
                    music.pause();
                } else {
                    playBgMusic(music);
                }
            }
        });
    }

    public static void playBgMusic(Music music) {
        music.setLooping(true);
        if (isMusicOn()) {
            music.play();
        }
    }
}
