/*
 * Runs the phone boost screen. onCreate reads memory figures, drops ignored apps from the running
 * list and estimates the freed amount, then hands the list to prepareIcons on
 * ExecutorHolder.executor. prepareIcons collects up to four app icons, kills every listed app and
 * posts startEmitAnimations back to the root view. startEmitAnimations starts five animator sets
 * at once (background color, rocket, falling bubbles, falling lines, and icons with stars,
 * description, number and Lottie), staged only by start delays counted from that call. The rocket
 * set carries the callback that records the boost, broadcasts the remaining percent, opens the
 * result screen and finishes. The static helpers turn animator values into scale, alpha and
 * translation, with views found through the findCachedView memo.
 */
package com.oh.app.modules.phoneboost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.phoneboost.view.BoostEmitBackgroundView;
import com.oh.app.modules.phoneboost.view.BubbleDownView;
import com.oh.app.modules.phoneboost.view.LineDownView;
import com.oh.app.modules.phoneboost.view.RocketView;
import com.oh.app.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appcache.CallbackOnEndListener;
import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.BackgroundAppKiller;
import nc.renaelcrepus.appcache.BoostResult;
import nc.renaelcrepus.appcache.BoostState;
import nc.renaelcrepus.appcache.LaunchCountProvider;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.IgnoreListManager;
import nc.renaelcrepus.appcache.ItemRecord;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.LineEndListener;
import nc.renaelcrepus.appcache.LineStartListener;
import nc.renaelcrepus.appcache.MemoryStats;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.NamedValue;
import nc.renaelcrepus.appcache.Navigator;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StateOwner;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.Timestamp;
import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.ValueTransform;

/**
 * The activity's own animatorSet holds only the icon set; the color, rocket, bubble and line sets
 * are stored on the views that draw them, and onStop touches only the activity's set and the
 * Lottie view.
 */
