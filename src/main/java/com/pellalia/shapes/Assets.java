/*
 * Loads the game's shared media into static fields that screens read directly: two texture
 * atlases, the background music, a button sound, a label style on libGDX's default font, and six
 * Spine skeletons read through one role atlas. load must run before any screen touches these
 * fields, and MyGame.create calls it first. Loose PNG textures are loaded on demand and cached by
 * name.
 */
package com.pellalia.shapes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

public class Assets {
    public static TextureAtlas menuAtlas;
    public static TextureAtlas mainAtlas;
    public static Music music_bgmain;
    public static Sound sound_btnDown;
    public static Label.LabelStyle fz24Style;
    /**
     * One per role, in the order of SpineActor.soundsName.
     */
    public static SkeletonData[] skeletonData = new SkeletonData[6];
    static final ObjectMap<String, Texture> textures = new ObjectMap<>();

    public static void load() {
        menuAtlas = new TextureAtlas(Gdx.files.internal("menu.atlas"));
        mainAtlas = new TextureAtlas(Gdx.files.internal("main.atlas"));
        music_bgmain = Gdx.audio.newMusic(Gdx.files.internal("sound/bgmain.wav"));
        sound_btnDown = Gdx.audio.newSound(Gdx.files.internal("sound/btnDown.wav"));
        fz24Style = new Label.LabelStyle(new BitmapFont(), null);
        // All six skeleton files resolve their attachments through this one atlas.
        SkeletonJson json = new SkeletonJson(new TextureAtlas(Gdx.files.internal("spine/role.atlas")));
        for (int i = 0; i < skeletonData.length; i++) {
            // Reads role0.json to role5.json, one for each slot, so the array's length sets how
            // many files are read.
            skeletonData[i] = json.readSkeletonData(Gdx.files.internal("spine/role" + i + ".json"));
        }
    }

    /**
     * NAME.png, loaded once.
     */
    public static Texture getTexture(String name) {
        Texture texture = textures.get(name);
        // A name already in the map returns the same Texture, so repeated calls for one name load
        // the file only once.
        if (texture == null) {
            texture = new Texture(Gdx.files.internal(name + ".png"));
            textures.put(name, texture);
        }
        return texture;
    }
}
