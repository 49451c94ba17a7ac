/*
 * Runs an automatic junk clean and plays a timed animation over it, then moves on to the next
 * screen. onCreate shows the stored total size. Once the permission check passes, either directly
 * or through onRequestPermissionsResult, it starts cleanJunkFiles on a background executor. That
 * method gathers app icons and posts startCleanAnimation to the UI thread, then deletes package
 * data and files collected from JunkCleanManager and records the scan in FeatureFlags.
 * startCleanAnimation builds the hexagon border, fan, background, size count-down, text fade,
 * seven circle animators and up to eight flying icons; when the text fade ends at 4000 ms the
 * activity navigates with a JunkRequest and finishes. The animatorSet field is shared with onStart
 * and onStop, which resume and pause it, and every view lookup goes through findCachedView and its
 * viewCache map.
 */
package com.oh.app.modules.junkclean;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.common.view.CircleView;
import com.oh.app.modules.junkclean.view.FanScanView;
import com.oh.app.modules.junkclean.view.JunkScanBackgroundView;
import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;
import com.oh.app.view.TypefaceTextView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.CleanServiceConnector;
import nc.renaelcrepus.appcache.LaunchCountProvider;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.FeatureFlags;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.FileUtils;
import nc.renaelcrepus.appcache.FloatValue;
import nc.renaelcrepus.appcache.JunkCleanManager;
import nc.renaelcrepus.appcache.JunkRequest;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.Navigator;
import nc.renaelcrepus.appcache.PointBezierEvaluator;
import nc.renaelcrepus.appcache.PointEvaluator;
import nc.renaelcrepus.appcache.PointValue;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StateOwner;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;
import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.ValueTransform;
import nc.renaelcrepus.appcache.ViewEndListener;
import nc.renaelcrepus.appcache.ViewStartListener;

/**
 * The constructor touches no views; every member reaches the layout through findCachedView, so
 * view work only makes sense after setContentView in onCreate.
 */
public final class JunkCleanAutoCleanActivity extends StateOwner {

    /**
     * Activity-level set holding the size, fade, circle and icon animators. It is null until
     * startCleanAnimation runs, which is why onStart and onStop check it before resuming or
     * pausing. The hexagon border animators live in a separate set on the border view and are not
     * paused through this field.
     */
    public AnimatorSet animatorSet;
    /**
     * Maps a view id to the view found for it and is filled on demand by findCachedView; ids whose
     * lookup returned null are never stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final String tag;
    /**
     * Duration in milliseconds given to each of the seven circle animators; at 1040 ms, a circle
     * with a 1000 ms start delay finishes at 2040 ms.
     */
    public final long fadeDuration;
    /**
     * One instance is shared by all seven circle animators through
     * StringBuilders.applyInterpolator; sharing works because an interpolator only maps an input
     * fraction to an output fraction.
     */
    public final AccelerateInterpolator accelerateInterpolator;
    /**
     * Used by createIconAnimator so the curve parameter of every flying icon advances evenly with
     * time.
     */
    public final LinearInterpolator linearInterpolator;

    /**
     * Does the actual clean on ExecutorHolder.executor, started from onCreate or
     * onRequestPermissionsResult, so it must not touch views directly; its one view call is a post
     * that moves startCleanAnimation onto the UI thread. The animation is posted before any
     * deletion, so it plays while the deletes below run, and its timeline does not wait for them.
     * totalSize is the value read on the UI thread when the task was scheduled; it is passed to
     * the animation and saved at the end.
     */
    public static final void cleanJunkFiles(JunkCleanAutoCleanActivity activity, long totalSize) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        // Collects the icon of each app that FeatureFlags lists with junk. The HashSet keeps one
        // copy of a Drawable shared by several entries. Packages with no entry in the icon map are
        // skipped, so the set can be empty, and then no icons fly.
        HashSet hashSet = new HashSet<>();
        HashMap<String, Drawable> iconMap = AppLabelProvider.instance.getIconMap();
        Iterator<AppJunkInfo> iterator = FeatureFlags.INSTANCE.getAppJunkInfos().iterator();
        while (iterator.hasNext()) {
            Drawable drawable = iconMap.get(iterator.next().packageName);
            if (drawable != null) {
                hashSet.add(drawable);
            }
        }
        ((ConstraintLayout) activity.findCachedView(R.id.rootView)).post(() -> startCleanAnimation(activity, hashSet, totalSize));
        // Package names come from three lists, in order: junk infos, cache infos, then storage
        // infos. No de-duplication is done, so a package present in two lists is passed to
        // deletePath twice.
        ArrayList<String> packageNames = new ArrayList<>();
        Objects.requireNonNull(JunkCleanManager.INSTANCE);
        // Copying the static list into a new ArrayList makes the loop below walk a snapshot rather
        // than JunkCleanManager.junkInfos itself.
        ArrayList<AppJunkInfo> junkInfos = new ArrayList<>(JunkCleanManager.junkInfos);
        // The int argument only sets the initial capacity of the ArrayList; the list still grows
        // as names are added.
        ArrayList junkPackages = new ArrayList(DensityUtils.sizeOrDefault(junkInfos, 10));
        Iterator<AppJunkInfo> it = junkInfos.iterator();
        while (it.hasNext()) {
            junkPackages.add(it.next().packageName);
        }
        packageNames.addAll(junkPackages);
        // getCacheInfos is read here for package names and again below for file paths, so each
        // cache entry contributes both its packageName and its filePath.
        List<AppJunkInfo> cacheInfos = JunkCleanManager.INSTANCE.getCacheInfos();
        ArrayList cachePackages = new ArrayList(DensityUtils.sizeOrDefault(cacheInfos, 10));
        Iterator<AppJunkInfo> it2 = cacheInfos.iterator();
        while (it2.hasNext()) {
            cachePackages.add(it2.next().packageName);
        }
        packageNames.addAll(cachePackages);
        Objects.requireNonNull(JunkCleanManager.INSTANCE);
        // Storage entries contribute only package names; none of their paths is deleted as a file
        // below.
        ArrayList<AppStorageInfo> storageInfos = new ArrayList<>(JunkCleanManager.storageInfos);
        ArrayList storagePackages = new ArrayList(DensityUtils.sizeOrDefault(storageInfos, 10));
        Iterator<AppStorageInfo> it3 = storageInfos.iterator();
        while (it3.hasNext()) {
            storagePackages.add(it3.next().packageName);
        }
        packageNames.addAll(storagePackages);
        // File paths come from cache infos and then residual infos; residual entries contribute
        // only paths, never package names.
        ArrayList<String> filePaths = new ArrayList<>();
        List<AppJunkInfo> cacheFileInfos = JunkCleanManager.INSTANCE.getCacheInfos();
        ArrayList cacheFiles = new ArrayList(DensityUtils.sizeOrDefault(cacheFileInfos, 10));
        Iterator<AppJunkInfo> it4 = cacheFileInfos.iterator();
        while (it4.hasNext()) {
            cacheFiles.add(it4.next().filePath);
        }
        filePaths.addAll(cacheFiles);
        Objects.requireNonNull(JunkCleanManager.INSTANCE);
        ArrayList<AppJunkInfo> residualInfos = new ArrayList<>(JunkCleanManager.residualInfos);
        ArrayList residualFiles = new ArrayList(DensityUtils.sizeOrDefault(residualInfos, 10));
        Iterator<AppJunkInfo> it5 = residualInfos.iterator();
        while (it5.hasNext()) {
            residualFiles.add(it5.next().filePath);
        }
        filePaths.addAll(residualFiles);

