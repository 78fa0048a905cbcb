/*
 * Wraps a Spine skeleton in a scene2d actor that plays facial expressions and idle eye movements.
 * Every constructor ends in init, which builds the renderer, skeleton and animation state, sizes
 * the actor from the skeleton data, and starts two self-repeating timers that play eye animations
 * on track 1 while expressions use track 0. act advances the animation only while visible, and
 * draw renders through the renderer. The color and scale overrides copy values onto the skeleton's
 * slots and root bone, because the renderer reads those rather than the actor's own properties.
 */
package com.pellalia.shapes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.game.theflash.MyUtils;

public class SpineActor extends Actor {
    public AnimationState animationState;
    public AnimationStateData animationStateData;
    public SkeletonRenderer renderer;
    public Skeleton skeleton;
    /**
     * Read by init and positionChanged to size the actor and place the skeleton, so constructors
     * set it before calling init.
     */
    float scale = 1f;
    Rectangle bounds = new Rectangle();
    /**
     * Trims the bottom of the rectangle from getBounds: an actor at y 100 with height 200 yields a
     * rectangle starting at 115 with height 185.
     */
    int boundsOffset = 15;

    /**
     * Indices 0 to 3 are expressions for changeExp on track 0; index 4 is played by blink on track
     * 1.
     */
    final String[] animString = {"happy", "normal", "unhappy", "angry", "eyeball"};

    SkeletonData skeletonData;
    /**
     * Static cache keyed by atlas path and shared by all instances; nothing here ever removes an
     * entry.
     */
    static final ObjectMap<String, TextureAtlas> atlases = new ObjectMap<>();

    /**
     * Indexed by role_index; changeExp appends "1" or "2" to the name to choose the sound.
     */
    final String[] soundsName = {
            "little_boy",
            "little_girl",
            "man",
            "old_man",
            "girl",
            "woman"
    };

    public SpineActor() {

    }

    int exp_index = 0;
    final String EYE = "eye";
    int role_index;

    /**
     * role_index must be valid for both Assets.skeletonData and soundsName, since it indexes both.
     */
    public SpineActor(int role_index) {
        scale = 1f;
        this.role_index = role_index;
        skeletonData = Assets.skeletonData[this.role_index];
        init(skeletonData);
    }

    /**
     * Index -1 sets no animation but plays the "2" sound, and index 2 plays "unhappy" plus the "1"
     * sound. Indices 0, 1 and 3 only set the animation, and 4 would put "eyeball" on track 0. Any
     * index of 5 or more throws.
     */
    public void changeExp(int index) {
        this.exp_index = index;
        if (index >= 0) {
            animationState.setAnimation(0, animString[index], false);
        }
        if (exp_index == 2) {
            MyUtils.playSound(soundsName[role_index] + "1");
        } else if (exp_index == -1) {
            MyUtils.playSound(soundsName[role_index] + "2");
        }
    }

    public int getExpIndex() {
        return exp_index;
    }

    public SpineActor(SkeletonData skeletonData, float scale) {
        this.scale = scale;
        this.skeletonData = skeletonData;
        init(skeletonData);
    }

    /**
     * The JSON scale is applied while loading, so the attachments are already scaled; the same
     * value then sizes the actor.
     */
    public SpineActor(String atlasFile, String jsonFile, float scale) {
        this.scale = scale;
        // One atlas per file, shared by every actor made from it.
        TextureAtlas atlas = atlases.get(atlasFile);
        if (atlas == null) {
            atlas = new TextureAtlas(Gdx.files.internal(atlasFile));
            atlases.put(atlasFile, atlas);
        }
        SkeletonJson json = new SkeletonJson(atlas);
        json.setScale(scale);
        skeletonData = json.readSkeletonData(Gdx.files.internal(jsonFile));

        init(skeletonData);
    }

    public SpineActor(String atlasFile, String jsonFile) {
        this(atlasFile, jsonFile, 1f);
    }

