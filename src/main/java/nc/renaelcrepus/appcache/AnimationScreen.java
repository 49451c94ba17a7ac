/*
 * Plays a Spine skeleton animation once, centred on the screen, through libGDX's application
 * callbacks. create builds the renderers and loads the atlas and the skeleton data, scaled by
 * screen density, then queues one animation on track 0. resize aims the orthographic camera so
 * that world units match screen pixels. render advances and applies the animation state, poses the
 * skeleton and draws it with the sprite batch, and dispose frees the atlas textures. Every
 * callback reads fields that create sets, so a callback that runs before create throws through the
 * uninitialized-property check.
 */
package nc.renaelcrepus.appcache;

import android.opengl.GLES20;
import android.util.DisplayMetrics;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;

/**
 * The animation the main window plays when it is left: a Spine skeleton drawn by libGDX. The runtime's own work
 * (mixing, track updates, world transforms, drawing) is done by the spine-libgdx and libGDX classes.
 */
public final class AnimationScreen extends ApplicationAdapter {
    /**
     * Camera whose combined matrix becomes the projection for the sprite batch and for the debug
     * renderer's shape renderer in render.
     */
    public OrthographicCamera viewport;

    public SkeletonRendererDebug shader;

    public Batch renderContext;

    /**
     * Skeleton renderer that draws camera's attachments into renderContext; create sets it to
     * expect premultiplied-alpha textures.
     */
    public SkeletonRenderer batch;

    /**
     * The posed skeleton, placed at the screen centre in create and posed again every frame in
     * render.
     */
    public Skeleton camera;

    /**
     * Holds the animation on track 0 and the from/to mix; render advances it by the frame delta.
     */
    public AnimationState animationState;

    /**
     * Atlas that owns the textures used by the skeleton's attachments; dispose releases them.
     */
    public TextureAtlas textureCache;

    public SkeletonJson skeletonLoader;

