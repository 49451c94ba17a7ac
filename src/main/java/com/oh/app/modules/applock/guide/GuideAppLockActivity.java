/*
 * Shows a setup screen that lists installed apps so the user can choose which ones to lock. The
 * chosen package names go into the shared AppLockGuideState list, and then
 * GuidePasswordSetActivity opens. onCreate starts two executor jobs and one AsyncTask. The jobs
 * fill the labels, icons and packageLabels maps, and each counts down a shared two-count latch.
 * The task waits on that latch, builds a suggested list and an other list, then on the main thread
 * sorts them and loads them into the adapter with a preselection. Each tap on a row toggles that
 * package in the adapter's selection and calls updateNextButton, which sets the next button's
 * state and count text.
 */
package com.oh.app.modules.applock.guide;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.FlashButton;
import com.oh.app.view.OverScrollLayout;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.AppLockGuideState;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.LinkedStateActivity;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.eeb.moc.ColorExtractor;

public final class GuideAppLockActivity extends LinkedStateActivity {
    /**
     * Filled lazily by findCachedView. Only ids that resolved to a view are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Set in onCreate and hidden there. LoadAppsTask shows it in onPreExecute and hides it again
     * in onPostExecute.
     */
    public ProgressBar progressBar;
    /**
     * Caps the order numbers given to alias-map packages in doInBackground. With 6, at most six
     * labelled alias-map packages become suggestions, numbered 1 to 6.
     */
    public int suggestedLimit = 6;
    /**
     * Null until onCreate creates it. onNextClicked, updateNextButton and onPostExecute all throw
     * if it is still unset.
     */
    public AppListAdapter adapter;
    /**
     * Maps package name to display label and is filled by loadLabelsAndIcons. Its key set decides
     * which packages can appear in either list. compareByLabel and onBindViewHolder read it on the
     * main thread.
     */
    public final HashMap<String, String> labels = new HashMap<>();
    public final HashMap<String, Drawable> icons = new HashMap<>();
    /**
     * Filled from ColorExtractor.buildAliasMap. Its insertion order sets the order of suggestions,
     * and its values become the description text on suggested rows.
     */
    public final LinkedHashMap<String, String> packageLabels = new LinkedHashMap<>();
    /**
     * Sorts the suggested entries by their order field.
     */
    public final Comparator<AppEntry> orderComparator = GuideAppLockActivity::compareEntries;
    /**
     * Sorts the other entries by the label found in this activity's labels map, not by the entry's
     * own label field.
     */
    public final Comparator<AppEntry> labelComparator = (first, second) -> compareByLabel(this, first, second);
    public FlashButton nextButton;
    /**
     * Kept so onDestroy can cancel the load if it has not finished.
     */
    public LoadAppsTask loadTask;

    /**
     * Sorts ascending by order, with entries whose package name is empty placed first. For
     * example, empty vs "a" gives -1, "a" vs empty gives 1, and orders 2 vs 5 give -1. Two empty
     * names, or equal orders, give 0. The ints are compared directly rather than subtracted, so an
     * order of Integer.MAX_VALUE cannot overflow.
     */
    public static final int compareEntries(AppEntry first, AppEntry second) {
        boolean firstEmpty = TextUtils.isEmpty(first.packageName);
        int greater = 1;
        if (!firstEmpty || !TextUtils.isEmpty(second.packageName)) {
            if (!TextUtils.isEmpty(first.packageName)) {
                if (TextUtils.isEmpty(second.packageName)) {
                    return greater;
                }
                int firstOrder = first.order;
                int secondOrder = second.order;
                if (firstOrder == secondOrder) {
                    return 0;
                }
                if (firstOrder >= secondOrder) {
                    return greater;
                }
            }
            return -1;
        }
        return 0;
    }