    /**
     * Starts "happy" on track 0 without looping. The skeleton x is offset by half the scaled
     * width, as positionChanged does: with width 300 and scale 0.5, x is 75 and the actor is 150
     * wide.
     */
    public void init(SkeletonData skeletonData) {
        renderer = new SkeletonRenderer();
        renderer.setPremultipliedAlpha(false);
        skeleton = new Skeleton(skeletonData);
        animationStateData = new AnimationStateData(skeletonData);
        animationState = new AnimationState(animationStateData);
        animationState.setAnimation(0, animString[0], false);
        skeleton.setToSetupPose();
        skeleton.setPosition(skeletonData.getWidth() * scale / 2, 0);
        setSize(skeletonData.getWidth() * scale, skeletonData.getHeight() * scale);
        blink();
        changeEyeballPos();
    }

    /**
     * Queues a 3 to 6 second delay; when it fires, it plays "eyeball" on track 1 and calls blink
     * again, so the chain continues for as long as the actor acts.
     */
    private void blink() {
        addAction(Actions.delay(getRanTime(), new Action() {
            @Override
            public boolean act(float delta) {
                animationState.setAnimation(1, animString[4], false);
                blink();
                return true;
            }
        }));
    }

    /**
     * MathUtils.random(1, 7) is inclusive, so one of eye1 to eye7 plays. It shares track 1 with
     * blink, so whichever timer fires last replaces the other's animation.
     */
    private void changeEyeballPos() {
        addAction(Actions.delay(getRanTime(), new Action() {
            @Override
            public boolean act(float delta) {
                animationState.setAnimation(1, EYE + MathUtils.random(1, 7), false);
                changeEyeballPos();
                return true;
            }
        }));
    }

    /**
     * Inclusive integer range, so every delay is a whole 3, 4, 5 or 6 seconds.
     */
    public int getRanTime() {
        return MathUtils.random(3, 6);
    }

    /**
     * The listener is on the whole animation state, so a completed entry on either track hides the
     * actor, including a blink or eye animation.
     */
    public void setPlayOnce() {
        animationState.addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                setVisible(false);
            }
        });
    }

    /**
     * Works on the stateData passed in, not necessarily this actor's own; if either name is
     * missing, no mix is set and nothing is reported.
     */
    public void setMix(AnimationStateData stateData, String fromAnimation, String toAnimation, float duration) {
        Animation
                from = stateData.getSkeletonData().findAnimation(fromAnimation),
                to = stateData.getSkeletonData().findAnimation(toAnimation);

        if (from != null && to != null)
            stateData.setMix(from, to, duration);
    }

    public void act(float delta) {
        super.act(delta);

        if (isVisible()) {
            // Capping delta at 1/30 means a 0.2 s stall advances the animation by only about 0.033
            // s. While hidden, the pose freezes, but super.act still runs the blink and eye
            // timers.
            animationState.update(Math.min(delta, 1 / 30f));
            animationState.apply(skeleton);
            skeleton.updateWorldTransform();
        }

    }

    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        // The batch must be a PolygonSpriteBatch, or this cast throws.
        renderer.draw((PolygonSpriteBatch) batch, skeleton);
    }

    protected void positionChanged() {
        skeleton.setPosition(getX() + skeletonData.getWidth() * scale / 2, getY());
    }

    public Rectangle getBounds() {
        // Adds only the immediate parent's position and needs a non-null parent. The same
        // Rectangle is reused, so each call overwrites the previous result.
        return bounds.set(getParent().getX() + getX(), getParent().getY() + getY() + boundsOffset, getWidth(), getHeight() - boundsOffset);
    }

    public void setColor(Color color) {
        super.setColor(color);
        // Replaces every slot's own color with the tint, so per-slot colors from the setup pose
        // are lost.
        for (Slot slot : skeleton.getSlots())
            slot.getColor().set(color);
    }

    public void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        for (Slot slot : skeleton.getSlots())
            slot.getColor().set(r, g, b, a);
    }

    public void setScale(float scale) {
        // The root bone carries the scale to the rendered skeleton; the actor's scale alone does
        // not affect the renderer.
        skeleton.getRootBone().setScale(scale);
        super.setScale(scale);
    }

    public void setScale(float scaleX, float scaleY) {
        skeleton.getRootBone().setScale(scaleX, scaleY);
        super.setScale(scaleX, scaleY);
    }

    public void setScaleX(float scaleX) {
        skeleton.getRootBone().setScaleX(scaleX);
        super.setScaleX(scaleX);
    }

    public void setScaleY(float scaleY) {
        skeleton.getRootBone().setScaleY(scaleY);
        super.setScaleY(scaleY);
    }
}