    @Override
    public final void dispose() {
        TextureAtlas packLoader;
        packLoader = this.textureCache;
        if (packLoader == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // deletes the atlas' textures and empties the texture set
        packLoader.dispose();
    }

    @Override
    public final void create() {
        DisplayMetrics displayMetrics;
        float f;
        displayMetrics = BaseApplication.appContext.getResources().getDisplayMetrics();
        // Scale is density relative to 3: a density of 3.0 gives 1.0 and 2.0 gives about 0.667, so
        // the skeleton's pixel size grows with density.
        f = displayMetrics.density / 3.0F;
        this.viewport = new OrthographicCamera();
        this.renderContext = new SpriteBatch();
        SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
        this.batch = skeletonRenderer;
        if (skeletonRenderer == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        skeletonRenderer.setPremultipliedAlpha(true);
        SkeletonRendererDebug themeColors = new SkeletonRendererDebug();
        shader = themeColors;
        if (themeColors == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        TextureAtlas packLoader = new TextureAtlas(Gdx.files.internal(StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.textureCache = packLoader;
        if (packLoader == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        SkeletonJson loader = new SkeletonJson(packLoader);
        skeletonLoader = loader;
        if (loader == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // A density of 0 would give a scale of 0, which is rejected before setScale.
        if (f == 0.0F) {
            throw new IllegalArgumentException("scale cannot be 0.");
        }
        // The scale must be set before readSkeletonData, because the loader applies it to bone and
        // attachment sizes while it reads.
        loader.setScale(f);
        SkeletonData skeletonData = loader.readSkeletonData(Gdx.files.internal(StringDecoder.decode(new byte[]{}, new byte[]{})));
        Skeleton skeleton = new Skeleton(skeletonData);
        camera = skeleton;
        if (skeleton == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The centre is in pixels, for example (540, 960) on a 1080x1920 screen. It lines up
        // because resize makes one world unit one pixel at zoom 1.
        float centerX = displayMetrics.widthPixels / 2.0F;
        float centerY = displayMetrics.heightPixels / 2.0F;
        skeleton.setPosition(centerX, centerY);
        AnimationStateData animationMixer = new AnimationStateData(skeletonData);
        String fromName = StringDecoder.decode(new byte[]{}, new byte[]{});
        String toName = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Each lookup fails at once with the missing name, so a null Animation never reaches
        // setMix or setAnimation.
        Animation from = animationMixer.getSkeletonData().findAnimation(fromName);
        if (from == null) {
            throw new IllegalArgumentException(StringUtils.concat("Animation not found: ", fromName));
        }
        Animation to = animationMixer.getSkeletonData().findAnimation(toName);
        if (to == null) {
            throw new IllegalArgumentException(StringUtils.concat("Animation not found: ", toName));
        }
        // stores a mix time of 0.2 for the from/to pair
        animationMixer.setMix(from, to, 0.2F);
        AnimationState state = new AnimationState(animationMixer);
        animationState = state;
        if (state == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // A time scale of 1 plays at real time: the delta that render passes to update is
        // multiplied by this value.
        state.setTimeScale(1.0F);
        String animationName = StringDecoder.decode(new byte[]{}, new byte[]{});
        Animation animation = state.getData().getSkeletonData().findAnimation(animationName);
        if (animation == null) {
            throw new IllegalArgumentException(StringUtils.concat("Animation not found: ", animationName));
        }
        // puts the animation on track 0, once
        state.setAnimation(0, animation, false);
    }

    @Override
    public final void resize(int i, int i1) {
        OrthographicCamera viewport;
        viewport = this.viewport;
        if (viewport == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The size comes from Gdx.graphics, not from the method's arguments.
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        viewport.up.set(0.0F, 1.0F, 0.0F);
        viewport.direction.set(0.0F, 0.0F, -1.0F);
        Vector3 position = viewport.position;
        float zoom = viewport.zoom;
        // Placing the camera at half the viewport puts world (0,0) at the bottom-left corner. With
        // zoom 1 and a screen 1080 wide, x runs from 0 to 1080.
        position.set(zoom * width / 2.0F, zoom * height / 2.0F, 0.0F);
        viewport.viewportWidth = width;
        viewport.viewportHeight = height;
        // Recomputes combined, the matrix that render copies into the batch and the shape
        // renderer.
        viewport.update();
    }

    @Override
    public final void render() {
        AnimationState animationState;
        animationState = this.animationState;
        if (animationState == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // advances every track by the frame time
        animationState.update(Gdx.graphics.getDeltaTime());
        if (Gdx.gl == null) {
            throw null;
        }
        GLES20.glClear(16384);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        Skeleton camera2D;
        camera2D = this.camera;
        if (camera2D == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // applies every track to the skeleton
        animationState.apply(camera2D);
        // poses the bones and runs the constraints
        camera2D.updateWorldTransform();
        OrthographicCamera viewport;
        viewport = this.viewport;
        if (viewport == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The matrices are recomputed every frame, so any camera change since resize reaches this
        // frame's drawing.
        viewport.update();
        Batch renderContext;
        renderContext = this.renderContext;
        if (renderContext == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Matrix4 matrix4;
        matrix4 = renderContext.getProjectionMatrix();
        // The batch takes the camera's combined matrix, so sprites are placed in the pixel-aligned
        // world units set up in resize.
        matrix4.set(viewport.combined);
        SkeletonRendererDebug themeColors1;
        themeColors1 = this.shader;
        if (themeColors1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        themeColors1.getShapeRenderer().setProjectionMatrix(viewport.combined);
        // draw has to happen between begin and end; the batch sends its buffered sprites when end
        // is called.
        renderContext.begin();
        SkeletonRenderer skeletonRenderer;
        skeletonRenderer = this.batch;
        if (skeletonRenderer == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        skeletonRenderer.draw(renderContext, camera2D);
        renderContext.end();
    }
}