        // Every collected package name is handed to connector.deletePath in list order. Afterwards
        // sync is called once, and only when at least one name was collected, so a run with no
        // packages makes no sync call.
        CleanServiceConnector connector = new CleanServiceConnector(null);
        for (String packageName : packageNames) {
            Preconditions.concatMessage(StringDecoder.decryptSeed(new byte[]{}, new byte[]{}), packageName);
            Preconditions.requireNotNullMessage(packageName, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            connector.deletePath(packageName);
        }
        if (!packageNames.isEmpty()) {
            connector.sync();
        }
        // Paths of length zero are skipped. Each other path is wrapped in a File and passed to
        // FileUtils.delete, one at a time in list order.
        for (String filePath : filePaths) {
            Preconditions.requireNotNullMessage(filePath, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            if (filePath.length() != 0) {
                Preconditions.concatMessage(StringDecoder.decryptSeed(new byte[]{}, new byte[]{}), filePath);
                FileUtils.INSTANCE.delete(new File(filePath));
            }
        }
        // After all deletes have been issued, the current LaunchCountProvider.getCachedValue
        // result is written under KEY_SCAN_VERSION in the FeatureFlags preferences file.
        // saveScanResult then stores the same totalSize the animation counts down from.
        FeatureFlags featureFlags = FeatureFlags.INSTANCE;
        int state = LaunchCountProvider.getCachedValue();
        Objects.requireNonNull(featureFlags);
        ContentObservers.factory.openSingleProcess(FeatureFlags.PREFS_NAME).putInt(FeatureFlags.KEY_SCAN_VERSION, state);
        FeatureFlags.INSTANCE.saveScanResult(totalSize);
    }

    /**
     * Runs on the UI thread through the post in cleanJunkFiles and starts every animation on the
     * screen. It builds two independent sets: the hexagon border set, kept on the border view, and
     * the activity set of size, fade, circle and icon animators, kept in animatorSet. hashSet
     * holds the app icons to fly; any size from zero up is accepted, and the loop at the end uses
     * at most eight of them.
     */
    public static final void startCleanAnimation(JunkCleanAutoCleanActivity junkCleanAutoCleanActivity, HashSet hashSet, long totalSize) {
        Preconditions.requireNotNullParameter(junkCleanAutoCleanActivity, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(hashSet, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));

        TwoHexagonBorderView twoHexagonBorderView = (TwoHexagonBorderView) junkCleanAutoCleanActivity.findCachedView(R.id.twoHexagonBorderView);
        if (twoHexagonBorderView == null) {
            throw null;
        }

        // One linear interpolator is shared by the three border animators, which play together.
        // The first runs from 0 to 0.8 into applyFadeIn, the second from 0 to 1 into
        // applyRotation, and the third from 180 dp down to 0 into applyFadeOut, each helper being
        // called on every frame.
        LinearInterpolator interpolator = new LinearInterpolator();
        ValueAnimator outAnim = StringBuilders.createAnimator(new float[]{0.0f, 0.8f}, interpolator, 130L, 220L);
        Preconditions.requireNotNullMessage(outAnim, "");
        outAnim.addListener(new ViewStartListener(twoHexagonBorderView));
        outAnim.addUpdateListener(animation -> TwoHexagonBorderView.applyFadeIn(twoHexagonBorderView, animation));

        ValueAnimator progressAnim = StringBuilders.createAnimator(new float[]{0.0f, 1.0f}, interpolator, 130L, 3110L);
        progressAnim.addUpdateListener(animation -> TwoHexagonBorderView.applyRotation(twoHexagonBorderView, animation));

        ValueAnimator inAnim = StringBuilders.createAnimator(new float[]{DensityUtils.dp(180), 0.0f}, interpolator, 3760L, 240L);
        Preconditions.requireNotNullMessage(inAnim, "");
        inAnim.addListener(new ViewEndListener(twoHexagonBorderView));
        inAnim.addUpdateListener(animation -> TwoHexagonBorderView.applyFadeOut(twoHexagonBorderView, animation));

        // Storing this set on the border view's own animatorSet field keeps it apart from the
        // activity's animatorSet, so the activity's onStart and onStop neither pause nor resume
        // the border animation.
        AnimatorSet borderAnimatorSet = new AnimatorSet();
        twoHexagonBorderView.animatorSet = borderAnimatorSet;
        borderAnimatorSet.playTogether(outAnim, progressAnim, inAnim);
        borderAnimatorSet.start();
        ((FanScanView) junkCleanAutoCleanActivity.findCachedView(R.id.fanView)).startAnimation();

        // Applies each background color step to the root view
        final class BackgroundColorUpdater extends LambdaBase implements ValueTransform<Integer, Unit> {

            @Override
            public Unit transform(Integer value) {
                // Receives each color step produced by JunkScanBackgroundView.startColorAnimation.
                // The boxed value is unboxed through Number and applied as the root layout's
                // background. Unit.INSTANCE is returned because the ValueTransform signature
                // requires a result.
                int colorValue = ((Number) value).intValue();

                ((ConstraintLayout) junkCleanAutoCleanActivity.findCachedView(R.id.rootView)).setBackgroundColor(colorValue);

                return Unit.INSTANCE;
            }

            public BackgroundColorUpdater() {
                super(1);
            }
        }

        ((JunkScanBackgroundView) junkCleanAutoCleanActivity.findCachedView(R.id.junkScanBackgroundView)).startColorAnimation(new BackgroundColorUpdater());

        // Counts the displayed size down from the full amount to zero over 3000 ms. The animated
        // value runs from 1 to 0 and scales the size in whichever listener is chosen below.
        ValueAnimator sizeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        sizeAnimator.setDuration(3000L);
        // totalSize is formatted with formatDefault and split on spaces into a number token and a
        // unit token. The number token must parse as a float, and it alone decides which listener
        // is used below.
        List split = StringUtils.split(FileSizeFormatter.formatDefault(FileSizeFormatter.INSTANCE, totalSize, false, 2), new String[]{" "}, false, 0, 6);
        // Above 100 in its formatted unit, the count-down keeps that unit and shows a whole
        // number: 512 MB at value 0.5 shows 256 MB. At 100 or less, updateSizeText reformats the
        // scaled byte count on every frame, so the unit token is taken from each new format and
        // can change as the value falls.
        if (Float.parseFloat((String) split.get(0)) > 100.0f) {
            sizeAnimator.addUpdateListener(animation -> updateScaledSizeText(junkCleanAutoCleanActivity, split, animation));
        } else {
            sizeAnimator.addUpdateListener(animation -> updateSizeText(totalSize, junkCleanAutoCleanActivity, animation));
        }

        // Fades the size, unit and cleaning texts from 1 to 0 during its 80 ms after a 3920 ms
        // delay, ending 4000 ms after start. Its end is what moves the user on, so changing its
        // delay or duration changes how long the whole screen stays up.
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeAnimator.setStartDelay(3920L);
        fadeAnimator.setDuration(80L);
        fadeAnimator.addUpdateListener(animation -> fadeOutTexts(junkCleanAutoCleanActivity, animation));
        Preconditions.requireNotNullMessage(fadeAnimator, "");
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                // isFinishing is true when the activity was already closed, for example by the
                // toolbar home button in onOptionsItemSelected; without this check the next screen
                // would still open after the user left. Navigation carries the same totalSize the
                // screen counted down.
                if (!junkCleanAutoCleanActivity.isFinishing()) {
                    Navigator.navigate(junkCleanAutoCleanActivity, new JunkRequest(totalSize));
                    junkCleanAutoCleanActivity.finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }
        });

