/*
 * Stops the apps whose package names arrive in the intent and plays an animation that walks
 * through them. onCreate kills each package, seeds a shared color array with defaults, loads app
 * icons and hands them to a background task that swaps in palette colors. After the first layout
 * it animates the background and the hexagon view together. It then starts the bottom view: at
 * once if palettes are ready, through pendingCallback when extraction finishes, or with the
 * defaults after a short delay. The volatile fields carry this hand-off between the worker thread
 * and the UI thread.
 */
package com.oh.app.modules.batterysaver;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.batterysaver.view.OptimizeHexagonView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import nc.renaelcrepus.appcache.BackgroundAppKiller;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BatterySaverCountAnimator;
import nc.renaelcrepus.appcache.DisplayUtils;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.ItemRecord;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.PendingPaletteCallback;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class BatterySaverOptimizeActivity extends BaseDialogActivity {
    // 要优化的包
    public static final String EXTRA_PACKAGE_NAMES = StringDecoder
            .decode(new byte[]{}, new byte[]{});

    /**
     * Milliseconds the fallback waits for palettes before the bottom view starts with default
     * colors.
     */
    public final long animationDelay;
    /**
     * Set by extractPalettes on a worker thread and read on the UI and executor threads, hence
     * volatile.
     */
    public volatile boolean dataLoaded;
    /**
     * Registered by the layout listener while palettes are pending; extractPalettes calls it when
     * done, and the fallback clears it so a later extraction does not start the bottom view again.
     */
    public volatile PaletteCallback pendingCallback;

    /**
     * Maps view ids to views already found, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache;

    public BatterySaverOptimizeActivity() {
        viewCache = new LinkedHashMap<>();
        animationDelay = 200L;
    }

    public static final void updateBottomView(BatterySaverOptimizeActivity batterySaverOptimizeActivity, List list, AtomicReferenceArray atomicReferenceArray, int i) {
        ((OptimizeBottomView) batterySaverOptimizeActivity.findCachedView(R.id.batterySaverOptimizeBottomView)).playOptimizeAnimation(list, atomicReferenceArray, i);
    }

    /**
     * Runs on the executor so the sleep does not block the UI thread; after 200 ms, if palettes
     * are still missing, it clears the callback and starts the bottom view on the UI thread with
     * whatever colors the array holds.
     */
    public static final void scheduleBottomUpdate(BatterySaverOptimizeActivity batterySaverOptimizeActivity, List list, AtomicReferenceArray atomicReferenceArray, int i) {
        try {
            Thread.sleep(batterySaverOptimizeActivity.animationDelay);
            // palettes still not ready: show the defaults instead of waiting
            if (!batterySaverOptimizeActivity.dataLoaded) {
                batterySaverOptimizeActivity.pendingCallback = null;
                batterySaverOptimizeActivity.runOnUiThread(() -> updateBottomView(batterySaverOptimizeActivity, list, atomicReferenceArray, i));
            }
        } catch (Throwable thrown) {
            // Any throwable, including an interruption of the sleep, is rethrown unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // red to orange in the first half, orange to green in the second half
    public static final void applyBackgroundColor(ArgbEvaluator argbEvaluator, int startColor, int middleColor, int endColor, BatterySaverOptimizeActivity activity, ValueAnimator valueAnimator) {
        Object p;
        // The animated value runs linearly from 0 to 2, so a fraction up to 0.5 means a value up
        // to 1, used as is; past that, 1 is subtracted. At fraction 0.75 the value is 1.5, and the
        // color sits halfway between orange and green.
        if (valueAnimator.getAnimatedFraction() <= 0.5d) {
            Object animatedValue = valueAnimator.getAnimatedValue();
            p = argbEvaluator.evaluate((Float) animatedValue, startColor, middleColor);
        } else {
            Object animatedValue = valueAnimator.getAnimatedValue();
            p = argbEvaluator.evaluate(((Float) animatedValue) - 1, middleColor, endColor);
        }
        Integer num = (Integer) p;
        ((ConstraintLayout) activity.findCachedView(R.id.rootView)).setBackgroundColor(num);
    }

    /**
     * Runs on the executor. Bitmaps are in the same order as the package names, so index i of
     * palettes belongs to the same app; a null bitmap or any exception leaves that slot's default
     * colors.
     */
    public static final void extractPalettes(ArrayList bitmaps, AtomicReferenceArray palettes, BatterySaverOptimizeActivity activity) {
        int size = bitmaps.size();
        for (int i = 0; i < size; i++) {
            try {
                Bitmap bitmap = (Bitmap) bitmaps.get(i);
                if (bitmap != null) {
                    Palette.Builder builder = new Palette.Builder(bitmap);
                    // Up to three colors per icon, matching the three defaults; a null swatch is
                    // stored as -1.
                    builder.maximumColorCount(3);
                    Palette result = builder.generate();
                    List<Palette.Swatch> unmodifiableList = Collections.unmodifiableList(result.getSwatches());
                    int count = unmodifiableList.size();
                    int[] colors = new int[count];
                    int index = 0;
                    for (Palette.Swatch swatch : unmodifiableList) {
                        int next = index + 1;
                        colors[index] = swatch == null ? -1 : swatch.getRgb();
                        index = next;
                    }
                    // An icon with no swatches keeps its defaults, so a stored array is never
                    // empty but may hold fewer than three colors.
                    if (count != 0 ? true : false) {
                        palettes.set(i, colors);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Marks palettes ready and, if the layout listener has already registered a callback,
        // notifies it.
        activity.dataLoaded = true;
        PaletteCallback paletteCallback = activity.pendingCallback;
        if (paletteCallback != null) {
            paletteCallback.onReady();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_battery_saver_optimize);
        StatusBarTint create = StatusBarTint.FACTORY.create(this);
        create.makeStatusBarTransparent();
        create.applyDimmedTint();
        ((ConstraintLayout) findCachedView(R.id.rootView)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        Intent intent = getIntent();
        ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra(EXTRA_PACKAGE_NAMES);
        // With no package names, the layout is shown but nothing is killed or animated.
        if (stringArrayListExtra == null || stringArrayListExtra.isEmpty()) {
            return;
        }
        // stop the chosen apps; the animation below shows them one by one
        for (String packageName : stringArrayListExtra) {
            BackgroundAppKiller.killApp(new ItemRecord(packageName, 0));
        }
        // default colors until the real palettes are extracted
        AtomicReferenceArray atomicReferenceArray = new AtomicReferenceArray(stringArrayListExtra.size());
        int length = atomicReferenceArray.length();
        for (int i = 0; i < length; i++) {
            atomicReferenceArray.set(i, new int[]{-1, -16777216, -7829368});
        }
        ArrayList bitmaps = new ArrayList();
        List slice;
        // At most ten icons are loaded; longer lists use only a leading slice of the names, so
        // bitmaps can be shorter than the color array.
        if (stringArrayListExtra.size() <= 10) {
            slice = stringArrayListExtra;
        } else {
            slice = stringArrayListExtra.subList(0, 9);
        }
        Iterator it = slice.iterator();
        while (it.hasNext()) {
            String packageName = (String) it.next();
            try {
                // 128 is PackageManager.GET_META_DATA; a missing package or a failed icon load
                // adds null, so positions stay aligned with the package list.
                ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(packageName, 128);
                PackageManager packageManager = getPackageManager();
                Drawable loadIcon;
                loadIcon = applicationInfo.loadIcon(packageManager);
                bitmaps.add(DisplayUtils.drawableToBitmap(loadIcon));
            } catch (Exception e) {
                bitmaps.add(null);
            }
        }
        // Extraction runs off the UI thread and may finish before or after the layout listener
        // below runs.
        ExecutorHolder.executor.execute(() -> extractPalettes(bitmaps, atomicReferenceArray, this));
        ((ConstraintLayout) findCachedView(R.id.rootView)).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ((ConstraintLayout) findCachedView(R.id.rootView)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BatterySaverOptimizeActivity batterySaverOptimizeActivity = BatterySaverOptimizeActivity.this;
                List list = bitmaps;
                AtomicReferenceArray array = atomicReferenceArray;
                int size = stringArrayListExtra.size();
                int color = ContextCompat.getColor(batterySaverOptimizeActivity, (int) R.color.primary_red_top);
                int color2 = ContextCompat.getColor(batterySaverOptimizeActivity, (int) R.color.orange);
                int color3 = ContextCompat.getColor(batterySaverOptimizeActivity, (int) R.color.primary_green);
                ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 2.0f});
                // Duration scales with the number of loaded icons at 2100 ms each, so three icons
                // give 6300 ms; the hexagon animator uses the same length, so both finish
                // together.
                ofFloat.setDuration(list.size() * 2100L);
                ofFloat.setInterpolator(new LinearInterpolator());
                ofFloat.addUpdateListener(animation -> BatterySaverOptimizeActivity.applyBackgroundColor(argbEvaluator, color, color2, color3, batterySaverOptimizeActivity, animation));
                ObjectAnimator duration = ObjectAnimator.ofFloat((OptimizeHexagonView) batterySaverOptimizeActivity.findCachedView(R.id.optimizeHexagonView), StringDecoder.decode(new byte[]{}, new byte[]{}), new float[]{0.0f, 1.0f}).setDuration(list.size() * 2100L);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ofFloat, duration);
                animatorSet.start();
                ((OptimizeBottomView) batterySaverOptimizeActivity.findCachedView(R.id.batterySaverOptimizeBottomView)).setAnimatorListener(new BatterySaverCountAnimator(batterySaverOptimizeActivity, size));
                // If palettes are ready the bottom view starts now; otherwise the callback waits
                // for extraction, and the delayed task covers a slow extraction.
                if (batterySaverOptimizeActivity.dataLoaded) {
                    ((OptimizeBottomView) batterySaverOptimizeActivity.findCachedView(R.id.batterySaverOptimizeBottomView)).playOptimizeAnimation(list, array, size);
                } else {
                    batterySaverOptimizeActivity.pendingCallback = new PendingPaletteCallback(batterySaverOptimizeActivity, list, array, size);
                    ExecutorHolder.executor.execute(() -> scheduleBottomUpdate(batterySaverOptimizeActivity, list, array, size));
                }
                TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
    }

    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view;
        // A cached view is reused; a lookup that finds nothing is not cached, so the next call
        // searches again.
        if ((view = cache.get(id)) == null) {
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                cache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes when the selected item resolves to the home button; the super call runs in
        // every case.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }

    public interface PaletteCallback {
        void onReady();
    }
}
