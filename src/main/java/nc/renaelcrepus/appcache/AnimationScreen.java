package nc.renaelcrepus.appcache;

import android.opengl.GLES20;
import android.util.DisplayMetrics;

import com.badlogic.gdx.math.Matrix4;

public final class AnimationScreen extends Screen {
    public Viewport viewport;

    public ThemeColors shader;

    public RenderContext renderContext;

    public SkeletonRenderer batch;

    public Camera2D camera;

    public AnimationState animationState;

    public PackLoader textureCache;

    public SkeletonLoader skeletonLoader;

    @Override
    public final void dispose() {
        PackLoader packLoader;
        packLoader = this.textureCache;
        if (packLoader == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        CuckooSet.SetIterator<SourceImage> iterator;
        iterator = packLoader.textures.iterator();
        while (iterator.hasNext()) {
            SourceImage sourceImage;
            sourceImage = iterator.next();
            int glHandle = sourceImage.glHandle;
            if (glHandle == 0) {
                continue;
            }
            if (glHandle != 0) {
                int[] idBuffer = ((GlBridge) DensityUtils.glIds).idBuffer;
                idBuffer[0] = glHandle;
                GLES20.glDeleteTextures(1, idBuffer, 0);
                sourceImage.glHandle = 0;
            }
            if (sourceImage.textureData.isManaged() && SourceImage.handlers.get(DensityUtils.key) != null) {
                SourceImage.handlers.get(DensityUtils.key).update(sourceImage, true);
            }
        }
        // empties the texture set
        CuckooSet textures = packLoader.textures;
        int capacity = textures.capacity;
        if (capacity <= 0) {
            if (textures.size != 0) {
                Object[] keyTable = textures.keyTable;
                int i = capacity + textures.stashSize;
                while (true) {
                    int previous = i - 1;
                    if (i <= 0) {
                        break;
                    }
                    keyTable[previous] = null;
                    i = previous;
                }
                textures.size = 0;
                textures.stashSize = 0;
                return;
            }
        } else {
            textures.size = 0;
            textures.resize(0);
        }
    }

    @Override
    public final void create() {
        DisplayMetrics displayMetrics;
        float f;
        displayMetrics = BaseApplication.appContext.getResources().getDisplayMetrics();
        f = displayMetrics.density / 3.0F;
        this.viewport = new Viewport();
        this.renderContext = new RenderContextImpl();
        SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
        this.batch = skeletonRenderer;
        if (skeletonRenderer == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        boolean interrupt = true;
        skeletonRenderer.premultipliedAlpha = true;
        ThemeColors themeColors = new ThemeColors();
        shader = themeColors;
        if (themeColors == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (themeColors == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        PackLoader packLoader = new PackLoader(DensityUtils.files.internal(StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.textureCache = packLoader;
        if (packLoader == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        SkeletonLoader loader = new SkeletonLoader(packLoader);
        skeletonLoader = loader;
        if (loader == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (f == 0.0F) {
            throw new IllegalArgumentException("scale cannot be 0.");
        }
        loader.scale = f;
        if (loader == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        SkeletonData skeletonData = loader.readSkeletonData(DensityUtils.files.internal(StringDecoder.decode(new byte[]{}, new byte[]{})));
        Camera2D skeleton = new Camera2D(skeletonData);
        camera = skeleton;
        if (skeleton == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        float centerX = displayMetrics.widthPixels / 2.0F;
        float centerY = displayMetrics.heightPixels / 2.0F;
        skeleton.x = centerX;
        skeleton.y = centerY;
        AnimationMixer animationMixer = new AnimationMixer(skeletonData);
        String fromName = StringDecoder.decode(new byte[]{}, new byte[]{});
        String toName = StringDecoder.decode(new byte[]{}, new byte[]{});
        Animation2 from = animationMixer.skeletonData.findAnimation(fromName);
        if (from == null) {
            throw new IllegalArgumentException(StringUtils.concat("Animation not found: ", fromName));
        }
        Animation2 to = animationMixer.skeletonData.findAnimation(toName);
        if (to == null) {
            throw new IllegalArgumentException(StringUtils.concat("Animation not found: ", toName));
        }
        AnimationMixer.Key key = new AnimationMixer.Key();
        key.from = from;
        key.to = to;
        FloatCuckooMap mixTimes = animationMixer.mixTimes;
        if (mixTimes == null) {
            throw null;
        }
        // stores a mix time of 0.2 for the from/to pair
        Object[] keyTable = mixTimes.keyTable;
        int hashCode = key.hashCode();
        int index1 = hashCode & mixTimes.mask;
        Object key1 = keyTable[index1];
        put: {
            if (key.equals(key1)) {
                mixTimes.valueTable[index1] = 0.2F;
            } else {
                int index2 = mixTimes.hash2(hashCode);
                Object key2 = keyTable[index2];
                if (key.equals(key2)) {
                    mixTimes.valueTable[index2] = 0.2F;
                } else {
                    int index3 = mixTimes.hash3(hashCode);
                    Object key3 = keyTable[index3];
                    if (!key.equals(key3)) {
                        int stashIndex = mixTimes.capacity;
                        int stashEnd = mixTimes.stashSize + stashIndex;
                        for (; stashIndex < stashEnd; stashIndex++) {
                            if (key.equals(keyTable[stashIndex])) {
                                mixTimes.valueTable[stashIndex] = 0.2F;
                                break put;
                            }
                        }
                        if (key1 == null) {
                            keyTable[index1] = key;
                            mixTimes.valueTable[index1] = 0.2F;
                            if (mixTimes.size++ >= mixTimes.threshold) {
                                mixTimes.resize(mixTimes.capacity << 1);
                            }
                        } else if (key2 == null) {
                            keyTable[index2] = key;
                            mixTimes.valueTable[index2] = 0.2F;
                            if (mixTimes.size++ >= mixTimes.threshold) {
                                mixTimes.resize(mixTimes.capacity << 1);
                            }
                        } else if (key3 != null) {
                            mixTimes.push(key, 0.2F, index1, key1, index2, key2, index3, key3);
                        } else {
                            keyTable[index3] = key;
                            mixTimes.valueTable[index3] = 0.2F;
                            if (mixTimes.size++ >= mixTimes.threshold) {
                                mixTimes.resize(mixTimes.capacity << 1);
                            }
                        }
                    } else {
                        mixTimes.valueTable[index3] = 0.2F;
                    }
                }
            }
        }
        AnimationState state = new AnimationState(animationMixer);
        animationState = state;
        if (state == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        state.timeScale = 1.0F;
        if (state == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        String animationName = StringDecoder.decode(new byte[]{}, new byte[]{});
        Animation2 animation = state.data.skeletonData.findAnimation(animationName);
        if (animation == null) {
            throw new IllegalArgumentException(StringUtils.concat("Animation not found: ", animationName));
        }
        // puts the animation on track 0
        AnimationState.TrackEntry current = state.expandToIndex(0);
        if (current != null) {
            if (current.nextTrackLast == -1.0F) {
                state.tracks.set(0, current.mixingFrom);
                AnimationState.EventQueue queue = state.queue;
                queue.objects.add(AnimationState.EventType.interrupt);
                queue.objects.add(current);
                state.queue.end(current);
                state.disposeNext(current);
                current = current.mixingFrom;
                interrupt = false;
            } else {
                state.disposeNext(current);
            }
        }
        AnimationState.TrackEntry entry = state.trackEntryPool.obtain();
        entry.trackIndex = 0;
        entry.animation = animation;
        entry.loop = false;
        entry.holdPrevious = false;
        entry.eventThreshold = 0.0F;
        entry.attachmentThreshold = 0.0F;
        entry.drawOrderThreshold = 0.0F;
        entry.animationStart = 0.0F;
        entry.animationEnd = animation.duration;
        entry.animationLast = -1.0F;
        entry.nextAnimationLast = -1.0F;
        entry.delay = 0.0F;
        entry.trackTime = 0.0F;
        entry.trackLast = -1.0F;
        entry.nextTrackLast = -1.0F;
        entry.trackEnd = Float.MAX_VALUE;
        entry.timeScale = 1.0F;
        entry.alpha = 1.0F;
        entry.interruptAlpha = 1.0F;
        entry.mixTime = 0.0F;
        float mixDuration;
        if (current == null) {
            mixDuration = 0.0F;
        } else {
            AnimationMixer stateData = state.data;
            Animation2 fromAnimation = current.animation;
            if (stateData == null) {
                throw null;
            }
            if (fromAnimation == null) {
                throw new IllegalArgumentException("from cannot be null.");
            }
            AnimationMixer.Key tempKey = stateData.tempKey;
            tempKey.from = fromAnimation;
            tempKey.to = animation;
            mixDuration = stateData.mixTimes.get(tempKey, 0.0F);
        }
        entry.mixDuration = mixDuration;
        state.setCurrent(0, entry, interrupt);
        state.queue.drain();
    }

    @Override
    public final void resize(int i, int i1) {
        Viewport viewport;
        viewport = this.viewport;
        if (viewport == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        float width = DensityUtils.graphics.getWidth();
        float height = DensityUtils.graphics.getHeight();
        viewport.up.set(0.0F, 1.0F, 0.0F);
        viewport.direction.set(0.0F, 0.0F, -1.0F);
        Vec3 position = viewport.position;
        float zoom = viewport.zoom;
        position.set(zoom * width / 2.0F, zoom * height / 2.0F, 0.0F);
        viewport.viewportWidth = width;
        viewport.viewportHeight = height;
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
        float delta = DensityUtils.graphics.getDeltaTime() * animationState.timeScale;
        int trackCount = animationState.tracks.size;
        int i = 0;
        while (true) {
            float nextTrackTime = 0.0F;
            if (i >= trackCount) {
                break;
            }
            AnimationState.TrackEntry current = animationState.tracks.get(i);
            track: {
                if (current != null) {
                    current.animationLast = current.nextAnimationLast;
                    current.trackLast = current.nextTrackLast;
                    float currentDelta = current.timeScale * delta;
                    float delay = current.delay;
                    if (delay > 0.0F) {
                        float remaining = delay - currentDelta;
                        current.delay = remaining;
                        if (remaining > 0.0F) {
                            break track;
                        }
                        currentDelta = -remaining;
                        current.delay = 0.0F;
                    }
                    AnimationState.TrackEntry next = current.next;
                    if (next != null) {
                        float nextTime = current.trackLast - next.delay;
                        if (nextTime >= 0.0F) {
                            next.delay = 0.0F;
                            float timeScale = current.timeScale;
                            if (timeScale != 0.0F) {
                                nextTrackTime = next.timeScale * (nextTime / timeScale + delta);
                            }
                            next.trackTime = nextTrackTime;
                            current.trackTime += currentDelta;
                            animationState.setCurrent(i, next, true);
                            while (true) {
                                AnimationState.TrackEntry mixingFrom = next.mixingFrom;
                                if (mixingFrom == null) {
                                    break track;
                                }
                                next.mixTime += delta;
                                next = mixingFrom;
                            }
                        }
                    } else if (current.trackLast >= current.trackEnd && current.mixingFrom == null) {
                        animationState.tracks.set(i, null);
                        animationState.queue.end(current);
                        animationState.disposeNext(current);
                        break track;
                    }
                    if (current.mixingFrom != null && animationState.updateMixingFrom(current, delta)) {
                        AnimationState.TrackEntry from = current.mixingFrom;
                        current.mixingFrom = null;
                        if (from != null) {
                            from.mixingTo = null;
                        }
                        for (; from != null; from = from.mixingFrom) {
                            animationState.queue.end(from);
                        }
                    }
                    current.trackTime += currentDelta;
                }
            }
            i++;
        }
        animationState.queue.drain();
        if ((GlBridge) DensityUtils.glIds == null) {
            throw null;
        }
        GLES20.glClear(16384);
        if ((GlBridge) DensityUtils.glIds == null) {
            throw null;
        }
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        AnimationState animationState1;
        animationState1 = this.animationState;
        if (animationState1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Camera2D camera2D;
        camera2D = this.camera;
        if (camera2D == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Animation2.TimelineMode timelineMode;
        timelineMode = Animation2.TimelineMode.in;
        Animation2.MixBlend addBlend = Animation2.MixBlend.add;
        // recomputes the per-timeline modes after the tracks changed
        if (animationState1.animationsChanged) {
            animationState1.animationsChanged = false;
            animationState1.propertyIds.clear(2048);
            int changedTrackCount = animationState1.tracks.size;
            for (int t = 0; t < changedTrackCount; t++) {
                AnimationState.TrackEntry entry = animationState1.tracks.get(t);
                if (entry != null) {
                    while (true) {
                        AnimationState.TrackEntry from = entry.mixingFrom;
                        if (from == null) {
                            break;
                        }
                        entry = from;
                    }
                    do {
                        if (entry.mixingTo == null || entry.mixBlend != addBlend) {
                            AnimationState.TrackEntry to = entry.mixingTo;
                            Array2 timelines = entry.animation.timelines;
                            Object[] timelineItems = timelines.items;
                            int timelineCount = timelines.size;
                            IntList modeList = entry.timelineMode;
                            if (modeList == null) {
                                throw null;
                            }
                            if (timelineCount < 0) {
                                throw new IllegalArgumentException(StringUtils.concatInt("newSize must be >= 0: ", timelineCount));
                            }
                            if (timelineCount > modeList.items.length) {
                                int max = Math.max(8, timelineCount);
                                int[] resized = new int[max];
                                System.arraycopy(modeList.items, 0, resized, 0, Math.min(modeList.size, max));
                                modeList.items = resized;
                            }
                            modeList.size = timelineCount;
                            int[] modes = modeList.items;
                            entry.timelineHoldMix.clear();
                            Object[] holdMix = entry.timelineHoldMix.setSize(timelineCount);
                            IntHashSet propertyIds = animationState1.propertyIds;
                            if (to != null && to.holdPrevious) {
                                for (int j = 0; j < timelineCount; j++) {
                                    propertyIds.add(((Animation2.Timeline) timelineItems[j]).getPropertyId());
                                    modes[j] = 2;
                                }
                            } else {
                                timelineLoop: for (int j = 0; j < timelineCount; j++) {
                                    Animation2.Timeline timeline = (Animation2.Timeline) timelineItems[j];
                                    int id = timeline.getPropertyId();
                                    if (!propertyIds.add(id)) {
                                        modes[j] = 0;
                                    } else {
                                        if (to != null && !(timeline instanceof Animation2.AttachmentTimeline) && !(timeline instanceof Animation2.DrawOrderTimeline)
                                                && !(timeline instanceof Animation2.EventTimeline) && animationState1.hasTimeline(to, id)) {
                                            AnimationState.TrackEntry next = to.mixingTo;
                                            while (next != null) {
                                                if (animationState1.hasTimeline(next, id)) {
                                                    next = next.mixingTo;
                                                    continue;
                                                }
                                                if (next.mixDuration > 0.0F) {
                                                    modes[j] = 3;
                                                    holdMix[j] = next;
                                                    continue timelineLoop;
                                                }
                                                break;
                                            }
                                            modes[j] = 2;
                                            continue;
                                        }
                                        modes[j] = 1;
                                    }
                                }
                            }
                        }
                        entry = entry.mixingTo;
                    } while (entry != null);
                }
            }
            animationState1.propertyIds.clear(2048);
            for (int t = animationState1.tracks.size - 1; t >= 0; t--) {
                for (AnimationState.TrackEntry entry = animationState1.tracks.get(t); entry != null; entry = entry.mixingFrom) {
                    Array2 timelines = entry.animation.timelines;
                    Object[] timelineItems = timelines.items;
                    int timelineCount = timelines.size;
                    int[] modes = entry.timelineMode.items;
                    IntHashSet propertyIds = animationState1.propertyIds;
                    for (int j = 0; j < timelineCount; j++) {
                        if (timelineItems[j] instanceof Animation2.AttachmentTimeline
                                && !propertyIds.add(((Animation2.AttachmentTimeline) timelineItems[j]).slotIndex)) {
                            modes[j] |= 4;
                        }
                    }
                }
            }
        }
        // applies every track to the skeleton
        Array2<AnimationEvent> events = animationState1.events;
        int applyTrackCount = animationState1.tracks.size;
        for (int t = 0; t < applyTrackCount; t++) {
            AnimationState.TrackEntry current = animationState1.tracks.get(t);
            if (current != null && !(current.delay > 0.0F)) {
                Animation2.MixBlend blend = t == 0 ? Animation2.MixBlend.first : current.mixBlend;
                float mix = current.alpha;
                if (current.mixingFrom != null) {
                    mix *= animationState1.applyMixingFrom(current, camera2D, blend);
                } else if (current.trackTime >= current.trackEnd && current.next == null) {
                    mix = 0.0F;
                }
                float animationLast = current.animationLast;
                float animationTime = current.getAnimationTime();
                Array2 timelines = current.animation.timelines;
                int timelineCount = timelines.size;
                Object[] timelineItems = timelines.items;
                if (t == 0 && mix == 1.0F || blend == addBlend) {
                    for (int j = 0; j < timelineCount; j++) {
                        ((Animation2.Timeline) timelineItems[j]).apply(camera2D, animationLast, animationTime, events, mix, blend, timelineMode);
                    }
                } else {
                    int[] modes = current.timelineMode.items;
                    int rotationSize = current.timelinesRotation.size;
                    int rotationCount = timelineCount << 1;
                    boolean firstFrame;
                    if (rotationSize != rotationCount) {
                        firstFrame = true;
                    } else {
                        firstFrame = false;
                    }
                    if (firstFrame) {
                        current.timelinesRotation.setSize(rotationCount);
                    }
                    float[] rotations = current.timelinesRotation.items;
                    for (int j = 0; j < timelineCount; j++) {
                        Animation2.Timeline timeline = (Animation2.Timeline) timelineItems[j];
                        Animation2.MixBlend timelineBlend;
                        if ((modes[j] & 3) == 0) {
                            timelineBlend = blend;
                        } else {
                            timelineBlend = Animation2.MixBlend.setup;
                        }
                        if (timeline instanceof Animation2.RotateTimeline) {
                            animationState1.applyRotateTimeline((Animation2.RotateTimeline) timeline, camera2D, animationTime, mix, timelineBlend, rotations, j << 1, firstFrame);
                        } else {
                            timeline.apply(camera2D, animationLast, animationTime, events, mix, timelineBlend, timelineMode);
                        }
                    }
                }
                animationState1.queueEvents(current, animationTime);
                events.clear();
                current.nextAnimationLast = animationTime;
                current.nextTrackLast = current.trackTime;
            }
        }
        animationState1.queue.drain();
        Camera2D camera2D1;
        camera2D1 = this.camera;
        if (camera2D1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Array2 array21;
        array21 = camera2D1.bones;
        int i1 = array21.size;
        for (int j = 0; j < i1; j++) {
            Bone bone;
            bone = (Bone) array21.get(j);
            bone.ax = bone.x;
            bone.ay = bone.y;
            bone.arotation = bone.rotation;
            bone.ascaleX = bone.scaleX;
            bone.ascaleY = bone.scaleY;
            bone.ashearX = bone.shearX;
            bone.ashearY = bone.shearY;
            bone.appliedValid = true;
        }
        Array2 array2;
        array2 = camera2D1.actions;
        int i2 = array2.size;
        for (int j = 0; j < i2; j++) {
            Action action2;
            action2 = (Action) array2.get(j);
            action2.execute();
        }
        Viewport viewport;
        viewport = this.viewport;
        if (viewport == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewport.update();
        RenderContext renderContext;
        renderContext = this.renderContext;
        if (renderContext == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Matrix4 matrix4;
        matrix4 = renderContext.getCombinedMatrix();
        Viewport viewport1;
        viewport1 = this.viewport;
        if (viewport1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        matrix4.set(viewport1.combined);
        ThemeColors themeColors1;
        themeColors1 = this.shader;
        if (themeColors1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ShaderBatch shaderBatch;
        shaderBatch = themeColors1.data;
        Viewport viewport2;
        viewport2 = this.viewport;
        if (viewport2 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Matrix4 matrix41;
        matrix41 = viewport2.combined;
        shaderBatch.projectionMatrix.set(matrix41);
        RenderContext renderContext1;
        renderContext1 = this.renderContext;
        if (renderContext1 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        renderContext1.begin();
        SkeletonRenderer skeletonRenderer;
        skeletonRenderer = this.batch;
        if (skeletonRenderer == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RenderContext renderContext2;
        renderContext2 = this.renderContext;
        if (renderContext2 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Camera2D camera2D2;
        camera2D2 = this.camera;
        if (camera2D2 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        skeletonRenderer.draw(renderContext2, camera2D2);
        RenderContext renderContext3;
        renderContext3 = this.renderContext;
        if (renderContext3 == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        renderContext3.end();
    }
}