public final class PhoneBoostEmitActivity extends StateOwner {
    /**
     * Set at the end of startEmitAnimations to the set of icon, star, description, number and
     * Lottie-exit animators.
     */
    public AnimatorSet animatorSet;
    /**
     * Filled lazily by findCachedView, so the many per-frame lookups inside the update helpers hit
     * this map after the first search.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Builds and starts every animation of the screen in one pass, on the thread that runs the
     * root view's posted task. All timings below are start delays counted from this call. View
     * sizes (root height, line view height, Lottie height, bubble and line widths) are read now,
     * so distances and ranges use the layout as it stands at this moment.
     */
    public static final void startEmitAnimations(PhoneBoostEmitActivity activity, ArrayList icons, int usedPercent,
            int remainPercent, long usedMemory, Timestamp freedMemory, long totalMemory) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(icons, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(freedMemory, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        // Taken before any animation starts so the finish callback can report the elapsed time of
        // the whole sequence through DensityUtils.reportDuration.
        long startTime = System.currentTimeMillis();
        BoostEmitBackgroundView backgroundView =
                (BoostEmitBackgroundView) activity.findCachedView(R.id.scanBackgroundView);
        // Receives one color per frame from the gradient helpers and paints the root layout with
        // it.
        final class BackgroundColorCallback extends LambdaBase implements ValueTransform<Integer, Unit> {
            @Override
            public Unit transform(Integer value) {
                int color = value.intValue();
                ((ConstraintLayout) activity.findCachedView(R.id.rootView)).setBackgroundColor(color);
                return Unit.INSTANCE;
            }

            public BackgroundColorCallback() {
                super(1);
            }
        }
        ValueTransform<Integer, Unit> colorCallback = new BackgroundColorCallback();
        Preconditions.requireNotNullParameter(colorCallback, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        LinearInterpolator interpolator = new LinearInterpolator();
        // Dark then light color of the background view, shared by both passes: the forward pass
        // plays first and the reverse pass after it, 280 ms each, so with the 1440 ms set delay
        // the background shifts between 1440 ms and 2000 ms.
        int[] colors = {backgroundView.hasGarbageColorDark, backgroundView.hasGarbageColorLight};
        ValueAnimator firstColorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        firstColorAnimator.setDuration(280L);
        firstColorAnimator.setInterpolator(interpolator);
        firstColorAnimator.addUpdateListener(animation ->
                BoostEmitBackgroundView.updateGradientForward(colors, backgroundView, colorCallback, animation));
        ValueAnimator secondColorAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        secondColorAnimator.setDuration(280L);
        secondColorAnimator.setInterpolator(interpolator);
        secondColorAnimator.addUpdateListener(animation ->
                BoostEmitBackgroundView.updateGradientReverse(colors, backgroundView, colorCallback, animation));
        AnimatorSet colorSet = new AnimatorSet();
        // Stored on the background view rather than the activity, so onStop does not cancel it.
        backgroundView.animatorSet = colorSet;
        colorSet.setStartDelay(1440L);
        colorSet.playSequentially(firstColorAnimator, secondColorAnimator);
        colorSet.start();

        RocketView rocketView = (RocketView) activity.findCachedView(R.id.rocketView);
        // Handed to CallbackOnEndListener on the rocket set, not on the icon, bubble or line sets;
        // when run it records the boost, broadcasts the remaining percent, opens the result screen
        // and finishes this one.
        final class RocketFinishCallback extends LambdaBase implements Supplier<Unit> {
            @Override
            public Unit get() {
                // Skips all work once the activity is finishing, for example after the home action
                // called finish(), so the prefs writes, broadcast and navigation are not done for
                // a screen that is already closing.
                if (!activity.isFinishing()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Records the time of this boost and the current cached level in the prefs
                    // store named by BoostState.prefsName, opening the store through
                    // ContentObservers.factory for each write.
                    ContentObservers.factory.openSingleProcess(BoostState.prefsName).putLong(BoostState.lastBoostTimeKey,
                            currentTimeMillis);
                    int level = LaunchCountProvider.getCachedValue();
                    ContentObservers.factory.openSingleProcess(BoostState.prefsName).putInt(BoostState.lastBoostLevelKey, level);
                    Intent intent = new Intent(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                    // Remaining usage percent in integer math: with usedMemory 3000, freed 400 and
                    // totalMemory 4000 it is (3000 - 400) * 100 / 4000 = 65. onCreate only reaches
                    // this path with a non-zero totalMemory, so the division is defined.
                    intent.putExtra(StringDecoder.decodeString(new byte[]{}, new byte[]{}),
                            (int) ((usedMemory - freedMemory.millis) * 100 / totalMemory));
                    intent.putExtra(StringDecoder.decodeString(new byte[]{}, new byte[]{}), 600000L);
                    // Limits delivery of the broadcast to receivers in this app's own package.
                    intent.setPackage(activity.getPackageName());
                    activity.sendBroadcast(intent);
                    // The result screen gets the freed amount, and finish() then closes this
                    // screen behind it.
                    Navigator.navigate(activity, new BoostResult(freedMemory.millis));
                    activity.finish();
                    // Elapsed time from the start of startEmitAnimations to this callback,
                    // reported after navigation has been requested.
                    long duration = System.currentTimeMillis() - startTime;
                    StringDecoder.decodeString(new byte[]{}, new byte[]{});
                    StringDecoder.decodeString(new byte[]{}, new byte[]{});
                    DensityUtils.reportDuration(duration);
                    TaskExecutor.prepare();
                }
                return Unit.INSTANCE;
            }

            public RocketFinishCallback() {
                super(0);
            }
        }
        RocketFinishCallback finishCallback = new RocketFinishCallback();
        Preconditions.requireNotNullParameter(finishCallback, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        rocketView.setVisibility(View.VISIBLE);
        LinearInterpolator rocketInterpolator = new LinearInterpolator();
        // First rocket stage: the offset goes from 350 dp down to 50 dp over the first 440 ms,
        // with no start delay.
        ValueAnimator riseAnimator = ValueAnimator.ofFloat(DensityUtils.dp(350), DensityUtils.dp(50));
        riseAnimator.setInterpolator(rocketInterpolator);
        riseAnimator.setDuration(440L);
        riseAnimator.addUpdateListener(animation -> RocketView.updateOffsetOnStart(rocketView, animation));
        // The two numbers given to each createAnimator call chain the stages: each first number
        // equals the previous stage's first plus second (0 + 440 = 440, 440 + 480 = 920, 920 + 240
        // = 1160, 1160 + 640 = 1800, 1800 + 1570 = 3370), and each offset range begins where the
        // previous one ended: 350 to 50, 50 to 100, 100 to 70, 70 to 50, 50 to 100 dp.
        ValueAnimator climbAnimator = StringBuilders.createAnimator(
                new float[]{DensityUtils.dp(50), DensityUtils.dp(100)}, rocketInterpolator, 440L, 480L);
        climbAnimator.addUpdateListener(animation -> RocketView.updateOffsetOnStep(rocketView, animation));
        ValueAnimator settleAnimator = StringBuilders.createAnimator(
                new float[]{DensityUtils.dp(100), DensityUtils.dp(70)}, rocketInterpolator, 920L, 240L);
        settleAnimator.addUpdateListener(animation -> RocketView.updateOffsetOnEnd(rocketView, animation));
        ValueAnimator hoverAnimator = StringBuilders.createAnimator(
                new float[]{DensityUtils.dp(70), DensityUtils.dp(50)}, rocketInterpolator, 1160L, 640L);
        hoverAnimator.addUpdateListener(animation -> RocketView.updateOffsetOnLoop(rocketView, animation));
        ValueAnimator liftAnimator = StringBuilders.createAnimator(
                new float[]{DensityUtils.dp(50), DensityUtils.dp(100)}, rocketInterpolator, 1800L, 1570L);
        liftAnimator.addUpdateListener(animation -> RocketView.updateOffsetOnTick(rocketView, animation));
        // Launch progress runs 0 to 1 with the numbers 3370 and 350; 3370 is the same value used
        // below as the description hide start delay.
        ValueAnimator fadeAnimator = StringBuilders.createAnimator(
                new float[]{0.0F, 1.0F}, rocketInterpolator, 3370L, 350L);
        fadeAnimator.addUpdateListener(animation -> RocketView.updateLaunchProgress(rocketView, animation));
        // Flame scale oscillates 0, 1, 0, 1; setRepeatCount(5) plays that sequence six times in
        // all.
        ValueAnimator flameAnimator = StringBuilders.createAnimator(
                new float[]{0.0F, 1.0F, 0.0F, 1.0F}, rocketInterpolator, 560L, 320L);
        flameAnimator.setRepeatCount(5);
        flameAnimator.addUpdateListener(animation -> RocketView.updateFlameScale(rocketView, animation));
        AnimatorSet rocketSet = new AnimatorSet();
        rocketView.animatorSet = rocketSet;
        rocketSet.addListener(new CallbackOnEndListener(finishCallback));
        // playTogether starts every stage at once, so the staging comes entirely from each
        // animator's own start delay.
        rocketSet.playTogether(riseAnimator, climbAnimator, settleAnimator, hoverAnimator, liftAnimator,
                fadeAnimator, flameAnimator);
        rocketSet.start();

        BubbleDownView bubbleView = (BubbleDownView) activity.findCachedView(R.id.bubbleView);
        int bubbleCount = bubbleView.particleCount;
        // Starts at index 1, so particle 0 keeps whatever position, visibility and startTime it
        // already had; it is still animated by the loop below.
        for (int index = 1; index < bubbleCount; index++) {
            bubbleView.particles.get(index).visible = false;
            BubbleDownView.BubbleParticle bubble = bubbleView.particles.get(index);
            float radius = bubbleView.particles.get(index).radius;
            float minX = bubbleView.unusedOffsetX + bubbleView.width / 4;
            float randomX = bubbleView.random.nextFloat();
            int width = bubbleView.width;
            float quarter = 4;
            // Horizontal position kept between radius and width - radius: the base is the previous
            // bubble's x plus a quarter width (integer division), plus a random quarter width,
            // wrapped by the usable width. With width 400, radius 10, previous x 100 and random
            // 0.5: 0.5 * 400 / 4 + (100 + 100) = 250, 250 % 380 = 250, plus 10 gives 260.
            bubble.x = (randomX * width / quarter + minX) % (width - bubbleView.particles.get(index).radius * 2)
                    + radius;
            // The new x becomes the base for the next bubble, so successive bubbles step at least
            // a quarter width to the right before wrapping.
            bubbleView.unusedOffsetX = bubbleView.particles.get(index).x;
            BubbleDownView.BubbleParticle startBubble = bubbleView.particles.get(index);
            int height = bubbleView.height;
            float minStartY = bubbleView.unusedOffsetY + height / 4;
            float randomStartY = bubbleView.random.nextFloat();
            float startHeight = bubbleView.height;
            // Start height lies in [height, 2 * height): the wrapped value in [0, height) is
            // shifted down by one full view height.
            startBubble.baseY = (randomStartY * startHeight / quarter + minStartY) % startHeight + height;
            BubbleDownView.BubbleParticle endBubble = bubbleView.particles.get(index);
            float minEndY = bubbleView.unusedOffsetY + bubbleView.height / 4;
            float randomEndY = bubbleView.random.nextFloat();
            float endHeight = bubbleView.height;
            // Target height stays in [0, height); the same unusedOffsetY base feeds both y values
            // and is advanced only after both are computed, chaining them from bubble to bubble.
            endBubble.y = (randomEndY * endHeight / quarter + minEndY) % endHeight;
            bubbleView.unusedOffsetY = bubbleView.particles.get(index).y;
            // Random start delay in [0, 3000) ms, used as this bubble's animator start delay
            // below.
            bubbleView.particles.get(index).startTime = (long) (bubbleView.random.nextFloat() * 3000);
        }
        ArrayList<Animator> bubbleAnimators = new ArrayList<>();
        for (BubbleDownView.BubbleParticle bubble : bubbleView.particles) {
            ValueAnimator bubbleAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            // Each bubble falls over a random 4400 to 6400 ms, drawing a fresh random number per
            // particle.
            bubbleAnimator.setDuration((long) (bubbleView.random.nextFloat() * 2000 + 4400));
            bubbleAnimator.setStartDelay(bubble.startTime);
            bubbleAnimator.setInterpolator(new LinearInterpolator());
            // Each lambda captures its own particle, so updateBubble moves one bubble per
            // animator.
            bubbleAnimator.addUpdateListener(animation -> BubbleDownView.updateBubble(bubble, bubbleView, animation));
            bubbleAnimators.add(bubbleAnimator);
        }
        AnimatorSet bubbleSet = new AnimatorSet();
        bubbleView.animatorSet = bubbleSet;
        bubbleSet.playTogether(bubbleAnimators);
        bubbleSet.start();

        LineDownView lineView = (LineDownView) activity.findCachedView(R.id.lineDownView);
        int lineCount = lineView.lineCount;
        for (int index = 0; index < lineCount; index++) {
            // Line length is a random integer from 100 to 126, since the float in [100, 127) is
            // truncated.
            lineView.lines.get(index).length = (int) (lineView.random.nextFloat() * 27 + 100);
            LineDownView.LineParticle line = lineView.lines.get(index);
            float oldX = lineView.lines.get(index).x;
            float minX = lineView.unusedLength + lineView.width / 6;
            float randomX = lineView.random.nextFloat();
            float width = lineView.width;
            line.x = (randomX * width / 6 + minX) % (width - lineView.lines.get(index).x * 2) + oldX;
            lineView.unusedLength = lineView.lines.get(index).x;
            LineDownView.LineParticle offsetLine = lineView.lines.get(index);
            float maxOffset = DensityUtils.dp(-150);
            // Vertical base offset between -150 dp and 0: nextFloat in [0, 1) times a negative dp
            // value keeps it non-positive.
            offsetLine.baseY = lineView.random.nextFloat() * maxOffset;
            int column = index % 4;
            // Spread the lines over four columns, leaving the middle fifth free.
            columnSwitch:
            {
                LineDownView.LineParticle columnLine;
                float columnX;
                if (column != 0) {
                    int columnWidth;
                    float columnStart;
                    if (column != 1) {
                        int columnOffset;
                        if (column != 2) {
                            if (column != 3) {
                                break columnSwitch;
                            }
                            columnLine = lineView.lines.get(index);
                            columnWidth = lineView.width;
                            columnOffset = columnWidth * 4;
                        } else {
                            columnLine = lineView.lines.get(index);
                            columnWidth = lineView.width;
                            columnOffset = columnWidth * 3;
                        }
                        columnStart = columnOffset;
                    } else {
                        columnLine = lineView.lines.get(index);
                        columnWidth = lineView.width;
                        columnStart = columnWidth;
                    }
                    // Column bands in fifths of the width: column 0 [0, w/5), 1 [w/5, 2w/5), 2
                    // [3w/5, 4w/5), 3 [4w/5, w). With width 500 and column 2: start 1500 / 5 =
                    // 300, span 100, so x lands in [300, 400). The multiplication by 3 or 4 is
                    // done in int before the float division.
                    float start = columnStart / 5.0F;
                    float span = columnWidth / 5.0F;
                    columnX = lineView.random.nextFloat() * span + start;
                } else {
                    columnLine = lineView.lines.get(index);
                    float span = lineView.width / 5.0F;
                    columnX = lineView.random.nextFloat() * span;
                }
                columnLine.x = columnX;
            }
            // Later groups of four lines get a wider random start delay.
            int spread = 750;
            LineDownView.LineParticle delayLine;
            long delay;
            if (index >= 0 && index < 4) {
                delayLine = lineView.lines.get(index);
                delay = (long) (lineView.random.nextFloat() * 750);
            } else {
                long baseDelay;
                if (4 <= index && index < 8) {
                    delayLine = lineView.lines.get(index);
                    baseDelay = 750;
                } else if (8 <= index && index < 12) {
                    delayLine = lineView.lines.get(index);
                    baseDelay = 750;
                    spread = 1500;
                } else if (12 <= index && index < 16) {
                    delayLine = lineView.lines.get(index);
                    baseDelay = 750;
                    spread = 2250;
                } else {
                    if (!(16 <= index && index < 20)) {
                        // Lines from index 20 on skip the delay assignment and keep their previous
                        // startTime; their column x is already set above.
                        continue;
                    }
                    delayLine = lineView.lines.get(index);
                    baseDelay = 750;
                    spread = 3000;
                }
                float spreadRange = spread;
                delay = baseDelay + (long) (lineView.random.nextFloat() * spreadRange);
            }
            delayLine.startTime = delay;
        }
        ArrayList<Animator> lineAnimators = new ArrayList<>();
        for (LineDownView.LineParticle line : lineView.lines) {
            // Each line travels from 0 to the line view's current height in 800 ms after its own
            // start delay; the height is read once here, so a later resize does not change the
            // range.
            ValueAnimator lineAnimator = ValueAnimator.ofInt(0, lineView.getHeight());
            lineAnimator.setDuration(800L);
            lineAnimator.setStartDelay(line.startTime);
            lineAnimator.setInterpolator(new LinearInterpolator());
            Preconditions.requireNotNullMessage(lineAnimator, "");
            lineAnimator.addListener(new LineStartListener(line));
            lineAnimator.addListener(new LineEndListener(line));
            lineAnimator.addUpdateListener(animation -> LineDownView.updateLine(line, lineView, animation));
            lineAnimators.add(lineAnimator);
        }
        AnimatorSet lineSet = new AnimatorSet();
        lineView.animatorSet = lineSet;
        lineSet.playTogether(lineAnimators);
        lineSet.start();

        // Collects the icon, star, description, number and Lottie exit animators so they run in
        // one set that onStop can cancel.
        ArrayList<Animator> animators = new ArrayList<>();
        int iconCount = icons.size();
        // Each of up to four icons pairs a fly-in with a star burst: icon 1 delay 0 ms, offset
        // 0.75 of root height, star 1700 ms; icon 2 670 ms, 0.5, 2150 ms; icon 3 1000 ms, 0.6,
        // 2550 ms; icon 4 330 ms, 0.9, 2100 ms.
        for (int index = 0; index < iconCount; index++) {
            AppCompatImageView starView;
            long starDelay;
            // With the list from prepareIcons, which holds at most four drawables, the default
            // branch is not reached; fewer icons leave the higher-numbered icon and star views
            // without animators.
            switch (index) {
                case 0: {
                    AppCompatImageView iconView = (AppCompatImageView) activity.findCachedView(R.id.iconView1);
                    Preconditions.requireNotNullMessage(iconView,
                            StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                    Object icon = icons.get(0);
                    Preconditions.requireNotNullMessage(icon, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                    // For icon 1 with root height 2000 the offset passed is -1500, so
                    // setIconTranslationY starts the icon 1500 px above its laid-out place and
                    // brings it to 0.
                    activity.addFlyInAnimations(iconView, (Drawable) icon, 0L,
                            -((ConstraintLayout) activity.findCachedView(R.id.rootView)).getHeight() * 0.75F,
                            animators);
                    starView = (AppCompatImageView) activity.findCachedView(R.id.starView1);
                    Preconditions.requireNotNullMessage(starView,
                            StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                    starDelay = 1700L;
                    break;
                }
                case 1: {
                    AppCompatImageView iconView = (AppCompatImageView) activity.findCachedView(R.id.iconView2);
                    Preconditions.requireNotNullMessage(iconView,
                            StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                    Object icon = icons.get(1);
                    Preconditions.requireNotNullMessage(icon, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                    activity.addFlyInAnimations(iconView, (Drawable) icon, 670L,
                            -((ConstraintLayout) activity.findCachedView(R.id.rootView)).getHeight() * 0.5F,
                            animators);
                    starView = (AppCompatImageView) activity.findCachedView(R.id.starView2);
                    Preconditions.requireNotNullMessage(starView,
                            StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                    starDelay = 2150L;
                    break;
                }
                case 2: {
                    AppCompatImageView iconView = (AppCompatImageView) activity.findCachedView(R.id.iconView3);
                    Preconditions.requireNotNullMessage(iconView,
                            StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                    Object icon = icons.get(2);
                    Preconditions.requireNotNullMessage(icon, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                    activity.addFlyInAnimations(iconView, (Drawable) icon, 1000L,
                            -((ConstraintLayout) activity.findCachedView(R.id.rootView)).getHeight() * 0.6F,
                            animators);
                    starView = (AppCompatImageView) activity.findCachedView(R.id.starView3);
                    Preconditions.requireNotNullMessage(starView,
                            StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                    starDelay = 2550L;
                    break;
                }
                case 3: {
                    AppCompatImageView iconView = (AppCompatImageView) activity.findCachedView(R.id.iconView4);
                    Preconditions.requireNotNullMessage(iconView,
                            StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                    Object icon = icons.get(3);
                    Preconditions.requireNotNullMessage(icon, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                    activity.addFlyInAnimations(iconView, (Drawable) icon, 330L,
                            -((ConstraintLayout) activity.findCachedView(R.id.rootView)).getHeight() * 0.9F,
                            animators);
                    starView = (AppCompatImageView) activity.findCachedView(R.id.starView4);
                    Preconditions.requireNotNullMessage(starView,
                            StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                    starDelay = 2100L;
                    break;
                }
                default:
                    continue;
            }
            // Each star starts near its icon's exit, which begins at icon delay + 1580 ms: icon 1
            // exits from 1580 ms and its star starts at 1700 ms.
            activity.addFadeAnimations(starView, starDelay, animators);
        }

        // Description card grows from 0.8 to 1 scale over the first 500 ms while sliding up from
        // 30 dp below; the listener makes it visible as it starts.
        ValueAnimator descShowAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
        descShowAnimator.setDuration(500L);
        Preconditions.requireNotNullMessage(descShowAnimator, "");
        descShowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                View descLayout = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
                Preconditions.requireNotNullMessage(descLayout,
                        StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                descLayout.setVisibility(View.VISIBLE);
            }
        });
        descShowAnimator.addUpdateListener(animation -> scaleDescLayout(activity, animation));
        // Description hides from 3370 ms over 250 ms: scale and alpha go from 1 to 0 while it
        // moves down by 30% of the root height.
        ValueAnimator descHideAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        descHideAnimator.setStartDelay(3370L);
        descHideAnimator.setDuration(250L);
        descHideAnimator.addUpdateListener(animation -> animateDescLayout(activity, animation));
        ((ConstraintLayout) activity.findCachedView(R.id.rootView))
                .postDelayed(() -> setNumberLabel(activity, usedPercent), 500L);
        // Counts from usedPercent down to remainPercent between 900 ms and 3000 ms; with 75 and 62
        // the label steps through 75, 74, down to 62.
        ValueAnimator numberAnimator = ValueAnimator.ofInt(usedPercent, remainPercent);
        numberAnimator.setStartDelay(900L);
        numberAnimator.setDuration(2100L);
        Preconditions.requireNotNullMessage(numberAnimator, "");
        numberAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // When the count begins, the description label text is replaced.
                Preconditions.requireNotNullParameter(animator, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
                ((TextView) activity.findCachedView(R.id.descLabel))
                        .setText(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
            }
        });
        numberAnimator.addUpdateListener(animation -> updateNumberLabel(activity, animation));
        animators.add(descShowAnimator);
        animators.add(descHideAnimator);
        animators.add(numberAnimator);
        ((LottieAnimationView) activity.findCachedView(R.id.lottieAnimationView))
                .postDelayed(() -> playLottieAnimation(activity), 450L);
        // The Lottie view is shown and played 450 ms after this call; from 3250 ms it slides down
        // by its own height, read now, over 230 ms while fading out, ending at 3480 ms.
        ValueAnimator lottieExitAnimator = ValueAnimator.ofFloat(0.0F,
                ((LottieAnimationView) activity.findCachedView(R.id.lottieAnimationView)).getHeight());
        lottieExitAnimator.setStartDelay(3250L);
        lottieExitAnimator.setDuration(230L);
        lottieExitAnimator.addUpdateListener(animation -> updateLottieTransition(activity, animation));
        animators.add(lottieExitAnimator);
        AnimatorSet iconSet = new AnimatorSet();
        // Kept on the activity so onStop can cancel this set.
        activity.animatorSet = iconSet;
        iconSet.playTogether(animators);
        iconSet.start();
    }

    /**
     * Runs on ExecutorHolder.executor from onCreate: it fills arrayList with at most four icons in
     * list order, calls BackgroundAppKiller.killApp for every app, including those without an icon
     * or past the fourth, then posts startEmitAnimations to the root view so the animations are
     * built on the UI thread.
     */
    public static final void prepareIcons(List list, ArrayList arrayList, PhoneBoostEmitActivity activity,
            int usedPercent, int remainPercent, long usedMemory, Timestamp freedMemory, long totalMemory) {
        Preconditions.requireNotNullParameter(arrayList, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(activity, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(freedMemory, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        // list is the filtered list onCreate built from running apps; the unchecked cast expects
        // ItemRecord elements.
        for (ItemRecord itemRecord : (List<ItemRecord>) list) {
            // Icons come from AppLabelProvider's map keyed by the app's name; an app with no entry
            // contributes no icon.
            Drawable drawable = (Drawable) AppLabelProvider.instance.getIconMap().get(itemRecord.name);
            if (drawable != null && arrayList.size() < 4) {
                arrayList.add(drawable);
            }
            BackgroundAppKiller.killApp(itemRecord);
        }
        ((ConstraintLayout) activity.findCachedView(R.id.rootView)).post(() -> startEmitAnimations(activity,
                arrayList, usedPercent, remainPercent, usedMemory, freedMemory, totalMemory));
    }

    /**
     * Chooses between the boost animation and a direct result: it reads memory figures, filters
     * the running apps and estimates the freed amount, then hands the app list to prepareIcons;
     * with no apps or a zero memory figure it opens the result screen with 0 freed and finishes.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String source = getIntent().getStringExtra(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        String origin = "";
        // A missing extra is compared as "" so areEqual does not receive null.
        if (Preconditions.areEqual(source == null ? "" : source,
                StringDecoder.decodeString(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decodeString(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decodeString(new byte[]{}, new byte[]{});
            }
            String originExtra = getIntent().getStringExtra(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
            if (originExtra != null) {
                origin = originExtra;
            }
            if (Preconditions.areEqual(origin, StringDecoder.decodeString(new byte[]{}, new byte[]{}))) {
                StringDecoder.decodeString(new byte[]{}, new byte[]{});
                StringDecoder.decodeString(new byte[]{}, new byte[]{});
                StringDecoder.decodeString(new byte[]{}, new byte[]{});
                StringDecoder.decodeString(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decodeString(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            } else if (Preconditions.areEqual(origin, StringDecoder.decodeString(new byte[]{}, new byte[]{}))) {
                StringDecoder.decodeString(new byte[]{}, new byte[]{});
                StringDecoder.decodeString(new byte[]{}, new byte[]{});
                StringDecoder.decodeString(new byte[]{}, new byte[]{});
                StringDecoder.decodeString(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decodeString(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        }
        setContentView(R.layout.activity_phone_boost_emit);
        // findCachedView finds views here because setContentView has already inflated the layout;
        // an earlier call would return null and cache nothing.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        // Makes the status bar transparent and dims it, then pads the root layout by
        // StatusBarTint.statusBarHeight so content starts below the status bar.
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        ViewGroup rootView = (ConstraintLayout) findCachedView(R.id.rootView);
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // readMemory returns the total first; the second entry is subtracted from it to get the
        // used amount.
        long[] memory = MemoryStats.readMemory();
        long totalMemory = memory[0];
        long usedMemory = memory[0] - memory[1];
        List<ItemRecord> runningApps = BackgroundAppKiller.getRunningAppList();
        // Drops apps whose name is in the ignore list; the list is changed in place, so
        // runningApps and appList are the same object later passed to prepareIcons.
        runningApps.removeIf(app -> IgnoreListManager.ignoredPackages.contains(app.name));
        // The cast requires getRunningAppList to return an ArrayList; otherwise it throws
        // ClassCastException here.
        ArrayList<ItemRecord> appList = (ArrayList<ItemRecord>) runningApps;
        // Both memory figures must be non-zero, and totalMemory is a divisor below and in the
        // finish callback.
        if (!appList.isEmpty() && totalMemory != 0L && usedMemory != 0L) {
            Timestamp freedMemory = new Timestamp();
            // freedMemory is a Timestamp used as a mutable long holder: each app's timestamp value
            // is added to millis, and the same object is later read by the finish callback.
            for (ItemRecord itemRecord : appList) {
                freedMemory.millis += itemRecord.timestamp;
            }
            if (freedMemory.millis == 0L) {
                // When the apps report nothing, a random 5 to 9 percent of used memory is assumed:
                // nextInt(5) gives 0 to 4, so with usedMemory 3000 the value is 150 to 270.
                freedMemory.millis = (kotlin.random.Random.Default.nextInt(5) + 5) * usedMemory / 100;
            }
            long percent = 100;
            // Integer percentages: used 6000 of total 8000 gives 75; with 1000 freed,
            // remainPercent is 5000 * 100 / 8000 = 62, truncated from 62.5.
            int usedPercent = (int) (usedMemory * percent / totalMemory);
            int remainPercent = (int) ((usedMemory - freedMemory.millis) * percent / totalMemory);
            ((TypefaceTextView) findCachedView(R.id.numberLabel)).setText(String.valueOf(usedPercent - remainPercent));
            ArrayList<Drawable> icons = new ArrayList<>();
            // Icon lookup and app killing run on the executor; the empty icons list is filled
            // there before the animations read it.
            ExecutorHolder.executor.execute(() -> prepareIcons(runningApps, icons, this, usedPercent, remainPercent,
                    usedMemory, freedMemory, totalMemory));
        } else {
            // With no apps to stop or no memory figures, the result screen opens at once with 0
            // freed and enabled set to true, and this activity finishes without animating.
            NamedValue result = new BoostResult(0L);
            result.enabled = true;
            Navigator.navigate(this, result);
            finish();
        }
    }

    /**
     * Moves an icon by animatedValue * distance; moveUpAnim runs 1 to 0, so with distance -1500
     * and value 0.4 the icon sits at -600 px and ends at 0.
     */
    public static final void setIconTranslationY(AppCompatImageView view, float distance, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        // A null animated value becomes an explicit NullPointerException before the unboxing cast.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        view.setTranslationY((Float) animatedValue * distance);
    }

    /**
     * Shows numberAnimator's current count; the value is an Integer because that animator is built
     * with ofInt.
     */
    public static final void updateNumberLabel(PhoneBoostEmitActivity activity, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        TextView label = (TypefaceTextView) activity.findCachedView(R.id.numberLabel);
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        label.setText(String.valueOf(((Integer) animatedValue).intValue()));
    }

    /**
     * Reveals the Lottie view and starts it, run from a postDelayed 450 ms after the animations
     * begin.
     */
    public static final void playLottieAnimation(PhoneBoostEmitActivity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        View lottieView = (LottieAnimationView) activity.findCachedView(R.id.lottieAnimationView);
        Preconditions.requireNotNullMessage(lottieView, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        lottieView.setVisibility(View.VISIBLE);
        ((LottieAnimationView) activity.findCachedView(R.id.lottieAnimationView)).playAnimation();
    }

    /**
     * Drift near the end of an icon's flight: at fraction 1 it is 1 dp right and 5 dp up. It
     * overwrites translationY, but the two do not overlap: moveUpAnim ends at delay + 750 ms and
     * this starts at delay + 1250 ms.
     */
    public static final void applyWobble(AppCompatImageView view, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        float offsetX = DensityUtils.dp(1);
        view.setTranslationX(animator.getAnimatedFraction() * offsetX);
        float offsetY = DensityUtils.dp(-5);
        view.setTranslationY(animator.getAnimatedFraction() * offsetY);
    }

    /**
     * Slides the Lottie view down by the animated value and fades it by the fraction, so halfway
     * through alpha is 0.5.
     */
    public static final void updateLottieTransition(PhoneBoostEmitActivity activity, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        ImageView lottieView = (LottieAnimationView) activity.findCachedView(R.id.lottieAnimationView);
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        lottieView.setTranslationY((Float) animatedValue);
        ((LottieAnimationView) activity.findCachedView(R.id.lottieAnimationView))
                .setAlpha(1 - animator.getAnimatedFraction());
    }

    /**
     * Scales the description card on both axes by the value (0.8 to 1) and lifts it from 30 dp
     * below: fraction 0.5 leaves it 15 dp low.
     */
    public static final void scaleDescLayout(PhoneBoostEmitActivity activity, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        ViewGroup descLayout = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        descLayout.setScaleX((Float) animatedValue);
        ViewGroup descLayout1 = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
        Object animatedValue1 = animator.getAnimatedValue();
        if (animatedValue1 == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        descLayout1.setScaleY((Float) animatedValue1);
        ViewGroup descLayout2 = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
        float offset = DensityUtils.dp(30);
        descLayout2.setTranslationY((1 - animator.getAnimatedFraction()) * offset);
    }

    /**
     * Hides the card: scale and alpha follow the value from 1 to 0, and it moves down by fraction
     * * 30% of the root height, so with root height 2000 it ends 600 px down.
     */
    public static final void animateDescLayout(PhoneBoostEmitActivity activity, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        ViewGroup descLayout = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        descLayout.setScaleX((Float) animatedValue);
        ViewGroup descLayout1 = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
        Object animatedValue1 = animator.getAnimatedValue();
        if (animatedValue1 == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        descLayout1.setScaleY((Float) animatedValue1);
        ViewGroup descLayout2 = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
        Object animatedValue2 = animator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        descLayout2.setAlpha((Float) animatedValue2);
        ViewGroup descLayout3 = (ConstraintLayout) activity.findCachedView(R.id.descLayout);
        float distance = ((ConstraintLayout) activity.findCachedView(R.id.rootView)).getHeight() * 0.3F;
        descLayout3.setTranslationY(animator.getAnimatedFraction() * distance);
    }

    /**
     * Sets the number label to a given percent; posted 500 ms after the animations start with
     * usedPercent.
     */
    public static final void setNumberLabel(PhoneBoostEmitActivity activity, int value) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        ((TypefaceTextView) activity.findCachedView(R.id.numberLabel)).setText(String.valueOf(value));
    }

    /**
     * Used by each star's last shrink, from 1 to 0 over 170 ms starting at star delay + 820 ms.
     */
    public static final void scaleIconXY(AppCompatImageView view, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        Object animatedValue1 = animator.getAnimatedValue();
        if (animatedValue1 == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue1);
    }

    /**
     * Sets alpha from the value; each star's disappearAnim takes it from 1 to 0 over 50 ms at star
     * delay + 540 ms.
     */
    public static final void fadeView(AppCompatImageView view, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        view.setAlpha(((Float) animatedValue).floatValue());
    }

    /**
     * Star pop-in: scale 0 to 1 over the first 150 ms of the star's timeline.
     */
    public static final void bounceScale(AppCompatImageView view, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        Object animatedValue1 = animator.getAnimatedValue();
        if (animatedValue1 == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue1);
    }

    /**
     * Icon entrance: scale equals the fraction and alpha runs from 0.3 to 1, so at fraction 0.5
     * the icon is half size at alpha 0.65.
     */
    public static final void fadeInScale(AppCompatImageView view, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        view.setScaleX(animator.getAnimatedFraction());
        view.setScaleY(animator.getAnimatedFraction());
        view.setAlpha(animator.getAnimatedFraction() * 0.7F + 0.3F);
    }

    /**
     * Used by each star's zoomOutAnim, taking scale from 1 to 0.6 between star delay + 150 and +
     * 470 ms.
     */
    public static final void zoomIn(AppCompatImageView view, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        Object animatedValue1 = animator.getAnimatedValue();
        if (animatedValue1 == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue1);
    }

    /**
     * Used by each icon's exit, scale from 1 to 0 over 170 ms starting at icon delay + 1580 ms.
     */
    public static final void zoomOut(AppCompatImageView view, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        Object animatedValue1 = animator.getAnimatedValue();
        if (animatedValue1 == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue1);
    }

    /**
     * Used by each star's zoomInAnim, scale from 0.6 back to 1 between star delay + 470 and + 820
     * ms.
     */
    public static final void stretchScale(AppCompatImageView view, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        view.setScaleX((Float) animatedValue);
        Object animatedValue1 = animator.getAnimatedValue();
        if (animatedValue1 == null) {
            throw new NullPointerException(StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        }
        view.setScaleY((Float) animatedValue1);
    }

    /**
     * Looks the view up with findViewById only the first time; a null result is not cached, so an
     * id absent from the layout is searched again on each call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // StringBuilders.itemIdOf supplies the item's id; the home (up) action finishes the
        // screen, and the item is still passed to the superclass.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving the screen stops the icon set and the Lottie animation; animatorSet is still null if
     * the posted startEmitAnimations has not yet run.
     */
    @Override
    public void onStop() {
        super.onStop();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        ((LottieAnimationView) findCachedView(R.id.lottieAnimationView)).cancelAnimation();
    }

    /**
     * Appends four animators for one icon, all offset by startDelay: fade and scale in over 500
     * ms, move from translationY to 0 over 750 ms, drift from +1250 ms for 500 ms, then shrink
     * away from +1580 ms for 170 ms, ending at +1750 ms. StarAnimatorListener makes the icon
     * visible when the fade starts.
     */
    public final void addFlyInAnimations(final AppCompatImageView imageView, Drawable iconDrawable, long startDelay,
            final float translationY, ArrayList<Animator> animatorList) {
        imageView.setImageDrawable(iconDrawable);
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeAnim.setStartDelay(startDelay);
        fadeAnim.setDuration(500L);
        Preconditions.requireNotNullMessage(fadeAnim, "");
        fadeAnim.addListener(new StarAnimatorListener(imageView));
        fadeAnim.addUpdateListener(animation -> fadeInScale(imageView, animation));
        ValueAnimator moveUpAnim = ValueAnimator.ofFloat(1.0f, 0.0f);
        moveUpAnim.setStartDelay(startDelay);
        moveUpAnim.setDuration(750L);
        moveUpAnim.addUpdateListener(animation -> setIconTranslationY(imageView, translationY, animation));
        ValueAnimator wobbleAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        wobbleAnim.setStartDelay(1250 + startDelay);
        wobbleAnim.setDuration(500L);
        wobbleAnim.addUpdateListener(animation -> applyWobble(imageView, animation));
        ValueAnimator exitAnim = ValueAnimator.ofFloat(1.0f, 0.0f);
        exitAnim.setStartDelay(startDelay + 1580L);
        exitAnim.setDuration(170L);
        exitAnim.addUpdateListener(animation -> zoomOut(imageView, animation));
        animatorList.add(fadeAnim);
        animatorList.add(moveUpAnim);
        animatorList.add(wobbleAnim);
        animatorList.add(exitAnim);
    }

    /**
     * Appends the five animators of a star burst, all offset by startDelay: pop in to full size by
     * +150 ms, shrink to 0.6 by +470 ms, grow back to 1 by +820 ms, shrink to 0 by +990 ms, while
     * alpha falls from 1 to 0 between +540 and +590 ms. IconAnimatorListener makes the star
     * visible as the pop-in starts.
     */
    public final void addFadeAnimations(final AppCompatImageView imageView, long startDelay,
            ArrayList<Animator> animatorList) {
        ValueAnimator bounceAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        bounceAnim.setStartDelay(startDelay);
        bounceAnim.setDuration(150L);
        Preconditions.requireNotNullMessage(bounceAnim, "");
        bounceAnim.addListener(new IconAnimatorListener(imageView));
        bounceAnim.addUpdateListener(animation -> bounceScale(imageView, animation));
        ValueAnimator zoomOutAnim = ValueAnimator.ofFloat(1.0f, 0.6f);
        zoomOutAnim.setStartDelay(150 + startDelay);
        zoomOutAnim.setDuration(320L);
        zoomOutAnim.addUpdateListener(animation -> zoomIn(imageView, animation));
        ValueAnimator zoomInAnim = ValueAnimator.ofFloat(0.6f, 1.0f);
        zoomInAnim.setStartDelay(470L + startDelay);
        zoomInAnim.setDuration(350L);
        zoomInAnim.addUpdateListener(animation -> stretchScale(imageView, animation));
        ValueAnimator fadeOutAnim = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOutAnim.setStartDelay(820L + startDelay);
        fadeOutAnim.setDuration(170L);
        fadeOutAnim.addUpdateListener(animation -> scaleIconXY(imageView, animation));
        ValueAnimator disappearAnim = ValueAnimator.ofFloat(1.0f, 0.0f);
        disappearAnim.setStartDelay(540 + startDelay);
        disappearAnim.setDuration(50L);
        disappearAnim.addUpdateListener(animation -> fadeView(imageView, animation));
        animatorList.add(bounceAnim);
        animatorList.add(zoomOutAnim);
        animatorList.add(zoomInAnim);
        animatorList.add(fadeOutAnim);
        animatorList.add(disappearAnim);
    }
}