        // The nine fixed animators and the icon animators go into one list that is played
        // together. Each member's own start delay sets its place on the timeline: circles 1 and 2
        // at 0 ms, circle 3 at 240 ms, circles 4 and 5 at 560 ms, and circles 6 and 7 at 1000 ms.
        ArrayList<Animator> animatorList = new ArrayList<>();
        animatorList.add(sizeAnimator);
        animatorList.add(fadeAnimator);
        animatorList.add(junkCleanAutoCleanActivity.createCircle1Animator());
        animatorList.add(junkCleanAutoCleanActivity.createCircle2Animator());
        animatorList.add(junkCleanAutoCleanActivity.createCircle3Animator());
        animatorList.add(junkCleanAutoCleanActivity.createCircle4Animator());
        animatorList.add(junkCleanAutoCleanActivity.createCircle5Animator());
        animatorList.add(junkCleanAutoCleanActivity.createCircle6Animator());
        animatorList.add(junkCleanAutoCleanActivity.createCircle7Animator());

        // At most eight app icons are animated
        int iconCount = hashSet.size() <= 8 ? hashSet.size() : 8;
        // HashSet iteration order is not defined, so which app icon lands in which slot, and on
        // which path, can differ between runs. The typed array lets each case below index
        // drawables directly.
        Object[] array = hashSet.toArray(new Drawable[0]);
        if (array == null) {
            String message = StringDecoder.decryptSeed(new byte[]{}, new byte[]{});
            throw new NullPointerException(message);
        }
        Drawable[] drawables = (Drawable[]) array;
        // Each index i from 0 to iconCount - 1 picks iconImage i, drawable i, a start delay, and
        // three points measured from that view's current X and Y: the end point and two control
        // points for the PointEvaluator curve. The delays are 0, 0, 400, 600, 800, 1000, 1200 and
        // 1400 ms, so with eight icons the last one ends at 1400 + 1000 = 2400 ms.
        int i = 0;
        while (i < iconCount) {
            int next = i + 1;
            long startDelay;
            ImageView imageView;
            Drawable drawable;
            PointF endPoint;
            PointF controlPoint1;
            PointF controlPoint2;
            switch (i) {
                case 0: {
                    // Example: icon 0 at (x, y) flies to (x + 70 dp, y - 260 dp), up and to the
                    // right, with controls at (x - 40 dp, y - 20 dp) and (x - 70 dp, y - 210 dp).
                    startDelay = 0L;
                    imageView = (ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0);
                    Preconditions.requireNotNullMessage(imageView, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                    drawable = drawables[0];
                    endPoint = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0)).getX() + DensityUtils.dp(70), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0)).getY() - DensityUtils.dp(260));
                    controlPoint1 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0)).getX() - DensityUtils.dp(40), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0)).getY() - DensityUtils.dp(20));
                    controlPoint2 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0)).getX() - DensityUtils.dp(70), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0)).getY() - DensityUtils.dp(210));
                    break;
                }
                case 1: {
                    startDelay = 0L;
                    imageView = (ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage1);
                    Preconditions.requireNotNullMessage(imageView, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                    drawable = drawables[1];
                    endPoint = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage1)).getX() - DensityUtils.dp(240), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage1)).getY() + DensityUtils.dp(260));
                    controlPoint1 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage1)).getX() - DensityUtils.dp(100), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage1)).getY() - DensityUtils.dp(20));
                    controlPoint2 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage1)).getX() - DensityUtils.dp(350), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage1)).getY() + DensityUtils.dp(180));
                    break;
                }
                case 2: {
                    startDelay = 400L;
                    imageView = (ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage2);
                    Preconditions.requireNotNullMessage(imageView, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                    drawable = drawables[2];
                    endPoint = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage2)).getX() - DensityUtils.dp(300), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage2)).getY() - DensityUtils.dp(360));
                    controlPoint1 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage2)).getX() - DensityUtils.dp(40), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage2)).getY() - DensityUtils.dp(60));
                    controlPoint2 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage2)).getX() - DensityUtils.dp(350), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage2)).getY() - DensityUtils.dp(180));
                    break;
                }
                case 3: {
                    imageView = (ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage3);
                    Preconditions.requireNotNullMessage(imageView, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                    drawable = drawables[3];
                    endPoint = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage3)).getX() + DensityUtils.dp(200), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage3)).getY() + DensityUtils.dp(300));
                    controlPoint1 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage3)).getX() + DensityUtils.dp(140), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage3)).getY() - DensityUtils.dp(60));
                    controlPoint2 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage3)).getX() + DensityUtils.dp(350), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage3)).getY() + DensityUtils.dp(180));
                    // Case 3 sets its delay after its points. The order does not matter, because
                    // all the values are read only by the createIconAnimator call after the
                    // switch.
                    startDelay = 600L;
                    break;
                }
                case 4: {
                    startDelay = 800L;
                    imageView = (ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage4);
                    Preconditions.requireNotNullMessage(imageView, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                    drawable = drawables[4];
                    endPoint = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage4)).getX() - DensityUtils.dp(200), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage4)).getY() - DensityUtils.dp(400));
                    controlPoint1 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage4)).getX() - DensityUtils.dp(140), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage4)).getY());
                    controlPoint2 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage4)).getX() - DensityUtils.dp(90), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage4)).getY() - DensityUtils.dp(180));
                    break;
                }
                case 5: {
                    startDelay = 1000L;
                    imageView = (ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage5);
                    Preconditions.requireNotNullMessage(imageView, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                    drawable = drawables[5];
                    endPoint = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage5)).getX() + DensityUtils.dp(200), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage5)).getY() - DensityUtils.dp(400));
                    controlPoint1 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage5)).getX() - DensityUtils.dp(40), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage5)).getY() - DensityUtils.dp(60));
                    controlPoint2 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage5)).getX() + DensityUtils.dp(50), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage5)).getY() - DensityUtils.dp(320));
                    break;
                }
                case 6: {
                    startDelay = 1200L;
                    imageView = (ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage6);
                    Preconditions.requireNotNullMessage(imageView, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                    drawable = drawables[6];
                    endPoint = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage6)).getX() + DensityUtils.dp(100), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage6)).getY() - DensityUtils.dp(450));
                    controlPoint1 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage6)).getX() + DensityUtils.dp(200), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage6)).getY() - DensityUtils.dp(200));
                    controlPoint2 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage6)).getX() + DensityUtils.dp(200), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage6)).getY() - DensityUtils.dp(290));
                    break;
                }
                case 7: {
                    startDelay = 1400L;
                    imageView = (ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage7);
                    Preconditions.requireNotNullMessage(imageView, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                    drawable = drawables[7];
                    endPoint = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage7)).getX() - DensityUtils.dp(300), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage7)).getY() + DensityUtils.dp(300));
                    controlPoint1 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage7)).getX() - DensityUtils.dp(150), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage7)).getY() + DensityUtils.dp(30));
                    controlPoint2 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage7)).getX() - DensityUtils.dp(370), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage7)).getY() + DensityUtils.dp(230));
                    break;
                }
                default: {
                    startDelay = 0L;
                    imageView = (ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0);
                    Preconditions.requireNotNullMessage(imageView, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                    drawable = drawables[0];
                    endPoint = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0)).getX() + DensityUtils.dp(70), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0)).getY() - DensityUtils.dp(260));
                    controlPoint1 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0)).getX() - DensityUtils.dp(40), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0)).getY() - DensityUtils.dp(20));
                    controlPoint2 = new PointF(((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0)).getX() - DensityUtils.dp(70), ((ImageView) junkCleanAutoCleanActivity.findCachedView(R.id.iconImage0)).getY() - DensityUtils.dp(210));
                    break;
                }
            }
            // The animator is not started here. It joins animatorList, so it plays inside the
            // activity set and is paused and resumed with it.
            animatorList.add(junkCleanAutoCleanActivity.createIconAnimator(startDelay, imageView, drawable, endPoint, controlPoint1, controlPoint2));
            i = next;
        }
        // A new set replaces whatever animatorSet held. Storing it lets onStop pause the
        // count-down and the final navigation while the screen is hidden.
        AnimatorSet animatorSet = new AnimatorSet();
        junkCleanAutoCleanActivity.animatorSet = animatorSet;
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    /**
     * Multiplies the current animated value, which runs from 1 down to 0, by totalSize and
     * truncates the result to whole bytes. It formats that with format(..., true) and splits it on
     * spaces into number and unit. For totalSize 2,000,000 at value 0.25 the formatter receives
     * 500,000. Both tokens are written on every frame, so the unit follows the shrinking amount.
     */
    public static final void updateSizeText(long totalSize, JunkCleanAutoCleanActivity junkCleanAutoCleanActivity, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(junkCleanAutoCleanActivity, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        FileSizeFormatter instance = FileSizeFormatter.INSTANCE;
        float size = totalSize;
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        }
        List names = StringUtils.split(instance.format((long) ((Float) animatedValue * size), true), new String[]{" "}, false, 0, 6);
        ((TypefaceTextView) junkCleanAutoCleanActivity.findCachedView(R.id.sizeText)).setText((CharSequence) names.get(0));
        ((TextView) junkCleanAutoCleanActivity.findCachedView(R.id.unitText)).setText((CharSequence) names.get(1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_junk_clean_auto_clean);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        StatusBarTint tint = StatusBarTint.FACTORY.create(this);
        tint.makeStatusBarTransparent();
        tint.applyDimmedTint();
        ViewGroup rootView = (ConstraintLayout) findCachedView(R.id.rootView);
        // The status bar is made transparent and tinted, so the root layout is padded at the top
        // by the status bar height to keep its content below it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // Before any cleaning starts, the text shows the stored total from FeatureFlags, split
        // into its number and unit tokens. The screen is therefore filled even while waiting for a
        // permission answer.
        List split = StringUtils.split(FileSizeFormatter.INSTANCE.format(FeatureFlags.INSTANCE.getTotalSize(), true), new String[]{" "}, false, 0, 6);
        ((TypefaceTextView) findCachedView(R.id.sizeText)).setText((CharSequence) split.get(0));
        ((TextView) findCachedView(R.id.unitText)).setText((CharSequence) split.get(1));
        // A result of 0 from checkSelfPermission is PERMISSION_GRANTED. In that case totalSize is
        // read here on the UI thread and the clean runs on the executor. Otherwise, from API 23
        // on, permissions are requested and onRequestPermissionsResult starts the clean instead.
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decryptSeed(new byte[]{}, new byte[]{})) == 0) {
            long totalSize = FeatureFlags.INSTANCE.getTotalSize();
            ExecutorHolder.executor.execute(() -> cleanJunkFiles(this, totalSize));
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        Preconditions.requireNotNullParameter(strArr, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(iArr, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, strArr, iArr);
        // Walks names and results in parallel. Every entry that matches the required permission
        // with result 0 starts its own cleanJunkFiles run and reads totalSize afresh each time. A
        // denied or absent permission starts nothing, which leaves the screen showing its initial
        // size text.
        int length = strArr.length;
        int i2 = 0;
        while (i2 < length) {
            String permission = strArr[i2];
            int grantResult = iArr[i2];
            i2++;
            if (Preconditions.areEqual(StringDecoder.decryptSeed(new byte[]{}, new byte[]{}), permission) && grantResult == 0) {
                long totalSize = FeatureFlags.INSTANCE.getTotalSize();
                ExecutorHolder.executor.execute(() -> cleanJunkFiles(this, totalSize));
            }
        }
    }

    /**
     * Sets the fixed values used by the animators: the 1040 ms circle duration and the two shared
     * interpolators, plus the class's simple name as tag.
     */
    public JunkCleanAutoCleanActivity() {
        String simpleName = JunkCleanAutoCleanActivity.class.getSimpleName();
        Preconditions.requireNotNullMessage(simpleName, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        tag = simpleName;
        fadeDuration = 1040L;
        accelerateInterpolator = new AccelerateInterpolator();
        linearInterpolator = new LinearInterpolator();
    }

    /**
     * Moves circle 7 by translation from its layout position toward (-54 dp, -54 dp) as the
     * fraction f goes from 0 to 1. It shrinks from scale 1 to 0.4 through (1 - f) * 0.6 + 0.4 and
     * raises alpha from 0 to 0.8. At f = 0.5 the circle has scale 0.7, alpha 0.4 and an offset of
     * -27 dp on each axis.
     */
    public static final void updateCircle7(JunkCleanAutoCleanActivity junkCleanAutoCleanActivity, FloatValue floatValue, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(junkCleanAutoCleanActivity, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(floatValue, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView7)).setTranslationX(DensityUtils.dp(-54) * valueAnimator.getAnimatedFraction());
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView7)).setTranslationY(DensityUtils.dp(-54) * valueAnimator.getAnimatedFraction());
        // floatValue is overwritten with the scale on every frame and then read back for both
        // axes.
        floatValue.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.6 + 0.4);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView7)).setScaleX(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView7)).setScaleY(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView7)).setAlpha(valueAnimator.getAnimatedFraction() * 0.8f);
    }

    /**
     * Places circle 2 at the absolute point its evaluator gives and stores that point in
     * pointValue. It shrinks the circle from 1 to 0.3 through (1 - f) * 0.7 + 0.3 and raises alpha
     * from 0.2 to 0.58. Circles 1 and 3 share this exact formula, while circles 4 to 7 move by
     * translation instead.
     */
    public static final void updateCircle2(PointValue pointValue, JunkCleanAutoCleanActivity junkCleanAutoCleanActivity, FloatValue floatValue, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(pointValue, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(junkCleanAutoCleanActivity, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(floatValue, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        }
        // The animated value is the PointF the evaluator produced for this frame; a null value
        // throws rather than leaving the circle where it is.
        pointValue.value = (PointF) animatedValue;
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView2)).setX(((PointF) pointValue.value).x);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView2)).setY(((PointF) pointValue.value).y);
        floatValue.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView2)).setScaleX(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView2)).setScaleY(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView2)).setAlpha((valueAnimator.getAnimatedFraction() * 0.38f) + 0.2f);
    }

    /**
     * Puts the icon at the evaluator's point for this frame and applies one value to alpha and to
     * both scales.
     */
    public static final void updateIconPosition(ImageView imageView, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(imageView, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        }
        PointF position = (PointF) animatedValue;
        imageView.setX(position.x);
        imageView.setY(position.y);
        // Grow in during the first fifth, shrink out during the last quarter
        float scale;
        // Worked values: f = 0.1 gives 0.5, f = 0.5 gives 1, f = 0.9 gives 1 - 0.15 * 4 = 0.4, and
        // f = 1 gives 0, so each icon ends invisible at its end point.
        if (valueAnimator.getAnimatedFraction() < 0.2) {
            scale = valueAnimator.getAnimatedFraction() * 5;
        } else if (valueAnimator.getAnimatedFraction() >= 0.75) {
            scale = 1 - (valueAnimator.getAnimatedFraction() - 0.75f) * 4;
        } else {
            scale = 1.0f;
        }
        imageView.setAlpha(scale);
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
    }

    /**
     * Used only when the formatted number exceeds 100. The number token is parsed again on every
     * frame, multiplied by the animated value and cast to int, which truncates: 512 at 0.333 gives
     * 170. The unit token stays fixed for the whole count-down.
     */
    public static final void updateScaledSizeText(JunkCleanAutoCleanActivity junkCleanAutoCleanActivity, List split, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(junkCleanAutoCleanActivity, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(split, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        TextView sizeText = (TypefaceTextView) junkCleanAutoCleanActivity.findCachedView(R.id.sizeText);
        float size = Float.parseFloat((String) split.get(0));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        }
        sizeText.setText(String.valueOf((int) (((Float) animatedValue).floatValue() * size)));
        ((TextView) junkCleanAutoCleanActivity.findCachedView(R.id.unitText)).setText((CharSequence) split.get(1));
    }

    /**
     * Applies the same animated value, from 1 down to 0, as alpha to the size, unit and cleaning
     * texts, so all three vanish together in the 80 ms before navigation.
     */
    public static final void fadeOutTexts(JunkCleanAutoCleanActivity junkCleanAutoCleanActivity, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(junkCleanAutoCleanActivity, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        TextView sizeText = (TypefaceTextView) junkCleanAutoCleanActivity.findCachedView(R.id.sizeText);
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        }
        sizeText.setAlpha((Float) animatedValue);
        TextView unitText = (TextView) junkCleanAutoCleanActivity.findCachedView(R.id.unitText);
        Object unitAlpha = valueAnimator.getAnimatedValue();
        if (unitAlpha == null) {
            throw new NullPointerException(StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        }
        unitText.setAlpha((Float) unitAlpha);
        TextView cleaningText = (TextView) junkCleanAutoCleanActivity.findCachedView(R.id.cleaningText);
        Object cleaningAlpha = valueAnimator.getAnimatedValue();
        if (cleaningAlpha == null) {
            throw new NullPointerException(StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        }
        cleaningText.setAlpha((Float) cleaningAlpha);
    }

    /**
     * Same scheme as circle 4 with a larger offset. Circle 5 slides toward (-24 dp, -67 dp),
     * shrinks from 1 to 0.3 and fades in to alpha 0.8; at f = 1 it sits at the full offset with
     * scale 0.3.
     */
    public static final void updateCircle5(JunkCleanAutoCleanActivity junkCleanAutoCleanActivity, FloatValue floatValue, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(junkCleanAutoCleanActivity, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(floatValue, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView5)).setTranslationX(DensityUtils.dp(-24) * valueAnimator.getAnimatedFraction());
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView5)).setTranslationY(DensityUtils.dp(-67) * valueAnimator.getAnimatedFraction());
        floatValue.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView5)).setScaleX(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView5)).setScaleY(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView5)).setAlpha(valueAnimator.getAnimatedFraction() * 0.8f);
    }

    /**
     * Identical to updateCircle2 but for circle 1, whose points come from the single-control
     * PointBezierEvaluator set up in createCircle1Animator.
     */
    public static final void updateCircle1(PointValue pointValue, JunkCleanAutoCleanActivity junkCleanAutoCleanActivity, FloatValue floatValue, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(pointValue, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(junkCleanAutoCleanActivity, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(floatValue, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        }
        pointValue.value = (PointF) animatedValue;
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView1)).setX(((PointF) pointValue.value).x);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView1)).setY(((PointF) pointValue.value).y);
        floatValue.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView1)).setScaleX(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView1)).setScaleY(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView1)).setAlpha((valueAnimator.getAnimatedFraction() * 0.38f) + 0.2f);
    }

    /**
     * Circle 4 slides by translation toward (-10 dp, -45 dp) with scale (1 - f) * 0.7 + 0.3 and
     * alpha f * 0.8. Translations start at zero, so the move is relative to wherever the layout
     * placed the circle.
     */
    public static final void updateCircle4(JunkCleanAutoCleanActivity junkCleanAutoCleanActivity, FloatValue floatValue, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(junkCleanAutoCleanActivity, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(floatValue, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView4)).setTranslationX(DensityUtils.dp(-10) * valueAnimator.getAnimatedFraction());
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView4)).setTranslationY(DensityUtils.dp(-45) * valueAnimator.getAnimatedFraction());
        floatValue.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView4)).setScaleX(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView4)).setScaleY(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView4)).setAlpha(valueAnimator.getAnimatedFraction() * 0.8f);
    }

    /**
     * Circle 6 is the only translated circle that moves right, toward (+63.7 dp, -36 dp); dpF
     * keeps the fractional dp value.
     */
    public static final void updateCircle6(JunkCleanAutoCleanActivity junkCleanAutoCleanActivity, FloatValue floatValue, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(junkCleanAutoCleanActivity, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(floatValue, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView6)).setTranslationX(DensityUtils.dpF(63.7f) * valueAnimator.getAnimatedFraction());
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView6)).setTranslationY(DensityUtils.dp(-36) * valueAnimator.getAnimatedFraction());
        floatValue.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView6)).setScaleX(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView6)).setScaleY(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView6)).setAlpha(valueAnimator.getAnimatedFraction() * 0.8f);
    }

    /**
     * Same as updateCircle2 but for circle 3, following the path set in createCircle3Animator.
     */
    public static final void updateCircle3(PointValue pointValue, JunkCleanAutoCleanActivity junkCleanAutoCleanActivity, FloatValue floatValue, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(pointValue, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(junkCleanAutoCleanActivity, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(floatValue, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        }
        pointValue.value = (PointF) animatedValue;
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView3)).setX(((PointF) pointValue.value).x);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView3)).setY(((PointF) pointValue.value).y);
        floatValue.value = (float) ((1 - valueAnimator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView3)).setScaleX(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView3)).setScaleY(floatValue.value);
        ((CircleView) junkCleanAutoCleanActivity.findCachedView(R.id.circleView3)).setAlpha((valueAnimator.getAnimatedFraction() * 0.38f) + 0.2f);
    }

    /**
     * Alpha is set to zero and the view made visible before the animator is returned, so the
     * circle takes part in layout but stays unseen until its first frame. The animator waits 1000
     * ms, then runs from 0 to 1 for fadeDuration (1040 ms), feeding updateCircle7, and ends at
     * 2040 ms.
     */
    public final Animator createCircle7Animator() {
        ((CircleView) findCachedView(R.id.circleView7)).setAlpha(0.0f);
        View view = (CircleView) findCachedView(R.id.circleView7);
        Preconditions.requireNotNullMessage(view, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        view.setVisibility(View.VISIBLE);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(this.fadeDuration);
        ofFloat.setStartDelay(1000L);
        FloatValue floatValue = StringBuilders.applyInterpolator(ofFloat, this.accelerateInterpolator);
        ofFloat.addUpdateListener(animation -> updateCircle7(this, floatValue, animation));
        Preconditions.requireNotNullMessage(ofFloat, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        ofFloat.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Resetting alpha to 0 on end makes the circle disappear instead of staying at its
                // final alpha of 0.8.
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findCachedView(R.id.circleView7)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }
        });
        return ofFloat;
    }

    /**
     * Builds circle 2's path from its current position to (x - 130 dp, y + 55 dp), bent by
     * PointEvaluator through controls at (x - 70 dp, y + 10 dp) and (x - 90 dp, y + 30 dp).
     * Positions are read with getX and getY when this runs, so the path is fixed from wherever the
     * circle is at that moment. There is no start delay.
     */
    public final Animator createCircle2Animator() {
        ((CircleView) findCachedView(R.id.circleView2)).setAlpha(0.0f);
        View view = (CircleView) findCachedView(R.id.circleView2);
        Preconditions.requireNotNullMessage(view, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        view.setVisibility(View.VISIBLE);

        float x = ((CircleView) findCachedView(R.id.circleView2)).getX();
        float dp = DensityUtils.dp(70);
        float y = ((CircleView) findCachedView(R.id.circleView2)).getY();
        float dp2 = DensityUtils.dp(10);
        PointF pointF = new PointF(x - dp, y + dp2);
        float x2 = ((CircleView) findCachedView(R.id.circleView2)).getX();
        float dp3 = DensityUtils.dp(90);
        float y2 = ((CircleView) findCachedView(R.id.circleView2)).getY();
        float dp4 = DensityUtils.dp(30);
        PointEvaluator pointEvaluator = new PointEvaluator(pointF, new PointF(x2 - dp3, y2 + dp4));

        Object[] objArr = new Object[2];
        objArr[0] = new PointF(((CircleView) findCachedView(R.id.circleView2)).getX(), ((CircleView) findCachedView(R.id.circleView2)).getY());
        objArr[1] = new PointF(((CircleView) findCachedView(R.id.circleView2)).getX() - DensityUtils.dp(130), ((CircleView) findCachedView(R.id.circleView2)).getY() + DensityUtils.dp(55));
        ValueAnimator ofObject = ObjectAnimator.ofObject(pointEvaluator, objArr);
        ofObject.setDuration(this.fadeDuration);

        FloatValue floatValue = StringBuilders.applyInterpolator(ofObject, this.accelerateInterpolator);

        // pointValue receives the latest point on each frame from updateCircle2.
        PointValue pointValue = new PointValue<>();

        ofObject.addUpdateListener(animation -> updateCircle2(pointValue, this, floatValue, animation));
        Preconditions.requireNotNullMessage(ofObject, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));

        ofObject.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Resetting alpha on end hides the circle, which would otherwise stay at its final
                // alpha of 0.58.
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findCachedView(R.id.circleView2)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }
        });
        return ofObject;
    }

    /**
     * Assigns the drawable, shows the view, and returns an unstarted animator. The animator moves
     * the view from its current X and Y to endPoint through the two control points, linearly over
     * 1000 ms after startDelay. ShowViewOnStartListener sets VISIBLE again when the animator
     * starts, and updateIconPosition handles position, alpha and scale on each frame.
     */
    public final Animator createIconAnimator(long startDelay, ImageView imageView, Drawable drawable, PointF endPoint, PointF controlPoint1, PointF controlPoint2) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(drawable);
        ValueAnimator ofObject = ObjectAnimator.ofObject(new PointEvaluator(controlPoint1, controlPoint2), new PointF(imageView.getX(), imageView.getY()), endPoint);
        ofObject.setInterpolator(this.linearInterpolator);
        ofObject.setStartDelay(startDelay);
        ofObject.setDuration(1000L);
        Preconditions.requireNotNullMessage(ofObject, "");
        ofObject.addListener(new ShowViewOnStartListener(imageView));
        ofObject.addUpdateListener(animation -> updateIconPosition(imageView, animation));
        Preconditions.requireNotNullMessage(ofObject, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        return ofObject;
    }

    /**
     * Returns the cached view for the id or, on a miss, calls findViewById and caches a non-null
     * result. An id that is not found returns null and is looked up again on the next call.
     */
    public View findCachedView(int i) {

        Map<Integer, View> cachedViewMap = viewCache;

        View resultView = cachedViewMap.get(i);

        if (resultView == null) {
            View foundView = findViewById(i);
            resultView = foundView;
            if (foundView != null) {
                cachedViewMap.put(i, foundView);
            }
        }
        return resultView;
    }

    /**
     * Same setup as circle 7, with a 1000 ms delay, feeding updateCircle6; both circles run
     * together from 1000 to 2040 ms.
     */
    public final Animator createCircle6Animator() {
        ((CircleView) findCachedView(R.id.circleView6)).setAlpha(0.0f);
        View view = (CircleView) findCachedView(R.id.circleView6);
        Preconditions.requireNotNullMessage(view, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        view.setVisibility(View.VISIBLE);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(this.fadeDuration);
        ofFloat.setStartDelay(1000L);
        FloatValue floatValue = StringBuilders.applyInterpolator(ofFloat, this.accelerateInterpolator);
        ofFloat.addUpdateListener(animation -> updateCircle6(this, floatValue, animation));
        Preconditions.requireNotNullMessage(ofFloat, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        ofFloat.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findCachedView(R.id.circleView6)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }
        });
        return ofFloat;
    }

    /**
     * Starts at 560 ms, together with circle 5, and ends at 1600 ms. It feeds updateCircle4 and
     * hides the circle again on end.
     */
    public final Animator createCircle4Animator() {
        ((CircleView) findCachedView(R.id.circleView4)).setAlpha(0.0f);
        View view = (CircleView) findCachedView(R.id.circleView4);
        Preconditions.requireNotNullMessage(view, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        view.setVisibility(View.VISIBLE);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(this.fadeDuration);
        ofFloat.setStartDelay(560L);
        FloatValue floatValue = StringBuilders.applyInterpolator(ofFloat, this.accelerateInterpolator);
        ofFloat.addUpdateListener(animation -> updateCircle4(this, floatValue, animation));
        Preconditions.requireNotNullMessage(ofFloat, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));

        ofFloat.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findCachedView(R.id.circleView4)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }
        });
        return ofFloat;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the resolved item id is the home id, the activity finishes. That makes isFinishing
        // true, which the fade animator's end handler checks before navigating. The call still
        // falls through to super.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the activity set paused in onStop. The field is null before the first
        // startCleanAnimation, hence the check. The border animators are not in this set.
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing while hidden holds the count-down and the fade. Because navigation fires from
        // the fade's end, the next screen opens only after the user returns and onStart resumes
        // the set.
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.pause();
        }
    }

    /**
     * Circle 1 moves from its current point to (x + 161 dp, y - 97 dp) along a
     * PointBezierEvaluator curve with one control at (x + 48 dp, y - 70 dp). It starts immediately
     * and lasts 1040 ms.
     */
    public final Animator createCircle1Animator() {
        ((CircleView) findCachedView(R.id.circleView1)).setAlpha(0.0f);
        View view = (CircleView) findCachedView(R.id.circleView1);
        Preconditions.requireNotNullMessage(view, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        view.setVisibility(View.VISIBLE);

        float x = ((CircleView) findCachedView(R.id.circleView1)).getX();
        float dp = DensityUtils.dp(48);
        float y = ((CircleView) findCachedView(R.id.circleView1)).getY();
        float dp2 = DensityUtils.dp(70);
        PointBezierEvaluator pointBezierEvaluator = new PointBezierEvaluator(new PointF(x + dp, y - dp2));
        Object[] objArr = new Object[2];
        objArr[0] = new PointF(((CircleView) findCachedView(R.id.circleView1)).getX(), ((CircleView) findCachedView(R.id.circleView1)).getY());
        objArr[1] = new PointF(((CircleView) findCachedView(R.id.circleView1)).getX() + DensityUtils.dp(161), ((CircleView) findCachedView(R.id.circleView1)).getY() - DensityUtils.dp(97));
        ValueAnimator ofObject = ObjectAnimator.ofObject(pointBezierEvaluator, objArr);
        ofObject.setDuration(this.fadeDuration);

        FloatValue floatValue = StringBuilders.applyInterpolator(ofObject, this.accelerateInterpolator);
        PointValue pointValue = new PointValue<>();

        ofObject.addUpdateListener(animation -> updateCircle1(pointValue, this, floatValue, animation));

        Preconditions.requireNotNullMessage(ofObject, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        ofObject.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findCachedView(R.id.circleView1)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }
        });
        return ofObject;
    }

    /**
     * Circle 3 starts 240 ms in and moves to (x + 115 dp, y + 60 dp) through PointEvaluator
     * controls at (x + 30 dp, y + 30 dp) and (x + 120 dp, y + 30 dp), ending at 1280 ms.
     */
    public final Animator createCircle3Animator() {
        ((CircleView) findCachedView(R.id.circleView3)).setAlpha(0.0f);
        View view = (CircleView) findCachedView(R.id.circleView3);
        Preconditions.requireNotNullMessage(view, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        view.setVisibility(View.VISIBLE);
        float x = ((CircleView) findCachedView(R.id.circleView3)).getX();
        float dp = DensityUtils.dp(30);
        float y = ((CircleView) findCachedView(R.id.circleView3)).getY();
        float dp2 = DensityUtils.dp(30);
        PointF pointF = new PointF(x + dp, y + dp2);
        float x2 = ((CircleView) findCachedView(R.id.circleView3)).getX();
        float dp3 = DensityUtils.dp(120);
        float y2 = ((CircleView) findCachedView(R.id.circleView3)).getY();
        float dp4 = DensityUtils.dp(30);
        PointEvaluator pointEvaluator = new PointEvaluator(pointF, new PointF(x2 + dp3, y2 + dp4));
        Object[] objArr = new Object[2];
        objArr[0] = new PointF(((CircleView) findCachedView(R.id.circleView3)).getX(), ((CircleView) findCachedView(R.id.circleView3)).getY());
        objArr[1] = new PointF(((CircleView) findCachedView(R.id.circleView3)).getX() + DensityUtils.dp(115), ((CircleView) findCachedView(R.id.circleView3)).getY() + DensityUtils.dp(60));
        ValueAnimator ofObject = ObjectAnimator.ofObject(pointEvaluator, objArr);
        ofObject.setDuration(this.fadeDuration);
        ofObject.setStartDelay(240L);
        FloatValue floatValue = StringBuilders.applyInterpolator(ofObject, this.accelerateInterpolator);
        PointValue pointValue = new PointValue<>();
        ofObject.addUpdateListener(animation -> updateCircle3(pointValue, this, floatValue, animation));
        Preconditions.requireNotNullMessage(ofObject, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));

        ofObject.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findCachedView(R.id.circleView3)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }
        });
        return ofObject;
    }

    /**
     * Uses the same 560 ms delay as createCircle4Animator, so circles 4 and 5 slide out as a pair;
     * this one feeds updateCircle5.
     */
    public final Animator createCircle5Animator() {
        ((CircleView) findCachedView(R.id.circleView5)).setAlpha(0.0f);
        View view = (CircleView) findCachedView(R.id.circleView5);
        Preconditions.requireNotNullMessage(view, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        view.setVisibility(View.VISIBLE);
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(this.fadeDuration);
        ofFloat.setStartDelay(560L);
        FloatValue floatValue = StringBuilders.applyInterpolator(ofFloat, this.accelerateInterpolator);
        ofFloat.addUpdateListener(animation -> updateCircle5(this, floatValue, animation));
        Preconditions.requireNotNullMessage(ofFloat, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        ofFloat.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
                ((CircleView) JunkCleanAutoCleanActivity.this.findCachedView(R.id.circleView5)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
            }
        });
        return ofFloat;
    }
}