    /**
     * Fades the toolbar background in as the app bar collapses, using alpha = |offset| / (0.8 *
     * totalScrollRange). With a range of 500 and an offset of -200, alpha is 200 / 400 = 0.5, and
     * it reaches 1 at offset -400, before the bar is fully collapsed.
     */
    public static final void onAppBarOffsetChanged(GuideAppLockActivity activity, AppBarLayout layout, int offset) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View toolbarAlphaBgView = activity.findCachedView(R.id.toolbarBackground);
        float offsetAbs = Math.abs(offset);
        int totalScrollRange = layout.getTotalScrollRange();
        float scaledOffset = offsetAbs * 1.0F;
        float fadeRange = (float) totalScrollRange * 0.8F;
        toolbarAlphaBgView.setAlpha(scaledOffset / fadeRange);
    }

    /**
     * A package with no entry in labels sorts before any labelled one, and two unlabelled packages
     * tie. Otherwise the result of StringUtils.compareStrings is reduced to -1, 0 or 1.
     */
    public static final int compareByLabel(GuideAppLockActivity activity, AppEntry first, AppEntry second) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String firstLabel = activity.labels.get(first.packageName);
        String secondLabel = activity.labels.get(second.packageName);
        if (firstLabel == null && secondLabel == null) {
            return 0;
        } else if (firstLabel == null) {
            return -1;
        } else if (secondLabel == null) {
            return 1;
        } else {
            int result = StringUtils.compareStrings(firstLabel, secondLabel, true);
            return result > 0 ? 1 : (result < 0 ? -1 : 0);
        }
    }

    /**
     * Does nothing while no app is selected. Otherwise it stores the selection as the guide
     * state's list, opens GuidePasswordSetActivity and finishes this screen.
     */
    public static final void onNextClicked(GuideAppLockActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppListAdapter listAdapter = activity.adapter;
        if (listAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        if (listAdapter.getSelectedCount() == 0) {
            return;
        }

        AppListAdapter selectionAdapter = activity.adapter;
        if (selectionAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Copied so that the extra package added on some devices goes only into the stored list,
        // not into the adapter's selection.
        ArrayList<String> packages = new ArrayList<>(selectionAdapter.selectedPackages);

        // When ColorExtractor.isUnsupportedManufacturer is true, one fixed package name is
        // appended to the list.
        if (ColorExtractor.isUnsupportedManufacturer()) {
            packages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        AppLockGuideState appState = AppLockGuideState.INSTANCE;
        Preconditions.requireNotNullParameter(packages, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Clearing first means the shared list ends up holding exactly this selection.
        // LoadAppsTask reads that list the next time the screen opens and adds those packages to
        // the suggestions.
        AppLockGuideState.history.clear();
        AppLockGuideState.history.addAll(packages);
        activity.startActivity(new Intent(activity, GuidePasswordSetActivity.class));
        activity.finish();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        AppListAdapter countAdapter = activity.adapter;
        if (countAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Runs after finish(), which does not tear the activity down at once, so the adapter is
        // still set. The count comes from the adapter, so it excludes the appended extra package.
        DensityUtils.reportCount(countAdapter.getSelectedCount());
        TaskExecutor.prepare();
    }

    /**
     * Sets the next button to one of two states. With nothing selected it is not clickable, uses
     * the disabled background, stops the flash and hides its shadow. Otherwise it is clickable,
     * uses the active background, starts the flash and shows the shadow. Both paths then rewrite
     * the label with the current count.
     */
    public static final void updateNextButton(GuideAppLockActivity activity) {
        AppListAdapter listAdapter = activity.adapter;
        if (listAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (listAdapter.getSelectedCount() == 0) {
            Button button = activity.nextButton;
            if (button == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button.setClickable(false);
            AppCompatButton backgroundButton = activity.nextButton;
            if (backgroundButton == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            backgroundButton.setBackgroundResource(R.drawable.shape_corner_app_lock_button_disable);
            FlashButton flashButton = activity.nextButton;
            if (flashButton == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            flashButton.animating = false;
            ((AppCompatImageView) activity.findCachedView(R.id.buttonShadowView)).setVisibility(View.GONE);
        } else {
            Button button = activity.nextButton;
            if (button == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button.setClickable(true);
            AppCompatButton backgroundButton = activity.nextButton;
            if (backgroundButton == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            backgroundButton.setBackgroundResource(R.drawable.done_page_ad_button);
            FlashButton flashButton = activity.nextButton;
            if (flashButton == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            flashButton.startAnimation();
            ((AppCompatImageView) activity.findCachedView(R.id.buttonShadowView)).setVisibility(View.VISIBLE);
        }
        Button textButton = activity.nextButton;
        if (textButton == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Locale.ENGLISH fixes how the count is formatted, whatever the device locale, unlike the
        // first label set in onCreate.
        Locale locale = Locale.ENGLISH;
        String format = activity.getResources().getString(R.string.guide_app_protected_bottom_button_new_next);
        Object[] formatArgs = new Object[1];
        AppListAdapter countAdapter = activity.adapter;
        if (countAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        formatArgs[0] = countAdapter.getSelectedCount();
        textButton.setText(String.format(locale, format, formatArgs));
    }

    /**
     * Runs on an executor thread. It copies the alias map into packageLabels, counts the latch
     * down once, and passes the elapsed milliseconds to concatMessage.
     */
    public static final void loadInstalledApps(GuideAppLockActivity activity, CountDownLatch latch) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(latch, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        long currentTimeMillis = System.currentTimeMillis();

        // Written before countDown so the task thread sees the map once await returns. If
        // buildAliasMap throws, the latch stays above zero and the task's await never returns.
        activity.packageLabels.putAll(ColorExtractor.buildAliasMap());
        latch.countDown();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - currentTimeMillis);
    }

    /**
     * Static accessors used by LoadAppsTask, which reaches the activity only through a weak
     * reference.
     */
    public static final AppListAdapter getAdapter(GuideAppLockActivity activity) {
        return activity.adapter;
    }

    public static final Comparator getOrderComparator(GuideAppLockActivity activity) {
        return activity.orderComparator;
    }

    public static final Comparator getLabelComparator(GuideAppLockActivity activity) {
        return activity.labelComparator;
    }

    /**
     * Runs on an executor thread. It fills the labels and icons maps from
     * AppLabelProvider.instance and then counts down its share of the latch.
     */
    public static final void loadLabelsAndIcons(GuideAppLockActivity activity, CountDownLatch latch) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(latch, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();

        // Both maps are filled before countDown, so once the task's await returns it reads
        // complete maps.
        activity.labels.putAll(AppLabelProvider.instance.getLabelMap());
        activity.icons.putAll(AppLabelProvider.instance.getIconMap());

        latch.countDown();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
    }

    public static final ProgressBar getProgressBar(GuideAppLockActivity activity) {
        return activity.progressBar;
    }

    // Looks up a view by id and keeps it for later calls.
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        // A miss is not cached, so an id with no view goes back to findViewById on every call and
        // returns null. Callers cast the result directly.
        if (view == null) {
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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs only when this intent extra equals a fixed string constant. A second extra,
        // defaulting to empty, is then matched against two other constants, and each match calls
        // TaskExecutor.prepare().
        String source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String origin = "";
        if (Preconditions.areEqual(source == null ? "" : source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String originExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (originExtra != null) {
                origin = originExtra;
            }
            if (Preconditions.areEqual(origin, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            } else if (Preconditions.areEqual(origin, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        }
        // The layout must be set before any findCachedView call. The root is padded by the status
        // bar height so that content starts below the now transparent status bar.
        setContentView(R.layout.activity_guide_app_lock);
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        ((OverScrollLayout) findCachedView(R.id.rootView)).setPadding(0, StatusBarTint.FACTORY.getStatusBarHeight(), 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ProgressBar bar = (ProgressBar) findCachedView(R.id.guide_app_lock_progressbar);
        Preconditions.requireNotNullMessage(bar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        progressBar = bar;
        if (bar == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Stays hidden until LoadAppsTask.onPreExecute makes it visible.
        bar.setVisibility(View.GONE);
        // Created before the recycler view and before the task starts, because onPostExecute,
        // updateNextButton and onNextClicked all require it.
        this.adapter = new AppListAdapter();
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.guide_app_lock_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AppListAdapter listAdapter = this.adapter;
        if (listAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(listAdapter);
        ((AppBarLayout) findCachedView(R.id.appBarLayout)).addOnOffsetChangedListener(
                (AppBarLayout layout, int offset) -> onAppBarOffsetChanged(this, layout, offset));
        FlashButton button = (FlashButton) findCachedView(R.id.guide_app_lock_next_button);
        Preconditions.requireNotNullMessage(button, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.nextButton = button;
        if (button == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        button.setOnClickListener(view -> onNextClicked(this, view));
        FlashButton flashButton = this.nextButton;
        if (flashButton == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        flashButton.setRepeatCount(5);
        Button textButton = this.nextButton;
        if (textButton == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Resources resources = getResources();
        Object[] formatArgs = new Object[1];
        AppListAdapter countAdapter = this.adapter;
        if (countAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The adapter is still empty here, so the label shows a count of 0. This formatting uses
        // the device locale through Resources.getString.
        formatArgs[0] = countAdapter.getSelectedCount();
        textButton.setText(resources.getString(R.string.guide_app_protected_bottom_button_new_next, formatArgs));
        Button clickButton = this.nextButton;
        if (clickButton == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The button stays unclickable until onPostExecute calls updateNextButton with the loaded
        // selection.
        clickButton.setClickable(false);
        AppCompatButton backgroundButton = this.nextButton;
        if (backgroundButton == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        backgroundButton.setBackgroundResource(R.drawable.done_page_ad_button);
        // Both loaders count down the latch the task waits on.
        CountDownLatch latch = new CountDownLatch(2);
        // Both loaders are queued before the task. The task blocks on the latch until both have
        // counted down, whichever finishes first.
        ExecutorHolder.INSTANCE.getExecutor().execute(() -> loadLabelsAndIcons(this, latch));
        ExecutorHolder.INSTANCE.getExecutor().execute(() -> loadInstalledApps(this, latch));
        LoadAppsTask task = new LoadAppsTask(this, latch);
        loadTask = task;
        if (task != null) {
            task.executeOnExecutor(ExecutorHolder.INSTANCE.getExecutor(), new Void[0]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(false) does not interrupt doInBackground. AsyncTask then skips onPostExecute for
        // a cancelled task, and onPostExecute also checks isCancelled itself.
        AsyncTask task = this.loadTask;
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent only changes what getIntent returns. The extras are read in
        // onCreate, so a new intent does not re-run that logic.
        if (intent != null) {
            setIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item closes the screen, and the item is still passed on to the superclass.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One row of the list. The order field drives compareEntries: suggestions get 1 and upward,
     * other apps get Integer.MAX_VALUE. A non-empty label is shown as the row's description, and
     * an empty one hides it.
     */
    public static final class AppEntry {
        public int order;
        public String label;
        public String packageName;

        public AppEntry(String packageName, String label, int order) {
            Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.packageName = packageName;
            this.label = label;
            this.order = order;
        }
    }

    /**
     * Holds the activity only through a weak reference so that a running load does not keep a
     * destroyed screen alive.
     */
    public static final class LoadAppsTask extends AsyncTask {
        public final CountDownLatch latch;

        public WeakReference<GuideAppLockActivity> activityRef;

        @Override
        public void onPreExecute() {
            WeakReference<GuideAppLockActivity> ref = this.activityRef;
            ProgressBar bar = null;
            if (ref != null) {
                GuideAppLockActivity activity = ref.get();
                if (activity != null) {
                    bar = activity.progressBar;
                    if (bar == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            }

            if (bar != null) {
                bar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            Preconditions.requireNotNullParameter(params, StringDecoder.decode(new byte[]{}, new byte[]{}));
            WeakReference<GuideAppLockActivity> ref = this.activityRef;
            GuideAppLockActivity activity;
            if (ref == null) {
                activity = null;
            } else {
                activity = ref.get();
            }
            Bundle bundle;
            if (activity != null) {
                try {
                    this.latch.await();
                } catch (InterruptedException e) {
                    // After an interrupt the work continues, so the maps may not be fully filled
                    // yet.
                    e.printStackTrace();
                }

                // Collects every package given a suggestion row. It is used to skip duplicates and
                // also travels in the bundle.
                ArrayList<String> listedPackages = new ArrayList<>();
                ArrayList<AppEntry> suggestedEntries = new ArrayList<>();
                Iterator<String> iterator = activity.packageLabels.keySet().iterator();
                // Runs across all three loops, so later suggestions always get higher numbers than
                // earlier ones.
                int order = 1;

                while (true) {
                    boolean hasNext = iterator.hasNext();
                    String label = "";
                    if (!hasNext) {
                        break;
                    }
                    String packageName = iterator.next();
                    // Only labelled apps, up to the suggested limit.
                    if (!activity.labels.containsKey(packageName) || order > activity.suggestedLimit) {
                        continue;
                    }
                    listedPackages.add(packageName);
                    Preconditions.requireNotNullMessage(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String alias = activity.packageLabels.get(packageName);
                    if (alias != null) {
                        label = alias;
                    }
                    suggestedEntries.add(new AppEntry(packageName, label, order));
                    order++;
                }

                // Adds previously chosen packages that are not already listed, numbering on from
                // the alias entries. This step checks neither the limit nor the labels map.
                AppLockGuideState appState = AppLockGuideState.INSTANCE;
                ArrayList<String> savedPackages = AppLockGuideState.history;
                for (String packageName : new ArrayList<>(savedPackages)) {
                    if (listedPackages.contains(packageName)) {
                        continue;
                    }
                    listedPackages.add(packageName);
                    Preconditions.requireNotNullMessage(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String label = activity.packageLabels.get(packageName);
                    if (label == null) {
                        label = "";
                    }
                    suggestedEntries.add(new AppEntry(packageName, label, order));
                    order++;
                }

                // Every remaining labelled package except this app's own becomes an other entry.
                // It gets an empty label, so no description is shown, and it is sorted by name
                // later.
                ArrayList<AppEntry> otherEntries = new ArrayList<>();
                for (String packageName : activity.labels.keySet()) {
                    if (listedPackages.contains(packageName) || TextUtils.equals(packageName, activity.getPackageName())) {
                        continue;
                    }
                    Preconditions.requireNotNullMessage(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    otherEntries.add(new AppEntry(packageName, "", Integer.MAX_VALUE));
                }

                bundle = new Bundle();
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), listedPackages);
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), suggestedEntries);
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), otherEntries);
                return bundle;
            }
            bundle = new Bundle();
            return bundle;
        }

        @Override
        public void onPostExecute(Object result) {
            Bundle bundle = (Bundle) result;
            Preconditions.requireNotNullParameter(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!this.isCancelled()) {
                WeakReference<GuideAppLockActivity> ref = this.activityRef;
                GuideAppLockActivity activity;
                if (ref == null) {
                    activity = null;
                } else {
                    activity = ref.get();
                }
                if (activity != null) {
                    ProgressBar bar = GuideAppLockActivity.getProgressBar(activity);
                    if (bar == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }

                    bar.setVisibility(View.GONE);
                    // A missing key throws NullPointerException instead of showing an empty list.
                    Serializable suggested = bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (suggested == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    ArrayList<AppEntry> suggestedEntries = (ArrayList<AppEntry>) suggested;
                    Serializable others = bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (others == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    ArrayList<AppEntry> otherEntries = (ArrayList<AppEntry>) others;
                    // The suggestions were built in ascending order already. Collections.sort is
                    // stable, so equal orders keep their built order.
                    Collections.sort(suggestedEntries, GuideAppLockActivity.getOrderComparator(activity));
                    Collections.sort(otherEntries, GuideAppLockActivity.getLabelComparator(activity));
                    ArrayList<AppEntry> allEntries = new ArrayList<>();
                    allEntries.addAll(suggestedEntries);
                    allEntries.addAll(otherEntries);
                    AppListAdapter entriesAdapter = GuideAppLockActivity.getAdapter(activity);
                    if (entriesAdapter == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // setEntries and setSelectedPackages do not notify the view themselves, so
                    // notifyDataSetChanged below is needed before the rows redraw.
                    entriesAdapter.setEntries(allEntries);
                    AppListAdapter selectionAdapter = GuideAppLockActivity.getAdapter(activity);
                    if (selectionAdapter == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Serializable selected = bundle.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (selected == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    selectionAdapter.setSelectedPackages((ArrayList<String>) selected);
                    RecyclerView.Adapter refreshAdapter = GuideAppLockActivity.getAdapter(activity);
                    if (refreshAdapter == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    refreshAdapter.notifyDataSetChanged();
                    // Brings the button's clickability, look and count in line with the
                    // preselection.
                    GuideAppLockActivity.updateNextButton(activity);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Reports how many suggestion rows were built, not how many are selected.
                    DensityUtils.reportCount(suggestedEntries.size());
                    TaskExecutor.prepare();
                }
            }
        }

        public LoadAppsTask(GuideAppLockActivity activity, CountDownLatch latch) {
            super();
            Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(latch, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.latch = latch;
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * An inner class, so it reads the activity's labels and icons maps directly. entries holds
     * rows in display order. selectedPackages holds chosen package names, and taps add and remove
     * them one at a time.
     */
    public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList<AppEntry> entries;
        public final ArrayList<String> selectedPackages;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Preconditions.requireNotNullParameter(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View itemView = View.inflate(GuideAppLockActivity.this, R.layout.item_guide_app_lock_content, null);
            Preconditions.requireNotNullMessage(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return this.entries.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (holder instanceof AppViewHolder) {
                Object item = entries.get(position);
                Preconditions.requireNotNullMessage(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppEntry entry = (AppEntry) item;
                AppViewHolder viewHolder = (AppViewHolder) holder;
                // The name comes from the labels map, so a package that has no label there gets a
                // null name. The description comes from the entry's own label.
                viewHolder.nameView.setText(GuideAppLockActivity.this.labels.get(entry.packageName));
                viewHolder.iconView.setImageDrawable(GuideAppLockActivity.this.icons.get(entry.packageName));
                int length = entry.label.length();
                int visibility = 0;
                TextView descView;
                // An empty label clears the description and sets visibility 8 (GONE). Otherwise it
                // shows the label with visibility 0 (VISIBLE).
                if (length == 0) {
                    viewHolder.descView.setText("");
                    descView = viewHolder.descView;
                    visibility = 8;
                } else {
                    viewHolder.descView.setText(entry.label);
                    descView = viewHolder.descView;
                }
                descView.setVisibility(visibility);
                if (selectedPackages.contains(entry.packageName)) {
                    viewHolder.lockView.setImageResource(R.drawable.svg_check_box_selected);
                } else {
                    viewHolder.lockView.setImageResource(R.drawable.svg_check_box_unselected);
                }

                View itemView = holder.itemView;
                GuideAppLockActivity activity = GuideAppLockActivity.this;
                // Set again on every bind so that a recycled holder toggles the entry it currently
                // shows, not the one it showed before.
                itemView.setOnClickListener(v -> onItemClicked(this, entry, holder, activity, v));
            }
        }

        /**
         * Replaces the contents of the existing list in place. The caller must notify the adapter.
         */
        public final void setEntries(ArrayList<AppEntry> newEntries) {
            Preconditions.requireNotNullParameter(newEntries, StringDecoder.decode(new byte[]{}, new byte[]{}));
            entries.clear();
            entries.addAll(newEntries);
        }

        public final int getSelectedCount() {
            return this.selectedPackages.size();
        }

        /**
         * Replaces the selection in place with the given list, including any duplicates in it. The
         * caller must refresh the rows.
         */
        public final void setSelectedPackages(ArrayList<String> packages) {
            Preconditions.requireNotNullParameter(packages, StringDecoder.decode(new byte[]{}, new byte[]{}));
            selectedPackages.clear();
            selectedPackages.addAll(packages);
        }

        /**
         * Toggles one package. The holder's check icon is updated directly rather than through a
         * notify call, and remove drops only the first matching name. It then calls
         * updateNextButton so the button tracks the new count.
         */
        public static final void onItemClicked(AppListAdapter listAdapter, AppEntry entry, RecyclerView.ViewHolder holder,
                GuideAppLockActivity activity, View view) {
            Preconditions.requireNotNullParameter(listAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(entry, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean selected = listAdapter.selectedPackages.contains(entry.packageName);
            AppViewHolder viewHolder = (AppViewHolder) holder;

            if (selected) {
                viewHolder.lockView.setImageResource(R.drawable.svg_check_box_unselected);
                listAdapter.selectedPackages.remove(entry.packageName);
            } else {
                viewHolder.lockView.setImageResource(R.drawable.svg_check_box_selected);
                listAdapter.selectedPackages.add(entry.packageName);
            }

            GuideAppLockActivity.updateNextButton(activity);
        }

        public AppListAdapter() {
            super();
            Preconditions.requireNotNullParameter(GuideAppLockActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            entries = new ArrayList<>();
            selectedPackages = new ArrayList<>();
        }

        /**
         * Looks up the icon, check state, name and description views once per holder, and throws
         * if any is missing from the item layout.
         */
        public final class AppViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public AppCompatImageView iconView;
            public AppCompatImageView lockView;
            public TextView descView;

            public AppViewHolder(View view) {
                super(view);
                Preconditions.requireNotNullParameter(AppListAdapter.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                View child = view.findViewById(R.id.guide_app_lock_item_app_icon);
                Preconditions.requireNotNullMessage(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
                iconView = (AppCompatImageView) child;
                child = view.findViewById(R.id.guide_app_lock_item_lock_state);
                Preconditions.requireNotNullMessage(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
                lockView = (AppCompatImageView) child;
                child = view.findViewById(R.id.guide_app_lock_item_app_name);
                Preconditions.requireNotNullMessage(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
                nameView = (TextView) child;
                child = view.findViewById(R.id.guide_app_lock_item_app_desc);
                Preconditions.requireNotNullMessage(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
                descView = (TextView) child;
            }
        }
    }
}
